package com.dortavik.main.BroadCastRecievers;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.dortavik.main.AppState;
import com.dortavik.main.Location_Service.GPSService2;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.standin.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Turning location off while Track Me shares it tells the server when. */
@RunWith(RobolectricTestRunner.class)
public class LocationProvidersReceiverTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void locationTurnedOffIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        ProfileCache.clearCache();
        AppState.trackMeSignedIn(app);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildService(GPSService2.class).create();

        // the system tells of each change (PROVIDERS_CHANGED)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.store().all("location_off_alerts").isEmpty());

        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppState.waitUntil(() -> !server.store().all("location_off_alerts").isEmpty());
        assertEquals(1, server.store().all("location_off_alerts").size());
        assertEquals(AppState.EMAIL, Store.text(server.store().all("location_off_alerts").get(0), "SocialID"));
    }
}
