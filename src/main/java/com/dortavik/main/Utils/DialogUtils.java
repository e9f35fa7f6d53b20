/*
 * Builds and shows the app's dialogs: a full-screen terms dialog, MaterialDialog message,
 * two-button, OK, list, loading and package-cost dialogs, and an image viewer. Some methods show
 * the dialog at once (terms, OK, list, image), while the build* methods, the loading dialog and
 * the package dialog return an unshown object that the caller must show and dismiss. Button
 * choices go back to the caller through View.OnClickListener or the nested ItemSelectionListener.
 * The list and package dialogs share that listener, and the package dialog always reports position
 * 0.
 */
package com.dortavik.main.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.dortavik.main.R;

import java.util.ArrayList;

public class DialogUtils {



    /**
     * The dialog takes up 95% of the screen in each direction. Back exits the whole activity, so
     * the user can only agree or leave. The caller gets the shown dialog so it can dismiss it from
     * its own click handler.
     */
    public static Dialog showTermsDialog(Context context, Activity activity, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_term_condition);
        // The size is truncated to int. On a 1080x1920 screen this gives 1026x1824.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.95);
        dialog.getWindow().setLayout(width, height);

        Button agree = (Button) dialog.findViewById(R.id.btn_agree);
        CheckBox terms_conditions = (CheckBox) dialog.findViewById(R.id.cb_terms);

        // Ticking the box only changes the agree button's colour: primary when checked, gray when
        // unchecked. It does not enable or disable the button.
        terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (terms_conditions.isChecked()) {
                    agree.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    agree.setBackgroundColor(context.getResources().getColor(R.color.gray53));
                }
            }
        });

        // The caller's listener is attached as it is and fires whether or not the box is checked,
        // so any check of the box belongs in that listener.
        agree.setOnClickListener(onClickListener);
        // Returning true consumes every key event, not just back. Back dismisses the dialog and
        // then finishes the hosting activity.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // TO HANDLE BACK BUTTON
                    arg0.dismiss();
                    activity.finish();
                }
                return true;
            }
        });

        // Not cancelable, so touching outside does not close it. Back is handled only by the key
        // listener above.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }



    /**
     * Returns an unshown builder with a single positive button. Because it is not cancelable, the
     * user must press that button, and the caller attaches any callback before showing it.
     */
    public static MaterialDialog.Builder buildMessageDialog(Activity activity, String title, String message, String positiveText) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .cancelable(false)
                .positiveText(positiveText);
    }



    /**
     * Unlike buildMessageDialog, this leaves cancelable at the builder's default, so back or an
     * outside touch can close it.
     */
    public static MaterialDialog.Builder buildTwoButtonDialog(Activity activity, String title, String message, String positiveText, String negativeText) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .positiveText(positiveText)
                .negativeText(negativeText);
    }

    /**
     * Shows the dialog immediately with a fixed "OK" button and no callback. The builder it
     * returns is already used.
     */
    public static MaterialDialog.Builder showOkDialog(String title, String message, Activity context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText("OK");
        builder.show();
        return builder;
    }

    /**
     * Each item is rendered from the list's elements, and a tap passes only its index to the
     * listener. The item text is ignored, so callers map the index back to their own list.
     */
    public static MaterialDialog.Builder showListDialog(String title, ArrayList<?> packages,  Context context, final ItemSelectionListener listener) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .items(packages)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                         listener.onItemSelected(position);
                    }
                })
                .negativeText(android.R.string.cancel);
        builder.show();
        return builder;

    }

    /**
     * Callback shared by the list dialog, which passes the tapped index, and the package dialog,
     * which passes 0 on Confirm.
     */
    public interface ItemSelectionListener{
        void onItemSelected(int position);
    }

    /**
     * Indeterminate spinner that cannot be cancelled by back or an outside touch. The caller must
     * show it and later dismiss it.
     */
    public static MaterialDialog showLoadingDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .content("Loading")
                .cancelable(false)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * Builds but does not show the dialog. The custom layout is wrapped in a scroll view. Confirm
     * calls listener.onItemSelected(0), and Cancel has no callback.
     */
    public static MaterialDialog showPackageDialog(String packageName, String equipment, String monitor, String total, Activity activity, final ItemSelectionListener listener) {
        MaterialDialog m = new MaterialDialog.Builder(activity)
                .title("Your Package Total Cost")
                .customView(R.layout.dialog_customview, true)
                .positiveText("Confirm")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        listener.onItemSelected(0);
                    }
                })

                .build();

        // getCustomView is non-null here because customView was set above, so each lookup finds
        // its view in dialog_customview.
        TextView name =  m.getCustomView().findViewById(R.id.dialogue_tv_package);
        name.setText(packageName);

        // Also shows the four values as a short toast while the dialog is being built.
        Toast.makeText(activity,"Package name:"+packageName+"\nEquipment Prices:"+equipment+"\nMonitoring Prices:"+monitor+"\nTotal Prices:"+total,Toast.LENGTH_SHORT).show();

        TextView equipment_text =  m.getCustomView().findViewById(R.id.dialogue_equip_amount);
        equipment_text.setText(equipment);

        TextView monitoring_text =  m.getCustomView().findViewById(R.id.dialogue_monitor_amount);
        monitoring_text.setText(monitor);

        TextView total_text =  m.getCustomView().findViewById(R.id.dialogue_tv_total);
        total_text.setText(total);


        return m;
    }


    /**
     * Shows a closable dialog and loads the image from url with Glide. A null url skips loading,
     * and the dialog still appears with an empty image view.
     */
    public static void showImageDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        ImageView close = dialog.findViewById(R.id.btn_close);
        ImageView dl = dialog.findViewById(R.id.img_dl);
        if (url != null) {
            // The url counts as a GIF if ".gif" appears anywhere in it, including in a query
            // string. That decides whether Glide decodes it as an animated GIF.
            if (url.contains(".gif")) {
                Glide.with(context).asGif().load(url).into(dl);
            } else {
                Glide.with(context).load(url).into(dl);
            }
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancelable, so back or an outside touch closes it as well as the close button.
        dialog.setCancelable(true);
        dialog.show();
    }



}
