// Stand-in for the Facebook SDK's ProfileTracker: told when the current Profile changes.
package com.facebook;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ProfileTracker {

    // Held weakly: callers never stop tracking, so a closed screen must not be kept alive here.
    private static final Set<ProfileTracker> TRACKING = Collections.newSetFromMap(new WeakHashMap<ProfileTracker, Boolean>());

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        TRACKING.add(this);
    }

    static void notifyChanged(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : TRACKING) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
