package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;
import com.dortavik.standin.server.Store;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImHereClientTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theLogInHandsOnItsKeyAndSessionCookieWhichOpenThePlatform() throws Exception {
        String[] login = new String[2];
        new ImHereClient().sendImHere((loginKey, sessionCookie) -> {
            login[0] = loginKey;
            login[1] = sessionCookie;
        });
        AppState.waitUntil(() -> login[0] != null);

        String cookie = Store.text(server.store().find("trackerSessions", "loginKey", login[0]), "cookie");
        assertEquals(cookie, login[1].split(";")[0]);
        TrackMeApi platform = ApiClient.createSyncService().create(TrackMeApi.class);
        assertEquals("1", new JSONObject(platform.fetchTrackerStatus(login[1], login[0], "5001").execute().body().string())
                .getString("deviceStatus"));
    }

    @Test
    public void aRefusedLogInIsReported() {
        server.store().removeAll("trackerAccounts");
        boolean[] failed = new boolean[1];
        new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
            @Override
            public void onLogin(String loginKey, String sessionCookie) {
            }

            @Override
            public void onLoginFailed() {
                failed[0] = true;
            }
        });
        AppState.waitUntil(() -> failed[0]);
    }
}
