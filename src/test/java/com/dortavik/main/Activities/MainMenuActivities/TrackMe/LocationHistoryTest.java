package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHistoryTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theNamedMembersHistoryOpens() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        // as Group_Detail2's check-in history menu opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Location_History.class);
        intent.putExtra("group_list", new Gson().toJson(TrackMeScreens.group()));
        intent.putExtra("history_for", "checkin");
        Location_History screen = Robolectric.buildActivity(Location_History.class, intent).setup().get();

        screen.submitButton.performClick();
        assertEquals("Please select the group member", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.memberSearch.setText("bilal khan");
        screen.submitButton.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Location_History_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals("checkin", detail.getStringExtra("history_for"));
    }
}
