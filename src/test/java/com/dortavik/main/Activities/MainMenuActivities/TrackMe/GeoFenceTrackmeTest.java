package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Device;
import com.dortavik.main.Models.GeofenceCircleModel;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.android.gms.maps.model.LatLng;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceTrackmeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        AppState.trackMeSignedIn(context);
    }

    /** The geofences of the group's member Bilal (the screen expects the group and the member's position). */
    private GeoFence_Trackme open() {
        Intent intent = new Intent(context, GeoFence_Trackme.class);
        intent.putExtra("group_list", new Gson().toJson(TrackMeScreens.group()));
        intent.putExtra("position", 1);
        GeoFence_Trackme screen = Robolectric.buildActivity(GeoFence_Trackme.class, intent).setup().get();
        AppState.waitUntil(() -> screen.map != null && ShadowToast.shownToastCount() + screen.circles.size() > 0);
        return screen;
    }

    @Test
    public void aGeofenceDrawnWhereIAmIsSavedWithItsTitleAndType() {
        Device.location(true);
        Device.gpsFix(24.87, 67.02);
        GeoFence_Trackme screen = open();
        assertEquals("Long press on the map to begin creating your first Geofence", ShadowToast.getTextOfLatestToast());
        // the map opens where I am
        AppState.waitUntil(() -> screen.map.getCameraPosition().zoom == 14f);
        assertEquals(new LatLng(24.87, 67.02), screen.map.getCameraPosition().target);

        View map = screen.mapFragment.getView();
        Screens.longPress(map, map.getWidth() / 2f, map.getHeight() / 2f);
        assertEquals(View.VISIBLE, screen.geofenceCard.getVisibility());
        screen.saveButton.performClick();
        assertEquals("Please enter geofence title", ShadowToast.getTextOfLatestToast());
        screen.titleEdit.setText("School");
        screen.saveButton.performClick();
        assertEquals("Please select type of geofence", ShadowToast.getTextOfLatestToast());
        screen.enterCheckBox.performClick();
        screen.saveButton.performClick();
        AppState.waitUntil(() -> "GeoFence(s) updated successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JsonObject fence = server.store().find("geofences", "PlaceName", "School");
        assertEquals("ENTERED", fence.get("Type").getAsString());
        assertEquals("104251", fence.get("SocialID").getAsString());
        assertEquals("1", fence.get("GroupId").getAsString());
        assertEquals("100", fence.get("Radius").getAsString());
        assertEquals(24.87, fence.get("Latitude").getAsDouble(), 1e-3);
        assertEquals(67.02, fence.get("Longitude").getAsDouble(), 1e-3);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStoredGeofenceIsShownAndDeleted() {
        GeofenceCircleModel stored = new GeofenceCircleModel("7", "Home", "200", "BOTH", "104251", AppState.EMAIL, "24.8934", "67.0281", "1");
        server.store().insert("geofences", new Gson().toJsonTree(stored).getAsJsonObject());
        GeoFence_Trackme screen = open();
        assertEquals(1, screen.circles.size());
        assertEquals(200, screen.circles.get(0).getRadius(), 0);

        Point home = screen.map.getProjection().toScreenLocation(new LatLng(24.8934, 67.0281));
        Screens.tap(screen.mapFragment.getView(), home.x, home.y - 12 * context.getResources().getDisplayMetrics().density);
        assertEquals("Home", screen.titleEdit.getText().toString());
        assertTrue(screen.enterCheckBox.isChecked() && screen.leftCheckBox.isChecked());
        screen.deleteButton.performClick();
        AppState.waitUntil(() -> "Geofence deleted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNull(server.store().find("geofences", "ID", "7"));
        assertTrue(screen.geofences.isEmpty());
    }
}
