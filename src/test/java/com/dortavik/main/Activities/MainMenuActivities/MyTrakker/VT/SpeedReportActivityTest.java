package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpeedReportActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
    }

    /** The first vehicle's chart, stepped back from today (no reports) to yesterday's trip. */
    private SpeedReportActivity yesterdaysChart() {
        VehicleTestData.analyticsAddOnPaid(server.store());
        VehicleTestData.tripYesterday(server.store());
        SpeedReportActivity screen = Screens.open(SpeedReportActivity.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter1 != null);
        Screens.pick(screen.vehicleInput1, 0);
        AppState.waitUntil(() -> screen.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.left_btn_filter).performClick();
        AppState.waitUntil(() -> screen.findViewById(R.id.img_no_data).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void chartsTheHighestSpeedOfTheChosenVehiclesDay() {
        SpeedReportActivity screen = yesterdaysChart();
        IBarDataSet bars = screen.chart.getBarData().getDataSets().get(0);
        assertEquals("Max Speed LEA-1234", bars.getLabel());
        assertEquals(1, bars.getEntryCount());
        assertEquals(86f, bars.getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void steppingOnToADayWithoutReportsLeavesNoBarsOfTheDayBefore() {
        SpeedReportActivity screen = yesterdaysChart();

        screen.findViewById(R.id.right_btn_filter).performClick();
        AppState.waitUntil(() -> screen.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, screen.chart.getBarData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void withoutTheAnalyticsAddOnTheUserIsToldToActivateIt() {
        SpeedReportActivity screen = Screens.open(SpeedReportActivity.class, null);
        AppState.waitUntil(() -> Screens.dialog() != null);

        assertEquals(ErrorMessage.ActivateNow.toString(), Screens.dialogText());
        assertEquals(0, screen.vehicleAdapter1.getCount());
    }
}
