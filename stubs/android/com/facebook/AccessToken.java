// Stand-in for the Facebook SDK's AccessToken: the signed-in account's user id.
package com.facebook;

public class AccessToken {

    private static AccessToken currentAccessToken;
    private final String userId;

    /**
     * Only a user id, unlike the SDK's constructor, which also needs a token.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        AccessTokenTracker.notifyChanged(oldAccessToken, accessToken);
    }

    public String getUserId() {
        return userId;
    }
}
