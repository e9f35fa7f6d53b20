// Stand-in for the com.telvino map SDK's DialogUtils (the map maker's SDK, not served by any registry).
// Shows a plain AlertDialog with the given icon, title, message and up to three buttons (positive, negative,
// neutral), all reporting to one listener.
package com.telvino.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static AlertDialog createAlertDialog(Context context, int iconRes, String title, String message,
                                                boolean cancelable, boolean cancelOnTouchOutside,
                                                String[] buttons, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        if (buttons != null && buttons.length > 0) {
            builder.setPositiveButton(buttons[0], listener);
        }
        if (buttons != null && buttons.length > 1) {
            builder.setNegativeButton(buttons[1], listener);
        }
        if (buttons != null && buttons.length > 2) {
            builder.setNeutralButton(buttons[2], listener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
