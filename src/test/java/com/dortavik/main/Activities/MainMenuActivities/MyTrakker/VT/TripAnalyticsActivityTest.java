package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.R;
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
public class TripAnalyticsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void totalsYesterdaysTripsAndOpensTheirSummary() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        VehicleTestData.analyticsAddOnPaid(server.store());
        VehicleTestData.tripYesterday(server.store());
        TripAnalyticsActivity screen = Screens.open(TripAnalyticsActivity.class, null);
        AppState.waitUntil(() -> screen.adapter != null);
        screen.findViewById(R.id.left_btn_filter).performClick();
        AppState.waitUntil(() -> screen.tripAnalyticsList.get(0).getAccOnCount() == 1);

        View row = Screens.row(screen.recyclerView, 0);
        assertEquals("LEA-1234", Screens.text(row, R.id.ta_tv_car_num));
        assertEquals("1", Screens.text(row, R.id.ta_tv_totalTrip));
        assertEquals("00:18:00", Screens.text(row, R.id.ta_tv_hourDrived));
        assertEquals("2", Screens.text(row, R.id.ta_tv_ignition));

        Screens.tapRow(screen.recyclerView, 0);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(TripSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("LEA-1234", summary.getStringExtra("reg_no"));
        assertTrue(summary.getStringExtra("start_date").endsWith(" 00:00:00"));
    }
}
