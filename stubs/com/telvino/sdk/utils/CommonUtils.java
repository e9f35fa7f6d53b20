// Stand-in for the com.telvino map SDK's CommonUtils (the map maker's SDK, not served by any registry).
package com.telvino.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class CommonUtils {
    /** The activity behind a wrapped context (e.g. a view's themed context), else the innermost base context. */
    public static Context unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
