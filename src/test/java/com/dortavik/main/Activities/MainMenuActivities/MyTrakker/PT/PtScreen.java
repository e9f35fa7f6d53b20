package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.standin.server.Store;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowSmsManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the personal-tracker screens' tests: starts a screen as its caller does, acts as the user (drop-downs, list
 * dialogs, map taps) and reads what the user sees (dialogs, the map's info window) and the SMS sent to a device.
 */
final class PtScreen {

    private PtScreen() {
    }

    /**
     * Starts the screen with that intent for the signed-in Trakker user and gives it window focus (its dialogs show
     * only then). The server's answers wait until the screen has focus, as on a device, where focus comes first.
     */
    static <T extends Activity> T open(StandInServerRule server, Class<T> screen, Intent intent) {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        synchronized (server.store()) {
            controller.setup().windowFocusChanged(true);
        }
        return controller.get();
    }

    static <T extends Activity> T open(StandInServerRule server, Class<T> screen) {
        return open(server, screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent Device_Settings builds to open an edit screen for the stored device with that tracker id. */
    static Intent deviceIntent(StandInServerRule server, Class<?> screen, String trackerId) {
        JsonObject device = server.store().find("devices", "trackerId", trackerId);
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("DvcType", Store.text(device, "DeviceType")).putExtra("TrackId", trackerId)
                .putExtra("Sim", Store.text(device, "simNumber")).putExtra("name", Store.text(device, "trackerName"))
                .putExtra("userid", Store.text(device, "userId")).putExtra("Imei", Store.text(device, "trackerIMEI"));
    }

    /** The text of the latest dialog, or null while none is showing. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getContentView() != null
                ? ((MaterialDialog) dialog).getContentView().getText().toString() : null;
    }

    /** Presses the latest dialog's positive button. */
    static void pressOk() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Chooses the entry with that text in the latest (list) dialog, as a user taps it. */
    static void choose(String entry) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(dialog.getItems().indexOf(entry)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last SMS sent, or null. */
    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** Picks the device of that name from the screen's device drop-down, as a user does. */
    static void pickDevice(AutoCompleteTextView picker, String name) {
        picker.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            if (picker.getAdapter().getItem(i).toString().equals(name)) {
                ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(i);
            }
        }
    }

    /** Taps the map of that fragment id at a point given as fractions of its width and height. */
    static void tapMap(FragmentActivity screen, int mapId, float x, float y) {
        View map = screen.getSupportFragmentManager().findFragmentById(mapId).getView();
        long now = SystemClock.uptimeMillis();
        float px = x * map.getWidth();
        float py = y * map.getHeight();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GoogleMap that the map fragment of that id hands its screen. */
    static GoogleMap map(FragmentActivity screen, int mapId) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(mapId)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** All text the map of that fragment id shows (its info window). */
    static String mapText(FragmentActivity screen, int mapId) {
        StringBuilder text = new StringBuilder();
        collectText(screen.getSupportFragmentManager().findFragmentById(mapId).getView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
