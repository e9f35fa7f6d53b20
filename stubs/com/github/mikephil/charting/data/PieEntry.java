// Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// One slice's value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
