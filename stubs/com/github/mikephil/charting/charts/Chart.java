// Stand-in for MPAndroidChart's Chart (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// The parts every chart has: a "no data" text, a description, a legend, and touch settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = 0xFFF7BD33;
    protected boolean touchEnabled = true;
    protected boolean highlightPerTapEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract boolean hasData();

    protected abstract void drawData(Canvas canvas);

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        if (!hasData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        viewPortHandler.getContentRect().set(dp(8), dp(8), getWidth() - dp(8), getHeight() - dp(8));
        if (legend.isEnabled()) {
            viewPortHandler.getContentRect().bottom -= dp(20);
        }
        drawData(canvas);
        if (description != null && description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4), paint);
        }
    }

    /** Draws the legend's colour keys with their labels along the bottom. */
    protected void drawLegend(Canvas canvas, int[] colors, String[] labels) {
        if (!legend.isEnabled()) {
            return;
        }
        float x = dp(8);
        float y = getHeight() - dp(8);
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            x += dp(12);
            paint.setColor(0xFF000000);
            String label = labels[i] == null ? "" : labels[i];
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + dp(12);
        }
    }
}
