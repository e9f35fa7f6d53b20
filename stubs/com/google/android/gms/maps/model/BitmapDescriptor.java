// Stand-in for Google Maps' BitmapDescriptor (maps is served only on androidx): the image a marker is drawn with,
// a bitmap or a drawable resource, resolved when the stand-in map draws it.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    Bitmap resolve(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        if (resourceId != 0 && context != null) {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return null;
    }
}
