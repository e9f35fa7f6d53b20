package com.mikepenz.materialize.c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mikepenz.materialize.R;

@SuppressLint("InlinedApi")
public class b_2 {

    /**
     * Converts DPs to Pixels
     */
    public static float a(float dp, Context context) {
        // 160 dpi is the baseline where 1dp equals 1px. For example, 8dp on a 480 dpi screen gives
        // 8 × 3 = 24px. The result is not rounded.
        float px = (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
        return px;
    }

    /**
     * Gets the device navigation bar height for the current orientation
     *
     * @param context
     * @return the height in pixels, or 0 if it is not defined
     */
    public static int a(Context context) {
        Resources resources = context.getResources();
        int orientation = context.getResources().getConfiguration().orientation;
        int statusBarHeight = 0;

        // Any orientation other than portrait, including undefined, reads the landscape dimen.
        // getIdentifier returns 0 when the name does not exist, so the height stays 0.
        int resourceIdBottom = resources.getIdentifier(
                orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        if (resourceIdBottom > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceIdBottom);
        }

        return statusBarHeight;
    }

    /**
     * Helper method to get a dimen attribute of the current theme.
     *
     * @param context   the current context to resolve the theme attribute to
     * @param attribute the id of the theme attribute to resolve
     * @return the integer value of the theme attribute
     */
    public static int a(Context context, int attribute) {
        TypedValue typedvalueattr = new TypedValue();
        // Resolving references returns the final value in data. For a color attribute this is the
        // ARGB int. An attribute the theme lacks yields 0.
        if (context.getTheme().resolveAttribute(attribute, typedvalueattr, true)) {
            return typedvalueattr.data;
        } else {
            return 0;
        }
    }

    /**
     * Helper method to get the theme color or a fallback if it is a  @color/ ref
     *
     * @param context       the current context to resolve the theme attribute to
     * @param attribute     the id of the theme attribute to resolve
     * @param fallbackResId the color if there was an error while resolving the actual color
     * @return the color used to theme
     */
    public static int a(Context context, int attribute, int fallbackResId) {
        int colorActionBar = b_2.a(context, attribute);
        // A resolved value of 0 (fully transparent black) cannot be told apart from an unresolved
        // attribute. Both fall back to fallbackResId.
        if (colorActionBar == 0) {
            colorActionBar = ContextCompat.getColor(context, fallbackResId);
        }
        return colorActionBar;
    }

    /**
     * Gets the device status bar height
     *
     * @param context
     * @return
     */
    public static int c(Context context) {
        return a(context, false);
    }

    /**
     * Gets the device status bar height
     *
     * @param context
     * @param forceStatusBarSize return the status bar height even if the tool bar top padding is 0
     * @return the height in pixels
     */
    public static int a(Context context, boolean forceStatusBarSize) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        int marginSize = context.getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding);

        // A zero tool_bar_top_padding means the layout reserves no room under the status bar.
        // Unless forced, the result is 0 even when the system reports a height.
        if (marginSize == 0 && !forceStatusBarSize) {
            return 0;
        }

        // The padding is used only when the system gives no status_bar_height. This runs after the
        // zero-padding check above, so a forced call can still return the system height.
        if (result == 0) {
            result = marginSize;
        }

        return result;
    }

    /**
     * @param context
     * @param color         the color to set for selected state
     * @param selectionMask whether state changes should fade
     * @return
     */
    public static StateListDrawable a(Context context, int color, boolean selectionMask) {
        StateListDrawable res = new StateListDrawable();
        ColorDrawable maskColor = new ColorDrawable(color);

        // selected
        res.addState(new int[]{android.R.attr.state_selected}, maskColor);

        // default
        res.addState(new int[]{}, e(context));

        if (selectionMask) {
            // Both fade directions use the platform short animation time, in milliseconds.
            int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            res.setEnterFadeDuration(duration);
            res.setExitFadeDuration(duration);
        }
        return res;
    }

    /**
     * Helper method to create a selection block (primary used for activated/selected items)
     *
     * @param normal   the normal drawable (if not activated)
     * @param selected the selected drawable
     * @return StateListDrawable
     */
    public static StateListDrawable a(Drawable normal, Drawable selected) {
        StateListDrawable res = new StateListDrawable();
        // Same ordering rule as above: the catch-all empty state goes last, so the selected
        // drawable is reached first.
        res.addState(new int[]{android.R.attr.state_selected}, selected);
        res.addState(new int[]{}, normal);
        return res;
    }

    public static void a(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Only the given bits change; every other window flag is kept. setAttributes is needed
            // to apply the modified params.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * sets the status bar to be translucent
     *
     * @param activity
     * @param on
     */
    public static void a(Activity activity, boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on. On older versions this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
        }
    }

    /**
     * sets the background of a view from a drawable resource
     *
     * @param view
     * @param colorRes
     */
    public static void a(View view, int colorRes) {
        ViewCompat.setBackground(view, ContextCompat.getDrawable(view.getContext(), colorRes));
    }

    /**
     * sets the background of a view
     *
     * @param d
     */
    @SuppressLint("NewApi")
    @Deprecated
    public static void a(View view, final Drawable d) {
        ViewCompat.setBackground(view, d);
    }

    /**
     * returns the actionBarSize of the current theme
     *
     * @param ctx
     * @return
     */
    public static int b(Context ctx) {
        // A theme that does not define actionBarSize yields 0, which falls back to the library
        // default height.
        int actionBarSize = b(ctx, R.attr.actionBarSize);
        if (actionBarSize == 0) {
            actionBarSize = ctx.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        }
        return actionBarSize;
    }

    public static int b(Context ctx, int resAttr) {
        TypedArray arr = null;
        try {
            // The TypedArray must be recycled after use. The finally block runs after the size is
            // read, so the return value is unaffected. A missing attribute gives 0.
            arr = ctx.getTheme().obtainStyledAttributes(new int[]{resAttr});
            return arr.getDimensionPixelSize(0, 0);
        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }
    }

    /**
     * sets the navigation bar to be translucent
     *
     * @param activity
     */
    public static void b(Activity activity, boolean on) {
        // FLAG_TRANSLUCENT_NAVIGATION also requires KitKat; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            a(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
        }
    }

    public static int d(Context ctx) {
        TypedValue selectableItemBackground = new TypedValue();
        // The boolean result is ignored. If the attribute is not resolved, resourceId keeps the
        // TypedValue default of 0.
        ctx.getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableItemBackground, true);
        return selectableItemBackground.resourceId;
    }

    public static Drawable e(Context ctx) {
        return ContextCompat.getDrawable(ctx, d(ctx));
    }

    public static int f(Context ctx) {
        // The width is in pixels for the current orientation, so it changes on rotation.
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
