package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationHistoryDetailTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    private GroupList group;

    @Before
    public void signIn() {
        AppState.trackMeSignedIn(context);
        group = TrackMeScreens.group();
    }

    /** As Location_History opens it for the member Bilal. */
    private Location_History_Detail open(String historyFor) {
        Intent intent = new Intent(context, Location_History_Detail.class);
        intent.putExtra("group_list", new Gson().toJson(group));
        intent.putExtra("position", 1);
        intent.putExtra("history_for", historyFor);
        Location_History_Detail screen = Robolectric.buildActivity(Location_History_Detail.class, intent).setup().get();
        AppState.waitUntil(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    @Test
    public void showsTodaysTrackAndNothingForYesterday() {
        server.store().insert("locations", TrackMeScreens.location("104251", 24.90, 67.03, today + " 00:00:01"));
        server.store().insert("locations", TrackMeScreens.location("104251", 24.91, 67.04, today + " 00:00:02"));
        Location_History_Detail screen = open("location");

        assertEquals("24.9, 67.03", screen.fromPlaceText.getText().toString());
        assertEquals("24.91, 67.04", screen.toPlaceText.getText().toString());
        assertEquals("00:00:01", screen.fromDateText.getText().toString());
        assertEquals("00:00:02", screen.toDateText.getText().toString());

        // one day back: the seed's older points lie outside that window too
        screen.findViewById(com.dortavik.main.R.id.left_btn_filter).performClick();
        AppState.waitUntil(() -> !screen.progressDialog.isShowing());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        assertEquals(yesterday + " 00:00:00", screen.startDateTime);
        assertEquals(yesterday + " 23:59:59", screen.endDateTime);
        assertEquals("No history found in given duration", ShadowToast.getTextOfLatestToast());
        assertEquals("  --  ", screen.fromPlaceText.getText().toString());
    }

    @Test
    public void listsTheMembersCheckInsAndShowsOneOnTheMap() {
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("UserSocialID", "104251");
        checkIn.addProperty("GrpID", "1");
        checkIn.addProperty("Latitude", "24.93");
        checkIn.addProperty("Longitude", "67.08");
        checkIn.addProperty("Place", "24.93, 67.08");
        checkIn.addProperty("AddOn", today + " 00:00:03");
        server.store().insert("checkins", checkIn);
        Location_History_Detail screen = open("checkin");

        assertEquals(View.VISIBLE, screen.historyRecyclerView.getVisibility());
        assertEquals(1, screen.historyAdapter.getItemCount());
        Screens.tapRow(screen.historyRecyclerView, 0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals("checkin", map.getStringExtra("map_type"));
        assertEquals("Bilal Khan", map.getStringExtra("reg_no"));
    }
}
