// Stand-in for Google Maps' RoundCap (maps is served only on androidx): a rounded polyline end.
package com.google.android.gms.maps.model;

import android.graphics.Paint;

public final class RoundCap extends Cap {
    public RoundCap() {
        super(Paint.Cap.ROUND);
    }
}
