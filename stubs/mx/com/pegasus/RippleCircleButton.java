// Stand-in for RippleCircleButton (mx.com.pegasus; no artifact is served for it). A round button face; while its
// animation runs, rings spread out from it and fade.
package mx.com.pegasus;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator ripple;
    private float phase;

    public RippleCircleButton(Context context) {
        super(context);
    }

    public RippleCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (isAnimating()) {
            return;
        }
        ripple = ValueAnimator.ofFloat(0f, 1f);
        ripple.setDuration(1500);
        ripple.setRepeatCount(ValueAnimator.INFINITE);
        ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ripple.start();
    }

    public void stopAnimation() {
        if (ripple != null) {
            ripple.cancel();
            ripple = null;
        }
        phase = 0f;
        invalidate();
    }

    private boolean isAnimating() {
        return ripple != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        float face = outer * 0.6f;
        paint.setStyle(Paint.Style.FILL);
        if (isAnimating()) {
            for (int ring = 0; ring < 2; ring++) {
                float p = (phase + ring * 0.5f) % 1f;
                paint.setColor(0xFFE53935);
                paint.setAlpha((int) (120 * (1f - p)));
                canvas.drawCircle(cx, cy, face + (outer - face) * p, paint);
            }
        }
        paint.setColor(0xFFE53935);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, face, paint);
    }
}
