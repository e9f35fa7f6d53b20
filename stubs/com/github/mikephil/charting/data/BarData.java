// Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// What a BarChart shows: its data sets, the bar width in x units, the value text style and formatter, and the
// grouping of the sets' bars side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float valueTextSize = 9f;
    private IValueFormatter valueFormatter;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Puts the n-th bar of every set side by side in the n-th group: groups are groupSpace apart and start at
     * fromX, bars inside a group are barSpace apart. The entries' x positions are changed to match.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (dataSets.size() < 2) {
            throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        }
        int groups = 0;
        for (IBarDataSet set : dataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float slot = barWidth + barSpace;
        float groupWidth = dataSets.size() * slot + groupSpace;
        for (int group = 0; group < groups; group++) {
            float start = fromX + group * groupWidth + groupSpace / 2f;
            for (int s = 0; s < dataSets.size(); s++) {
                IBarDataSet set = dataSets.get(s);
                if (group < set.getEntryCount()) {
                    set.getEntryForIndex(group).setX(start + s * slot + slot / 2f);
                }
            }
        }
    }
}
