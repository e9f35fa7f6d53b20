package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.view.ViewGroup;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.R;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VehicleAnalyticsTest {

    private static int hints(VehicleAnalytics screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        int hints = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            hints += decor.getChildAt(i) instanceof TapTargetView ? 1 : 0;
        }
        return hints;
    }

    @Test
    public void opensTheChosenReportAndShowsItsHintOnlyTheFirstTime() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        VehicleAnalytics screen = Screens.open(VehicleAnalytics.class, null);
        assertEquals(1, hints(screen));

        Screens.tapRow(screen.recyclerView, 1);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(TripAnalyticsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(screen.getString(R.string.VA_Menu_getTrip), report.getStringExtra("name"));

        assertEquals(0, hints(Screens.open(VehicleAnalytics.class, null)));
    }
}
