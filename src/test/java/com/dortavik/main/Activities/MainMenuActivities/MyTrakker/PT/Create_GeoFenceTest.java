package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.content.Intent;
import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Create_GeoFenceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Opens the screen as GeoFence_List does for the stored device with that tracker id. */
    private Create_GeoFence open(String trackerId) {
        JsonObject device = server.store().find("devices", "trackerId", trackerId);
        Create_GeoFence screen = PtScreen.open(server, Create_GeoFence.class,
                new Intent(RuntimeEnvironment.getApplication(), Create_GeoFence.class)
                        .putExtra("dvctype", Store.text(device, "DeviceType")).putExtra("trackid", trackerId)
                        .putExtra("sim", Store.text(device, "simNumber")));
        AppState.waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.map).getView().getWidth() > 0);
        return screen;
    }

    /** Names the fence "Park", gives its type and taps its three corners on the map. */
    private static void markPark(Create_GeoFence screen, String type) {
        ((EditText) screen.findViewById(R.id.geofence_name)).setText("Park");
        screen.findViewById(R.id.geofence_type).performClick();
        Screens.choose(type);
        PtScreen.tapMap(screen, R.id.map, 0.4f, 0.4f);
        PtScreen.tapMap(screen, R.id.map, 0.6f, 0.4f);
        PtScreen.tapMap(screen, R.id.map, 0.5f, 0.6f);
    }

    @Test
    public void aTrackersFenceIsTheAreaTappedOnTheMap() {
        Create_GeoFence screen = open("5001");
        markPark(screen, "OUT");
        screen.findViewById(R.id.geofence_save).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Geo Fence Added Successfully !!", Screens.dialogText());
        JsonObject fence = server.store().find("trackerFences", "trackerId", "5001", "name", "Park");
        assertEquals("0", Store.text(fence, "condition"));
        String[] corners = Store.text(fence, "data").split(";");
        assertEquals(3, corners.length);
        assertTrue(corners[0].startsWith("69.") && corners[0].contains(",30."));
        Screens.pressOk();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("PT", shadowOf(screen).getResultIntent().getStringExtra("DvcType"));
    }

    @Test
    public void aFenceNeedsANameAndAPlaceAndAWatchFenceNameIsTakenOnce() {
        Create_GeoFence screen = open("5001");
        ((EditText) screen.findViewById(R.id.geofence_name)).setText("Park");
        screen.findViewById(R.id.geofence_type).performClick();
        Screens.choose("IN");
        screen.findViewById(R.id.geofence_save).performClick();
        assertEquals("Please mark Geofence location", ShadowToast.getTextOfLatestToast());

        Create_GeoFence watch = open("8001");
        watch.findViewById(R.id.geofence_save).performClick();
        assertEquals("Please create Geofence Properly.", ShadowToast.getTextOfLatestToast());
        ((EditText) watch.findViewById(R.id.geofence_name)).setText("Home");
        PtScreen.tapMap(watch, R.id.map, 0.5f, 0.5f);
        watch.findViewById(R.id.geofence_save).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        assertEquals("A geofence with this name already exists", Screens.dialogText());
        assertEquals(1, server.store().findAll("watchFences", "SystemNo", "8001").size());
    }

    @Test
    public void aWatchFenceIsSavedWithTheCircleDrawnOnTheMap() {
        Create_GeoFence watch = open("8001");
        ((EditText) watch.findViewById(R.id.geofence_name)).setText("School");
        PtScreen.tapMap(watch, R.id.map, 0.5f, 0.5f);
        watch.findViewById(R.id.geofence_save).performClick();
        AppState.waitUntil(() -> server.store().find("watchFences", "SystemNo", "8001", "Name", "School") != null);

        assertEquals("20.0", Store.text(server.store().find("watchFences", "SystemNo", "8001", "Name", "School"), "Radius"));
    }

    @Test
    public void aTrackersFenceWhoseLogInFailsSaysSo() {
        Create_GeoFence screen = open("5001");
        markPark(screen, "IN");
        server.store().removeAll("trackerAccounts");
        screen.findViewById(R.id.geofence_save).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals(ErrorMessage.NoDataAvailable.toString(), Screens.dialogText());
        assertEquals(0, server.store().findAll("trackerFences", "name", "Park").size());
    }

    @Test
    public void aSavedFenceIsConfirmedOnceTheProgressDialogCloses() {
        Create_GeoFence screen = open("5001");
        markPark(screen, "IN");
        assertEquals("Geo Fence Added Successfully !!", Screens.clickWhileLoading(server, screen, screen.findViewById(R.id.geofence_save)));

        Create_GeoFence watch = open("8001");
        ((EditText) watch.findViewById(R.id.geofence_name)).setText("School");
        PtScreen.tapMap(watch, R.id.map, 0.5f, 0.5f);
        assertEquals("GeoFence Saved Successfully", Screens.clickWhileLoading(server, watch, watch.findViewById(R.id.geofence_save)));
    }
}
