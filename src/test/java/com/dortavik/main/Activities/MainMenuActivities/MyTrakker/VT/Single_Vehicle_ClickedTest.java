package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Single_Vehicle_ClickedTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
    }

    private static Single_Vehicle_Clicked open(String mapType, String locations, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Single_Vehicle_Clicked.class)
                .putExtra("loc_object", locations).putExtra("map_type", mapType).putExtra("reg_no", title);
        return Screens.open(Single_Vehicle_Clicked.class, intent);
    }

    /** What the map's open info window shows. */
    private static String infoWindow(Single_Vehicle_Clicked screen) {
        return Screens.text(screen.mapFragment.getView());
    }

    @Test
    public void showsTheVehicleAndPollsItThenRefreshGivesItsNewPoint() {
        // what Vehicle_Status_All hands on for the seed's vehicle
        Single_Vehicle_Clicked screen = open("poll", "[{\"Registration_No\":\"LEA-1234\",\"LastReportingDateTime\":"
                + "\"2024-05-01 10:40:00\",\"Latitude\":24.879,\"Longitude\":67.042,\"Location\":\"PECHS, Karachi\","
                + "\"statustext\":\"Ignition off\",\"Speed\":\"0\"}]", "LEA-1234");
        AppState.waitUntil(() -> screen.ackText.getVisibility() == View.VISIBLE);
        assertEquals("Vehicle polled Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("LEA-1234", server.store().find("polls", "CellNo", AppState.CELL).get("RegNo").getAsString());
        assertTrue(infoWindow(screen).contains("Location: PECHS, Karachi"));

        JsonObject moved = new JsonObject();
        moved.addProperty("RegNo", "LEA-1234");
        moved.addProperty("latitude", 24.9012);
        moved.addProperty("longitude", 67.0350);
        moved.addProperty("Speed", 30);
        moved.addProperty("AddOn", "05/02/2024 08:00:00");
        moved.addProperty("Location", "Johar, Karachi");
        moved.addProperty("Status", "Moving");
        server.store().insert("locations", moved);
        screen.refreshButton.performClick();
        AppState.waitUntil(() -> infoWindow(screen).contains("Johar, Karachi"));
        assertTrue(infoWindow(screen).contains("Status: Moving\nSpeed: 30"));
    }

    @Test
    public void refreshingTwiceStillAsksForTheVehicleOnce() {
        Single_Vehicle_Clicked screen = open("poll", "[{\"Registration_No\":\"LEA-1234\",\"Latitude\":24.879,"
                + "\"Longitude\":67.042}]", "LEA-1234");
        AppState.waitUntil(() -> screen.ackText.getVisibility() == View.VISIBLE);
        for (int i = 0; i < 2; i++) {
            screen.refreshButton.performClick();
            AppState.waitUntil(() -> !screen.progressDialog.isShowing());
        }
        assertEquals(1, screen.lastLocations.size());
    }

    @Test
    public void unreadableLocationsTellTheUserAndOkClosesTheScreen() {
        Single_Vehicle_Clicked screen = open("poll", "no data", "LEA-1234");
        assertEquals(ErrorMessage.NoDataAvailable.toString(), Screens.dialogText());
        Screens.pressOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkInModeShowsThePointsUnderTheMembersNameWithoutPolling() {
        // what TrackMe's Location_History_Detail hands on for a check-in
        Single_Vehicle_Clicked screen = open("checkin", "[{\"AddOn\":\"2024-05-01 10:05:00\",\"Latitude\":\"24.8607\","
                + "\"Longitude\":\"67.0011\",\"Place\":\"Saddar, Karachi\"}]", "Sara Ahmed");
        AppState.waitUntil(() -> infoWindow(screen).contains("Sara Ahmed"));
        assertTrue(infoWindow(screen).contains("Location: Saddar, Karachi"));
        assertEquals(View.GONE, screen.refreshButton.getVisibility());
        assertTrue(server.store().all("polls").isEmpty());
    }
}
