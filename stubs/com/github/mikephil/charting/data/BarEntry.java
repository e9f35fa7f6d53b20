// Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
