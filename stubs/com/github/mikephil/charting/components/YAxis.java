// Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// A vertical axis; space top is the room left above the highest value, in percent of the range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
