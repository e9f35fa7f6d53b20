package com.dortavik.main.BroadCastRecievers;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dortavik.main.AppState;
import com.dortavik.main.Location_Service.GPSService2;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Back online, the times at which location sharing went off unseen by the server are sent, and forgotten once taken. */
@RunWith(RobolectricTestRunner.class)
public class InternetConnectivityCheckTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theStoredOffTimesAreSentWhenTheNetworkIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        ProfileCache.clearCache();
        AppState.trackMeSignedIn(app);
        SharedPrefsHelper.saveStringValue("[\"2024-05-01 08:00:00\",\"2024-05-01 09:30:00\"]", PreferenceKey.StoredDatesOffAlert.toString(), app);
        Robolectric.buildService(GPSService2.class).create();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppState.waitUntil(() -> server.store().all("location_off_alerts").size() == 2
                && SharedPrefsHelper.getStringOrNull(app, PreferenceKey.StoredDatesOffAlert.toString()).equals("[]"));

        assertEquals(1, server.store().findAll("location_off_alerts", "OffAt", "2024-05-01 08:00:00").size());
        assertEquals(AppState.EMAIL, Store.text(server.store().find("location_off_alerts", "OffAt", "2024-05-01 09:30:00"), "SocialID"));
    }
}
