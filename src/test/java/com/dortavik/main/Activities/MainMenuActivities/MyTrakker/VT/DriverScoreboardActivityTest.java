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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverScoreboardActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void scoresYesterdaysDrivingAndOpensItsEvents() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        VehicleTestData.analyticsAddOnPaid(server.store());
        VehicleTestData.tripYesterday(server.store());
        DriverScoreboardActivity screen = Screens.open(DriverScoreboardActivity.class, null);
        AppState.waitUntil(() -> screen.adapter != null);
        assertEquals("0", Screens.text(Screens.row(screen.scoreboardList, 0), R.id.va_tv_speeding_value));

        screen.findViewById(R.id.left_btn_filter).performClick();
        AppState.waitUntil(() -> !screen.scoreboardItems.isEmpty() && screen.scoreboardItems.get(0).getCountOverSpeed().equals("1"));
        View row = Screens.row(screen.scoreboardList, 0);
        assertEquals("LEA-1234", Screens.text(row, R.id.va_tv_car_num));
        assertEquals("1", Screens.text(row, R.id.va_tv_braking_value));
        assertEquals("0", Screens.text(row, R.id.va_tv_aggresive_value));

        Screens.tapRow(screen.scoreboardList, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScoreCardDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("LEA-1234", details.getStringExtra("reg_no"));
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 24 * 3600000L));
        assertEquals(yesterday + " 00:00:00", details.getStringExtra("start_date"));
        assertEquals(yesterday + " 23:59:59", details.getStringExtra("end_date"));
    }
}
