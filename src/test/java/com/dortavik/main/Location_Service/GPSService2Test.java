package com.dortavik.main.Location_Service;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.os.BatteryManager;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Track Me's location sharing. The fixes come from the fused location provider, which doesn't answer here: the test
 * hands the service's location callback the fix that the provider would.
 */
@RunWith(RobolectricTestRunner.class)
public class GPSService2Test {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedInWithTheBatteryAt45() {
        ProfileCache.clearCache();
        AppState.trackMeSignedIn(app);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(3.5f);
        return location;
    }

    @Test
    public void eachFixIsSharedWithTheServer() {
        ServiceController<GPSService2> controller = Robolectric.buildService(GPSService2.class).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Track Me is using GPS", shadowOf(shown).getContentText().toString());

        controller.get().locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix(24.87, 67.02))));
        AppState.waitUntil(() -> server.store().findAll("locations", "SocialID", AppState.EMAIL).size() == 2);

        List<JsonObject> shared = server.store().findAll("locations", "SocialID", AppState.EMAIL);
        JsonObject latest = shared.get(1);
        assertEquals(24.87, latest.get("latitude").getAsDouble(), 0);
        assertEquals("45.0", Store.text(latest, "BatteryValue"));
        assertEquals("3.5", Store.text(latest, "Speed"));
        AppState.waitUntil(() -> SharedPrefsHelper.getStringOrDefault(app, PreferenceKey.Location.toString()).equals("a"));
    }

    @Test
    public void stoppingTellsTheServerThatLocationWentOff() {
        ServiceController<GPSService2> controller = Robolectric.buildService(GPSService2.class).create().startCommand(0, 1);
        controller.destroy();
        AppState.waitUntil(() -> !server.store().all("location_off_alerts").isEmpty());

        assertEquals(AppState.EMAIL, Store.text(server.store().all("location_off_alerts").get(0), "SocialID"));
        assertNotNull(Store.text(server.store().all("location_off_alerts").get(0), "OffAt"));
        assertEquals("Tracking Stopped.", ShadowToast.getTextOfLatestToast());
    }
}
