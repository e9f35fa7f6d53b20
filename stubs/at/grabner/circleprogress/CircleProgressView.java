// Stand-in for CircleProgressView (at.grabner:circleprogressview is not served for the support library). A rim
// with an arc for the value out of 100 and the value as text in the middle; setValueAnimated moves the value
// there over the given time.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private static final float MAX_VALUE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float value;
    private int barColor = 0xFF2196F3;
    private int rimColor = 0x442196F3;
    private int spinBarColor = 0xFF2196F3;
    private int textColor = 0xFF000000;
    private int unitColor = 0xFF000000;
    private final float innerContourSize;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerContourSize = getResources().getDisplayMetrics().density;
    }

    public void setBarColor(int... barColors) {
        if (barColors.length > 0) {
            barColor = barColors[0];
        }
        invalidate();
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        invalidate();
    }

    /** The spinning bar shows only while a value is being animated. */
    public void setSpinBarColor(int spinBarColor) {
        this.spinBarColor = spinBarColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
        invalidate();
    }

    public float getInnerContourSize() {
        return innerContourSize;
    }

    public void setValueAnimated(float target, long durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, Math.max(0f, Math.min(MAX_VALUE, target)));
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 10 * density;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcBounds.set(left, top, left + size, top + size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(rimColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        boolean moving = animator != null && animator.isRunning();
        paint.setColor(moving ? spinBarColor : barColor);
        canvas.drawArc(arcBounds, -90, 360f * value / MAX_VALUE, false, paint);
        paint.setStrokeWidth(innerContourSize);
        paint.setColor(unitColor);
        float inner = stroke / 2f;
        canvas.drawOval(new RectF(arcBounds.left + inner, arcBounds.top + inner, arcBounds.right - inner, arcBounds.bottom - inner), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(size / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(Math.round(value)), getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}
