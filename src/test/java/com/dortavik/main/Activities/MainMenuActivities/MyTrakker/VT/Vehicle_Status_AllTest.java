package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Vehicle_Status_AllTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsEachVehicleAtItsLastPointAndATapOpensItOnTheMap() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Vehicle_Status_All screen = Screens.open(Vehicle_Status_All.class, null);
        AppState.waitUntil(() -> screen.adapter != null);

        View row = Screens.row(screen.recyclerView, 0);
        assertEquals("LEA-1234", Screens.text(row, R.id.new_av_tv_car_num));
        assertEquals("Ignition off", Screens.text(row, R.id.new_av_tv_status));
        assertEquals("at PECHS, Karachi", Screens.text(row, R.id.new_av_tv_location));

        Screens.tapRow(screen.recyclerView, 0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Single_Vehicle_Clicked.class.getName(), map.getComponent().getClassName());
        assertEquals("poll", map.getStringExtra("map_type"));
        assertTrue(map.getStringExtra("loc_object").contains("\"Registration_No\":\"LEA-1234\""));
    }

    @Test
    public void aLongPressSelectsVehiclesAndTheActionShowsThemAllOnTheMap() {
        JsonObject vehicle = server.store().find("vehicles", "RegNo", "LEA-1234").deepCopy();
        vehicle.addProperty("RegNo", "BKT-567");
        vehicle.addProperty("VehicleId", "102");
        server.store().insert("vehicles", vehicle);
        JsonObject point = server.store().find("locations", "RegNo", "LEA-1234").deepCopy();
        point.addProperty("RegNo", "BKT-567");
        server.store().insert("locations", point);
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Vehicle_Status_All screen = Screens.open(Vehicle_Status_All.class, null);
        AppState.waitUntil(() -> screen.adapter != null);

        Screens.longPressRow(screen.recyclerView, 0);
        Screens.tapRow(screen.recyclerView, 1);
        assertEquals("2", screen.actionMode.getTitle().toString());
        screen.onActionItemClicked(screen.actionMode, screen.actionMode.getMenu().findItem(R.id.discard_group));

        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Single_Vehicle_Clicked.class.getName(), map.getComponent().getClassName());
        String selected = map.getStringExtra("loc_object");
        assertTrue(selected.contains("\"LEA-1234\"") && selected.contains("\"BKT-567\""));
    }
}
