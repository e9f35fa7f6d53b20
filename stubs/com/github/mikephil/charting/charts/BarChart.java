// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// Draws the BarData's sets as bars, each set in its colour, with value texts above the bars, the x labels above
// or below and the left axis labels, showing at most the visible x range from the first bar on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected boolean hasData() {
        if (data == null) {
            return false;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = data.getDataSets();
        float half = data.getBarWidth() / 2f;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX() - half);
                xMax = Math.max(xMax, e.getX() + half);
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xMax = Math.min(xMax, xMin + visibleXRangeMaximum);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        yMax += (yMax - yMin) * axisLeft.getSpaceTop() / 100f;

        RectF content = viewPortHandler.getContentRect();
        if (axisLeft.isEnabled()) {
            content.left += dp(40);
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                content.top += dp(14);
            } else {
                content.bottom -= dp(14);
            }
        }
        float xScale = content.width() / (xMax - xMin);
        float yScale = content.height() / (yMax - yMin);

        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(data.getValueTextSize()));
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = content.left + (e.getX() - half - xMin) * xScale;
                float right = content.left + (e.getX() + half - xMin) * xScale;
                float top = content.bottom - (Math.max(e.getY(), 0f) - yMin) * yScale;
                float bottom = content.bottom - (Math.min(e.getY(), 0f) - yMin) * yScale;
                if (drawBarShadow) {
                    paint.setColor(0x22000000);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(left, top, right, bottom, paint);
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : String.valueOf(e.getY());
                paint.setColor(0xFF000000);
                float textY = drawValueAboveBar ? top - dp(2) : top + dp(data.getValueTextSize()) + dp(2);
                canvas.drawText(text, (left + right) / 2f, textY, paint);
            }
        }
        canvas.restore();

        paint.setTextSize(dp(10));
        paint.setColor(0xFF000000);
        if (xAxis.isEnabled()) {
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top - dp(4) : content.bottom + dp(12);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float x : xAxis.labelPositions(xMin + half, xMax - half)) {
                float px = content.left + (x - xMin) * xScale;
                canvas.drawText(xAxis.formattedLabel(x), px, labelY, paint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                float lineY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
        }
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float y : axisLeft.labelPositions(yMin, yMax)) {
                float py = content.bottom - (y - yMin) * yScale;
                canvas.drawText(axisLeft.formattedLabel(y), content.left - dp(4), py, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }
        int[] colors = new int[sets.size()];
        String[] labels = new String[sets.size()];
        for (int s = 0; s < sets.size(); s++) {
            colors[s] = sets.get(s).getColor();
            labels[s] = sets.get(s).getLabel();
        }
        drawLegend(canvas, colors, labels);
    }
}
