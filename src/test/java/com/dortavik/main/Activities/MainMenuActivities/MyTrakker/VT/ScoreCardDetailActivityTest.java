package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScoreCardDetailActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsTheVehiclesPointsOfTheDayWithTheirEvents() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        // what DriverScoreboardActivity hands on for a day
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreCardDetailActivity.class)
                .putExtra("start_date", "2024-05-01 00:00:00").putExtra("end_date", "2024-05-01 23:59:59").putExtra("reg_no", "LEA-1234");
        ScoreCardDetailActivity screen = Screens.open(ScoreCardDetailActivity.class, intent);
        AppState.waitUntil(() -> screen.adapter != null);

        assertEquals(6, screen.adapter.getItemCount());
        View row = Screens.row(screen.recyclerView, 2);
        assertEquals("Moving, Over speed", Screens.text(row, R.id.new_av_tv_status));
        assertEquals("86 Km/hr", Screens.text(row, R.id.new_av_tv_speed));
        assertEquals("Shahrah-e-Quaideen, Karachi", Screens.text(row, R.id.new_av_tv_location));
        assertEquals("Moving, HarshBraking", ((TextView) Screens.row(screen.recyclerView, 3).findViewById(R.id.new_av_tv_status)).getText().toString());
    }
}
