// Stand-in for the Facebook SDK's AccessTokenTracker: told when the current AccessToken changes.
package com.facebook;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class AccessTokenTracker {

    // Held weakly: callers never stop tracking, so a closed screen must not be kept alive here.
    private static final Set<AccessTokenTracker> TRACKING = Collections.newSetFromMap(new WeakHashMap<AccessTokenTracker, Boolean>());

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        TRACKING.add(this);
    }

    static void notifyChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        for (AccessTokenTracker tracker : TRACKING) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
