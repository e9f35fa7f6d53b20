package com.dortavik.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on and sees of a screen that the app's own views don't hand out: list taps, snackbars, dialogs. */
public final class Screens {

    private Screens() {
    }

    /**
     * Taps a row as a finger does (down, then up, on it), for lists that answer through RecyclerItemClickListener.
     * Half a second goes by first, so that two taps are not taken for a double tap.
     */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that shows the given text. */
    public static void tapRow(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            if (find(list.getLayoutManager().findViewByPosition(position), text) != null) {
                tapRow(list, position);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Clicks the entry of a menu list (such as the drawer's) that shows the given text. */
    public static void clickEntry(Activity screen, String text) {
        View entry = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no entry shows " + text, entry);
        while (!(entry.getParent() instanceof RecyclerView)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar the screen shows, once it shows one. */
    public static String snackbar(Activity screen) {
        AppState.waitUntil(() -> find(screen.getWindow().getDecorView(), Snackbar.SnackbarLayout.class) != null);
        View bar = find(screen.getWindow().getDecorView(), Snackbar.SnackbarLayout.class);
        return ((TextView) bar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** The title of the latest dialog when it is a MaterialDialog that has one, else "". */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getTitleView() != null
                ? ((MaterialDialog) dialog).getTitleView().getText().toString() : "";
    }

    /** The text of the latest dialog when it is a MaterialDialog that has one, else "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getContentView() != null
                ? ((MaterialDialog) dialog).getContentView().getText().toString() : "";
    }

    /** The view of the screen that shows the given text, or null. */
    public static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
