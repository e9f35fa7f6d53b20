// Stand-in for the Facebook SDK's GraphRequest (facebook-core; the Graph API is a Facebook service and is not
// rebuilt): the "me" request answers on the main looper with the fields it asks for ("fields" parameter) taken from
// what the Facebook app answered the log-in with (see AccessToken), the picture in the Graph API's form
// ({"data": {"url": ...}}); a request without an access token gets an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = accessToken == null
                    ? new GraphResponse(null, new FacebookException("An active access token must be used"))
                    : new GraphResponse(me(), null);
            callback.onCompleted(response.getJSONObject(), response);
        });
    }

    private JSONObject me() {
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String value = accessToken.answer.getString(field);
                me.put(field, field.equals("picture") && value != null
                        ? new JSONObject().put("data", new JSONObject().put("url", value)) : value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
