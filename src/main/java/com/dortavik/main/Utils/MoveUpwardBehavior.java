/*
 * Keeps a view clear of a Snackbar inside a CoordinatorLayout: it marks the Snackbar as a
 * dependency, lifts the child as the Snackbar slides in, and animates the child back down when the
 * Snackbar leaves.
 */
package com.dortavik.main.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;

import android.support.design.widget.Snackbar;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {
    public MoveUpwardBehavior() {
    }
    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // With a Snackbar 120px tall at translationY 0, this gives -120 and lifts the child fully;
        // min caps the result at 0, so the child never moves down.
        ViewCompat.setTranslationY(child,Math.min(0,ViewCompat.getTranslationY(dependency)-dependency.getHeight()));
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child).translationY(0).start();
    }
}
