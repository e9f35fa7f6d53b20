package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TripSummaryActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheVehiclesTripsOfTheDayAndOpensOne() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        // what TripAnalyticsActivity hands on for a day
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripSummaryActivity.class)
                .putExtra("start_date", "2024-05-01 00:00:00").putExtra("end_date", "2024-05-01 23:59:59").putExtra("reg_no", "LEA-1234");
        TripSummaryActivity screen = Screens.open(TripSummaryActivity.class, intent);
        AppState.waitUntil(() -> screen.adapter != null);

        assertEquals(1, screen.adapter.getItemCount());
        View card = Screens.row(screen.recyclerView, 0);
        String shown = Screens.text(card);
        assertTrue(shown, shown.startsWith("Trip # 1\n") && shown.contains("Total Travel Time is 00:18:00\n"));
        assertTrue(shown, shown.contains("Garden, Karachi") && shown.contains("PECHS, Karachi") && shown.contains("09:52 AM") && shown.contains("3.8 km"));

        Screens.tapRow(screen.recyclerView, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(TripDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2024-05-01 09:52:00", details.getStringExtra("trip_start_time"));
        assertEquals("2024-05-01 10:10:00", details.getStringExtra("trip_end_time"));
        assertEquals("00:18:00", details.getStringExtra("trip_duration"));
        assertEquals("0", details.getStringExtra("position"));
    }
}
