// Stand-in for Glide's RequestBuilder (Glide 4.x needs androidx; not served for the support library): the URL to
// load, put into an ImageView by Picasso 2.5.2.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class RequestBuilder {
    private final Context context;
    private String url;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    /** An empty URL loads nothing, like a failed Glide load: the view keeps no image. */
    public void into(ImageView view) {
        Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url).into(view);
    }
}
