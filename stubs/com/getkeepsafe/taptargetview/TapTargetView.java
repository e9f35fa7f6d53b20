// Stand-in for TapTargetView (com.getkeepsafe.taptargetview needs androidx in its served versions; not served for
// the support library). An overlay over the activity's window: a coloured circle round the target view with the
// title and description; a tap on the target dismisses it, a tap outside the circle cancels it when cancelable.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TapTargetView extends View {
    /** What the sequence hears when a highlight goes away (stand-in plumbing). */
    interface Dismissal {
        void onDismissed(boolean targetClicked);
    }

    private final TapTarget target;
    private final ViewGroup parent;
    private final Dismissal dismissal;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private final int[] ownLocation = new int[2];

    TapTargetView(Context context, ViewGroup parent, TapTarget target, Dismissal dismissal) {
        super(context);
        this.parent = parent;
        this.target = target;
        this.dismissal = dismissal;
        setClickable(true);
    }

    public static TapTargetView showFor(Activity activity, TapTarget target) {
        return showFor(activity, target, null);
    }

    static TapTargetView showFor(Activity activity, TapTarget target, Dismissal dismissal) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, dismissal);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float targetX() {
        target.view.getLocationInWindow(location);
        getLocationInWindow(ownLocation);
        return location[0] - ownLocation[0] + target.view.getWidth() / 2f;
    }

    private float targetY() {
        target.view.getLocationInWindow(location);
        getLocationInWindow(ownLocation);
        return location[1] - ownLocation[1] + target.view.getHeight() / 2f;
    }

    private float targetRadius() {
        return target.targetRadiusDp * density();
    }

    private float outerRadius() {
        return Math.max(targetRadius() * 3f, Math.min(getWidth(), getHeight()) * 0.45f);
    }

    private int color(int res, int fallback) {
        return res == 0 ? fallback : getResources().getColor(res);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = targetX();
        float cy = targetY();
        canvas.drawColor(0x99000000);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(target.outerCircleColorRes, 0xFF3F51B5));
        paint.setAlpha(245);
        canvas.drawCircle(cx, cy, outerRadius(), paint);
        if (!target.transparentTarget) {
            paint.setColor(color(target.targetCircleColorRes, Color.WHITE));
            canvas.drawCircle(cx, cy, targetRadius(), paint);
        }
        // texts below the target in its upper half of the screen, above it in the lower half
        float textX = Math.max(16 * density(), cx - outerRadius() / 2f);
        float width = getWidth() - textX - 16 * density();
        boolean below = cy < getHeight() / 2f;
        float y = below ? cy + targetRadius() + 32 * density() : cy - targetRadius() - 64 * density();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20 * density());
        canvas.drawText(ellipsize(target.title, width), textX, y, paint);
        if (!TextUtils.isEmpty(target.description)) {
            paint.setTextSize(16 * density());
            canvas.drawText(ellipsize(target.description, width), textX, y + 24 * density(), paint);
        }
    }

    private String ellipsize(CharSequence text, float width) {
        if (text == null) {
            return "";
        }
        android.text.TextPaint textPaint = new android.text.TextPaint(paint);
        return TextUtils.ellipsize(text, textPaint, Math.max(width, 1f), TextUtils.TruncateAt.END).toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double distance = Math.hypot(event.getX() - targetX(), event.getY() - targetY());
            if (distance <= targetRadius()) {
                dismiss(true);
            } else if (distance > outerRadius() && target.cancelable) {
                dismiss(false);
            }
        }
        return true;
    }

    public void dismiss(boolean tappedTarget) {
        if (getParent() == parent) {
            parent.removeView(this);
            if (dismissal != null) {
                dismissal.onDismissed(tappedTarget);
            }
        }
    }
}
