package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.HelpAlertSelectionModel;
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

@RunWith(RobolectricTestRunner.class)
public class BuzzMemberSendActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void nudgesTheTickedMembers() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        // as Group_Detail2's buzz icon opens it: the group's members but the user, none ticked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuzzMemberSendActivity.class);
        intent.putExtra("group_list", new Gson().toJson(Arrays.asList(new HelpAlertSelectionModel("104251", "Bilal Khan", "", false))));
        intent.putExtra("social_id", AppState.EMAIL);
        intent.putExtra("group_id", "1");
        BuzzMemberSendActivity screen = Robolectric.buildActivity(BuzzMemberSendActivity.class, intent).setup().get();

        Screens.row(screen.findViewById(com.dortavik.main.R.id.gd_recyclerview), 0).performClick();
        screen.sendBuzzButton.performClick();
        AppState.waitUntil(() -> "Nudge request initiated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNotNull(server.store().find("nudges", "From", AppState.EMAIL, "To", "104251"));
        assertEquals(1, server.store().all("nudges").size());
    }
}
