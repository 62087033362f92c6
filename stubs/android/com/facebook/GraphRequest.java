// Stand-in for the Facebook SDK's GraphRequest: answers with the signed-in account's details.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        // Every field of the account is answered, whichever fields are asked for.
    }

    /**
     * Answers id, name, email, first_name, last_name and picture.data.url of the current profile;
     * the callback runs later on the main thread.
     */
    public void executeAsync() {
        Profile profile = Profile.getCurrentProfile();
        final JSONObject user = new JSONObject();
        try {
            user.put("id", profile.id).put("name", profile.firstName + " " + profile.lastName).put("email", profile.email)
                    .put("first_name", profile.firstName).put("last_name", profile.lastName)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", profile.pictureUrl)));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse(user));
            }
        });
    }

    public interface Callback {

        void onCompleted(GraphResponse response);
    }
}
