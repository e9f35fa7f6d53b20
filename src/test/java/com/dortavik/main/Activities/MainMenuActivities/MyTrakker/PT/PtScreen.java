package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the personal-tracker screens' tests (beside Screens): starts a screen as its caller does, taps its map and
 * reads the SMS sent to a device.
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
        synchronized (server.store()) {
            return Screens.open(screen, intent);
        }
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

    /** The last SMS sent, or null. */
    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** Taps the map of that fragment id at a point given as fractions of its width and height. */
    static void tapMap(FragmentActivity screen, int mapId, float x, float y) {
        View map = screen.getSupportFragmentManager().findFragmentById(mapId).getView();
        Screens.tap(map, x * map.getWidth(), y * map.getHeight());
    }
}
