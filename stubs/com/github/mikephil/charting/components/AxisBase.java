// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// What an axis draws: its line, grid lines, and labels - how many, how far apart at least, and how they read.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(1, count);
        forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The label positions between min and max: exactly labelCount evenly spaced when forced, otherwise steps of
     * about (max - min) / labelCount, rounded up to a whole multiple of the granularity when that is on.
     */
    public float[] labelPositions(float min, float max) {
        if (max <= min) {
            return new float[]{min};
        }
        if (forceLabels) {
            float[] positions = new float[labelCount];
            float step = labelCount == 1 ? 0 : (max - min) / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                positions[i] = min + i * step;
            }
            return positions;
        }
        float step = (max - min) / labelCount;
        if (granularityEnabled && granularity > 0) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        if (step <= 0) {
            step = 1f;
        }
        int count = 0;
        float first = (float) Math.ceil(min / step) * step;
        for (float v = first; v <= max + 1e-4f; v += step) {
            count++;
        }
        float[] positions = new float[count];
        for (int i = 0; i < count; i++) {
            positions[i] = first + i * step;
        }
        return positions;
    }

    /** A label's text: the formatter's, or the value with at most one decimal. */
    public String formattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}
