package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpAlertAddHelperTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theTickedMembersBecomeMyHelpers() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        // as Help_Alert's add icon opens it: the group's members, none chosen yet
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Help_Alert_Add_Helper.class);
        intent.putExtra("group_list", new Gson().toJson(Arrays.asList(
                new HelpAlertSelectionModel(AppState.EMAIL, "Sara Ahmed", "", false),
                new HelpAlertSelectionModel("104251", "Bilal Khan", "", false))));
        intent.putExtra("social_id", AppState.EMAIL);
        intent.putExtra("group_id", "1");
        Help_Alert_Add_Helper screen = Robolectric.buildActivity(Help_Alert_Add_Helper.class, intent).setup().get();

        Screens.row(screen.findViewById(R.id.gd_recyclerview), 1).performClick();
        screen.addLayout.performClick();
        AppState.waitUntil(() -> "Successfully Updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNotNull(server.store().find("helpers", "SocialID", AppState.EMAIL, "GroupID", "1", "HelperSocialID", "104251"));
        assertEquals(1, server.store().all("helpers").size());
        assertTrue(Help_Alert.pendingRefresh);
        assertTrue(screen.isFinishing());
    }
}
