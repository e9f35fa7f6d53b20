package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class No_Go_AreaTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void preInformsATripIntoTheChosenNoGoArea() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        No_Go_Area screen = Screens.open(No_Go_Area.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);

        screen.vehicleInput.setText("LEA-1234");
        screen.routeInput.performClick();
        AppState.waitUntil(() -> Screens.dialog() != null);
        Screens.choose(0);
        screen.destinationInput.setText("Hyderabad");
        screen.fromInput.setText(VehicleTestData.hoursFromNow(24, "59"));
        screen.toInput.setText(VehicleTestData.hoursFromNow(30, "59"));
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertTrue(Screens.dialogText().startsWith("Your request has been registered"));
        JsonObject request = server.store().find("preinform_requests", "RegNo", "LEA-1234");
        assertEquals("3", request.get("CallTypeClassification").getAsString());
        assertEquals("11", request.get("NogoLocationId").getAsString());
        assertEquals("Hyderabad", request.get("Comments").getAsString());
        Screens.pressOk();
        assertTrue(screen.isFinishing());
    }
}
