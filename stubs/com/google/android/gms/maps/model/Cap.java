// Stand-in for Google Maps' Cap (maps is served only on androidx): how a polyline end is drawn.
package com.google.android.gms.maps.model;

import android.graphics.Paint;

public class Cap {
    private final Paint.Cap paintCap;

    protected Cap(Paint.Cap paintCap) {
        this.paintCap = paintCap;
    }

    Paint.Cap toPaintCap() {
        return paintCap;
    }
}
