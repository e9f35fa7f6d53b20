package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TripDetailsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheTripsFiguresAndItsRouteOnTheMap() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        // what TripSummaryActivity hands on for the seed's trip
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripDetailsActivity.class)
                .putExtra("trip_start_time", "2024-05-01 09:52:00").putExtra("trip_end_time", "2024-05-01 10:10:00")
                .putExtra("trip_start_loc", "Garden, Karachi").putExtra("trip_end_loc", "PECHS, Karachi")
                .putExtra("avg_speed", "12.7").putExtra("travel_time", "00:18:00").putExtra("trip_duration", "00:18:00")
                .putExtra("km_driven", "3.8").putExtra("reg_no", "LEA-1234").putExtra("position", "0");
        TripDetailsActivity screen = Screens.open(TripDetailsActivity.class, intent);

        assertEquals("09:52 AM - 10:10 AM", screen.timeView.getText().toString());
        // each figure beside the label that names it
        assertEquals("Km driven\n3.8\n", Screens.text((View) screen.aggressiveValueView.getParent()));
        assertEquals("Average speed\n12.7\n", Screens.text((View) screen.speedingValueView.getParent()));
        assertEquals("Duration\n00:18:00\n", Screens.text((View) screen.brakingValueView.getParent()));
        assertTrue(screen.timeAgoView.getText().toString().endsWith("ago"));
        AppState.waitUntil(() -> screen.routePoints != null);
        assertEquals(4, screen.routePoints.size());
        String shown = Screens.tapMap(screen.mapFragment, new LatLng(24.8790, 67.0420));
        assertTrue(shown, shown.contains("LEA-1234\nDate-Time: 2024-05-01 10:10:00\nLocation: PECHS, Karachi\nSpeed: 0 km/h"));
    }
}
