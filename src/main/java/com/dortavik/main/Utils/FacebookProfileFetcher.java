/*
 * Asks the Facebook Graph API, without blocking, for the signed-in user's email, id, name and
 * picture. On success it passes the returned JSON to the caller's callback.
 */
package com.dortavik.main.Utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dortavik.main.api.JsonCallback;

import org.json.JSONObject;

public class FacebookProfileFetcher {

    /**
     * Keeps the last result: the profile JSON on success, or null after an error. Nothing in this
     * class reads it.
     */
    JSONObject profileJson = null;

    public void fetchProfile(AccessToken accessToken, Context context, JsonCallback callback) {

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // The callback is called only on success. On an error nothing is reported
                        // to the caller, which is left waiting.
                        if (response.getError() != null) {
                            System.out.println("ERROR");
                            profileJson = null;
                        } else {
                            System.out.println("Success");
                            profileJson = object;
                            callback.onJsonResult(object);
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email,id,name,picture");
        request.setParameters(parameters);
        // Returns at once; onCompleted runs later, when the Graph response arrives.
        request.executeAsync();

    }

}
