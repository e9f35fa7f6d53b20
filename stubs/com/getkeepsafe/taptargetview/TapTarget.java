// Stand-in for TapTargetView's TapTarget (com.getkeepsafe.taptargetview needs androidx in its served versions;
// not served for the support library): the view to highlight, its texts and how the highlight looks.
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    boolean cancelable = true;
    boolean transparentTarget;
    int targetRadiusDp = 44;
    int outerCircleColorRes;
    int targetCircleColorRes;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        return new TapTarget(view, title, description);
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget transparentTarget(boolean transparentTarget) {
        this.transparentTarget = transparentTarget;
        return this;
    }

    public TapTarget targetRadius(int targetRadius) {
        this.targetRadiusDp = targetRadius;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        this.outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        this.targetCircleColorRes = colorRes;
        return this;
    }
}
