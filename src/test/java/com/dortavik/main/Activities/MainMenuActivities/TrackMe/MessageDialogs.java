package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** For the payment screens' tests: the message dialogs (MaterialDialog) they show, progress dialogs aside. */
public final class MessageDialogs {

    private MessageDialogs() {
    }

    /** The message dialog shown last, or null. */
    public static MaterialDialog latest() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog) {
                return (MaterialDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The title of the message dialog shown last, or "" when none is. */
    public static String latestTitle() {
        return latest() == null ? "" : latest().getTitleView().getText().toString();
    }
}
