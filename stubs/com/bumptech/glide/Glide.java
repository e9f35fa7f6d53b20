// Stand-in for Glide (com.github.bumptech.glide 4.x needs androidx; not served for the support library). The load
// is handed on to Picasso 2.5.2, which is in the build; a GIF shows its first frame.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
