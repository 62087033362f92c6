// Stand-in for the Facebook SDK's LoginButton: a click signs in a fixed test account and reports it
// to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private static final String TEST_USER_ID = "100000000000001";
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Facebook");
        }
    }

    public void setReadPermissions(String... permissions) {
        // The test account grants every field it has.
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Signs in here rather than in a click listener, so a listener set by the app does not replace
     * it; each click reports one success.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        Profile.setCurrentProfile(new Profile(TEST_USER_ID, "Test", "User", "test.user@example.com", "https://example.com/test-user.jpg"));
        AccessToken.setCurrentAccessToken(new AccessToken(TEST_USER_ID));
        callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        return true;
    }
}
