package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Battery_TemperTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Battery_Temper screen;

    @Before
    public void openAndFill() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        screen = Screens.open(Battery_Temper.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        screen.typeInput.performClick();
        AppState.waitUntil(() -> Screens.dialog() != null);
        Screens.choose(1);
        screen.detailsInput.setText("Battery goes to the workshop");
        screen.fromDateInput.setText(VehicleTestData.hoursFromNow(2, "59"));
        screen.toDateInput.setText(VehicleTestData.hoursFromNow(26, "59"));
    }

    @Test
    public void preInformsABatteryTamperOfTheChosenType() {
        screen.vehicleInput.setText("LEA-1234");
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertTrue(Screens.dialogText().startsWith("Your request has been registered"));
        JsonObject request = server.store().find("preinform_requests", "RegNo", "LEA-1234");
        assertEquals("2", request.get("CallTypeClassification").getAsString());
        assertEquals("2", request.get("BatteryTemperType").getAsString());
    }

    @Test
    public void theAnswerShowsThoughTheProgressDialogHeldTheFocus() {
        screen.vehicleInput.setText("LEA-1234");
        synchronized (server.store()) {
            screen.submitButton.performClick();
            Screens.loseFocus(screen);
        }
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertTrue(Screens.dialogText().startsWith("Your request has been registered"));
    }

    @Test
    public void aVehicleThatIsNotInTheListIsRefusedBeforeAnyRequest() {
        screen.vehicleInput.setText("LEA-9999");
        screen.submitButton.performClick();

        assertEquals(ErrorMessage.Invalid_Vehicle.toString(), screen.vehicleLayout.getError().toString());
        assertTrue(server.store().all("preinform_requests").isEmpty());
    }
}
