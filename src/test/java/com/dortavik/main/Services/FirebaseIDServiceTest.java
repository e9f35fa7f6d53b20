package com.dortavik.main.Services;

import android.app.Application;
import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The device token that push messages go to: a refreshed one is sent for whoever is signed in. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseIDServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aRefreshedTokenIsSentForTheSignedInCustomerAndProfile() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.trakkerSignedIn(app);
        AppState.trackMeSignedIn(app);
        String before = FirebaseInstanceId.getInstance().getToken();

        // the token service refreshes the token: the event that the manifest's filter takes
        Robolectric.buildService(FirebaseIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotEquals(before, token);
        AppState.waitUntil(() -> (token + "|||Android").equals(Store.text(server.store().find("customers", "CellNo", AppState.CELL), "DeviceToken"))
                && token.equals(Store.text(server.store().find("users", "ID", AppState.EMAIL), "DeviceToken")));
        assertEquals(token, SharedPrefsHelper.getStringOrDefault(app, PreferenceKey.GoogleDeviceToken.toString()));
    }
}
