// Stand-in for Glide's RequestManager (Glide 4.x needs androidx; not served for the support library): starts a
// request that Picasso 2.5.2 carries out.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** Picasso draws a GIF's first frame; the request is otherwise the same. */
    public RequestBuilder asGif() {
        return new RequestBuilder(context);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(context).load(url);
    }
}
