// Stand-in for the Facebook SDK's GraphResponse (facebook-core; the Graph API is not rebuilt): the answer of a
// Graph request (see GraphRequest), or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    private final FacebookException error;

    GraphResponse(JSONObject object, FacebookException error) {
        this.object = object;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    /** Null when the request was answered. */
    public FacebookException getError() {
        return error;
    }
}
