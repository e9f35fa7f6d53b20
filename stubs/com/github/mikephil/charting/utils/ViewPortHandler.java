// Stand-in for MPAndroidChart's ViewPortHandler (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// The area of a chart that its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
