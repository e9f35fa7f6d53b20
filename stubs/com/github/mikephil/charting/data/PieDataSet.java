// Stand-in for MPAndroidChart's PieDataSet (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// The slices of a pie with their colours (used in turn) and the style of their value texts.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {0xFF8CEAFF};
    private float valueTextSize = 13f;
    private int valueTextColor = 0xFF000000;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        if (colors.length > 0) {
            this.colors = colors;
        }
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public String getLabel() {
        return label;
    }
}
