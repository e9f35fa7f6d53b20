package com.dortavik.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on and sees of a screen that the app's own views don't hand out: list rows, maps, drop-downs,
 * snackbars, dialogs.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts a screen with its caller's intent (null: no extras) as a device shows it: visible, its window focused. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** A row of a list as it is shown (the list laid out on a phone's screen). */
    public static View row(RecyclerView list, int position) {
        // the window's own width where it has laid the list out, so that a row stays under a held finger
        int width = list.getWidth() > 0 ? list.getWidth() : 1080;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        return row;
    }

    /**
     * Taps a row as a finger does, for lists that answer through RecyclerItemClickListener.
     * Half a second goes by first, so that two taps are not taken for a double tap.
     */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = row(list, position);
        tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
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

    /** Holds a finger on a row for a second. */
    public static void longPressRow(RecyclerView list, int position) {
        View row = row(list, position);
        longPress(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Taps a view at a point (in the view's own pixels). */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a finger on a view's point for a second. */
    public static void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map a map fragment shows. */
    public static GoogleMap map(SupportMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** Taps a map where a point is drawn (a marker there opens its info window) and gives what the map then shows. */
    public static String tapMap(SupportMapFragment fragment, LatLng point) {
        Point at = map(fragment).getProjection().toScreenLocation(point);
        tap(fragment.getView(), at.x, at.y);
        return text(fragment.getView());
    }

    /** Picks an entry from the drop-down of a suggestion field: its text goes in and the field's item listener hears of it. */
    public static void pick(AutoCompleteTextView field, int position) {
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.setText(field.getAdapter().getItem(position).toString(), false);
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the drop-down's entry that shows the given text. */
    public static void pick(AutoCompleteTextView field, String entry) {
        for (int position = 0; position < field.getAdapter().getCount(); position++) {
            if (field.getAdapter().getItem(position).toString().equals(entry)) {
                pick(field, position);
                return;
            }
        }
        throw new AssertionError("no entry shows " + entry);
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
        return text(bar, android.support.design.R.id.snackbar_text);
    }

    /** Takes the window focus from the screen, as on a device a progress dialog does while it shows. */
    public static void loseFocus(Activity screen) {
        ((ShadowViewRootImpl) Shadow.extract(screen.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(false);
    }

    /**
     * Clicks as on a device, where the progress dialog that the click opens holds the window focus until it closes; the
     * server answers only after that. Gives the text of the dialog then shown.
     */
    public static String clickWhileLoading(StandInServerRule server, Activity screen, View button) {
        Dialog loading;
        synchronized (server.store()) {
            button.performClick();
            loading = ShadowDialog.getLatestDialog();
            loseFocus(screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppState.waitUntil(() -> !loading.isShowing());
        return dialogText();
    }

    /** The dialog on top when it is a message or list dialog (a MaterialDialog), else null (a progress dialog is). */
    public static MaterialDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** The title of the dialog on top while it shows, else "". */
    public static String dialogTitle() {
        MaterialDialog dialog = dialog();
        return dialog != null && dialog.isShowing() && dialog.getTitleView() != null ? dialog.getTitleView().getText().toString() : "";
    }

    /** The text of the dialog on top while it shows, else "". */
    public static String dialogText() {
        MaterialDialog dialog = dialog();
        return dialog != null && dialog.isShowing() && dialog.getContentView() != null ? dialog.getContentView().getText().toString() : "";
    }

    /** Presses the positive button of the dialog on top. */
    public static void pressOk() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Chooses an entry of the list dialog on top, as a user taps it. */
    public static void choose(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        row(dialog().getRecyclerView(), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses the entry of the list dialog on top that shows the given text. */
    public static void choose(String entry) {
        choose(dialog().getItems().indexOf(entry));
    }

    /** The text of every TextView within a view, one line each. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The text of the TextView of that id within a view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of that id on a screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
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
