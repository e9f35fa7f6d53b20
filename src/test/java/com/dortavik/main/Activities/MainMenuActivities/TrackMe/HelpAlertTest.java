package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Device;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.StandInServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpAlertTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        AppState.trackMeSignedIn(context);
        // a static of the app, which a fresh start has false
        Help_Alert.pendingRefresh = false;
    }

    /** As Group_Detail2's help alert menu opens it (on a package with help alerts). */
    private Help_Alert open() {
        Intent intent = new Intent(context, Help_Alert.class);
        intent.putExtra("group_list", new Gson().toJson(TrackMeScreens.group()));
        Help_Alert screen = Robolectric.buildActivity(Help_Alert.class, intent).setup().get();
        AppState.waitUntil(() -> screen.progressDialog != null && !screen.progressDialog.isShowing());
        return screen;
    }

    /** Member 104251 (Bilal Khan) as my helper in group 1. */
    private void addMyHelper() {
        JsonObject helper = new JsonObject();
        helper.addProperty("SocialID", AppState.EMAIL);
        helper.addProperty("GroupID", "1");
        helper.addProperty("HelperSocialID", "104251");
        server.store().insert("helpers", helper);
    }

    @Test
    public void afterTheCountdownTheAlertGoesToMyHelpersWithWhereIAm() {
        Device.location(true);
        Device.gpsFix(24.87, 67.02);
        addMyHelper();
        Help_Alert screen = open();
        assertEquals("Bilal Khan", screen.helperName1.getText().toString());
        assertEquals("Helper 2", screen.helperName2.getText().toString());

        screen.countText.performClick();
        AppState.waitUntil(() -> "Help alert sent".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JsonObject alert = server.store().all("help_alerts").get(0);
        assertEquals("104251", alert.get("To").getAsString());
        assertEquals("24.87", alert.get("latitude").getAsString());
        assertEquals("67.02", alert.get("longitude").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingDuringTheCountdownSendsNoAlert() {
        addMyHelper();
        Intent intent = new Intent(context, Help_Alert.class);
        intent.putExtra("group_list", new Gson().toJson(TrackMeScreens.group()));
        ActivityController<Help_Alert> controller = Robolectric.buildActivity(Help_Alert.class, intent).setup();
        Help_Alert screen = controller.get();
        AppState.waitUntil(() -> "Bilal Khan".equals(screen.helperName1.getText().toString()));

        screen.countText.performClick();
        screen.onBackPressed();
        controller.pause().stop().destroy();

        // the countdown would have reached zero 5 s after the tap
        long end = System.currentTimeMillis() + 7000;
        AppState.waitUntil(() -> System.currentTimeMillis() > end && TrackMeScreens.callsAnswered());
        assertTrue(server.store().all("help_alerts").isEmpty());
    }

    @Test
    public void withoutHelpersNoAlertIsSentAndTheMembersCanBeChosen() {
        Help_Alert screen = open();

        screen.countText.performClick();
        assertEquals("Please add help members to send alert", ShadowToast.getTextOfLatestToast());

        screen.addLayout.performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(Help_Alert_Add_Helper.class.getName(), choose.getComponent().getClassName());
        List<HelpAlertSelectionModel> members = new Gson().fromJson(choose.getStringExtra("group_list"),
                new TypeToken<List<HelpAlertSelectionModel>>() { }.getType());
        assertEquals(2, members.size());
        assertEquals("1", choose.getStringExtra("group_id"));
        assertTrue(server.store().all("help_alerts").isEmpty());
    }
}
