// Stand-in for aakira's ExpandableRelativeLayout (com.github.aakira:expandable-layout is not served for the
// support library). A RelativeLayout that expands (shown) and collapses (gone) on request; it starts collapsed
// unless the layout sets app:ael_expanded="true".
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dortavik.main.R;

public class ExpandableRelativeLayout extends RelativeLayout {
    private boolean expanded;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableRelativeLayout);
        expanded = a.getBoolean(R.styleable.ExpandableRelativeLayout_ael_expanded, false);
        a.recycle();
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setVisibility(GONE);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
