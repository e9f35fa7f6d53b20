/*
 * Bottom-sheet behavior that keeps the standard layout and guards touch interception against one
 * exception type. Every other piece of sheet behavior is inherited unchanged.
 */
package com.dortavik.main.Utils;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ExpandedBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * The (Context, AttributeSet) constructor is the one CoordinatorLayout uses when the behavior
     * is named in a layout attribute, so removing it breaks inflation from XML.
     */
    public ExpandedBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes layout straight to the base class, with no change to the result.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, V child, int layoutDirection) {
        return super.onLayoutChild(coordinatorLayout, child, layoutDirection);
    }

    /**
     * Treats a NullPointerException from the base touch handling as an unhandled event.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(parent, child, event);
        } catch (NullPointerException ex) {
            return false;
        }
    }
}
