package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.standin.server.Store;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** For the vehicle-tracking tests (beside Screens): opens a screen, presses rows, maps and dialog entries, reads what a view shows. */
public final class Views {

    private Views() {
    }

    /** Starts a screen with its caller's intent (null: no extras) as a device shows it: visible, its window focused. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    /** A row of a list as it is shown (the list laid out on a phone's screen). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Holds a finger on a row for a second. */
    public static void longPress(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Taps a map where a point is drawn (a marker there opens its info window) and gives what the map then shows. */
    public static String tapMap(SupportMapFragment fragment, LatLng point) {
        Point at = map(fragment).getProjection().toScreenLocation(point);
        long down = SystemClock.uptimeMillis();
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        fragment.getView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return text(fragment.getView());
    }

    /** The map a map fragment shows. */
    public static GoogleMap map(SupportMapFragment fragment) {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The message or list dialog shown last, or null when the last dialog is another (a progress dialog). */
    public static MaterialDialog dialog() {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Picks an entry of the list dialog on top. */
    public static void choose(int position) {
        row(dialog().getRecyclerView(), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A date-time as the screens' pickers write it (month and day unpadded), some hours from now. */
    public static String hoursFromNow(int hours, String seconds) {
        return new SimpleDateFormat("yyyy-M-d HH:mm:", Locale.US).format(new Date(System.currentTimeMillis() + hours * 3600000L)) + seconds;
    }

    /** Stores the seed's trip of LEA-1234 (05/01/2024 09:50 to 10:40) once more, on the same clock times yesterday. */
    /** The vehicle's analytics add-on as paid: only test code sets this (the stand-in never answers paid). */
    public static void analyticsAddOnPaid(Store store) {
        store.find("vehicles", "RegNo", "LEA-1234").addProperty("HasVehicleAnalyticAddOn", "1");
    }

    public static void tripYesterday(Store store) {
        String yesterday = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 24 * 3600000L));
        for (JsonObject point : store.findAll("locations", "RegNo", "LEA-1234")) {
            JsonObject copy = point.deepCopy();
            copy.addProperty("AddOn", yesterday + point.get("AddOn").getAsString().substring(10));
            store.insert("locations", copy);
        }
    }

    /** Picks an entry from the drop-down of a suggestion field: its text goes in and the field's item listener hears of it. */
    public static void pick(AutoCompleteTextView field, int position) {
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        field.setText(field.getAdapter().getItem(position).toString(), false);
        field.getOnItemClickListener().onItemClick(dropDown, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
