package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FuelReportActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
    }

    /** The first vehicle's report from 09:00 to 11:00 on 1 May 2024, asked for. */
    private static FuelReportActivity reportAsked() {
        FuelReportActivity screen = Screens.open(FuelReportActivity.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        Screens.pick(screen.vehicleSelect, 0);
        screen.fromDateField.setText("2024-5-1 09:00:00");
        screen.toDateField.setText("2024-5-1 11:00:00");
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    public void showsTheFuelUsedAndRefuelledBetweenTheTwoTimes() {
        FuelReportActivity screen = reportAsked();
        AppState.waitUntil(() -> screen.findViewById(R.id.cvFuelCard).getVisibility() == View.VISIBLE);

        assertEquals("1", Screens.text(screen, R.id.txtFuelConsumed));
        assertEquals("15", Screens.text(screen, R.id.txtFuelRefueled));
        assertEquals("LEA-1234", Screens.text(screen, R.id.tvVehcileRegNo));
    }

    @Test
    public void anErrorAnswerToTheReportIsReportedWithoutClosingTheApp() {
        server.store().find("locations", "AddOn", "05/01/2024 09:52:00").addProperty("Fuel", "unknown");
        FuelReportActivity screen = reportAsked();
        AppState.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Error Occured", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.cvFuelCard).getVisibility());
    }

    @Test
    public void pickingAVehicleWithPaymentDueSaysSoButKeepsIt() {
        server.store().find("vehicles", "RegNo", "LEA-1234").addProperty("OnRemovalPortal", 1);
        FuelReportActivity screen = Screens.open(FuelReportActivity.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        Screens.pick(screen.vehicleSelect, 0);

        assertEquals("Payment Due on LEA-1234", Screens.dialogText());
        assertEquals("LEA-1234", screen.vehicleSelect.getText().toString());
    }
}
