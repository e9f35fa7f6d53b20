package com.dortavik.main.Location_Service;

import android.app.Application;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.standin.server.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Track Me's location sharing (started by TrackMe_Home's switch, which its test follows as far as the server). */
@RunWith(RobolectricTestRunner.class)
public class GPSService2Test {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        ProfileCache.clearCache();
        AppState.trackMeSignedIn(app);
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
