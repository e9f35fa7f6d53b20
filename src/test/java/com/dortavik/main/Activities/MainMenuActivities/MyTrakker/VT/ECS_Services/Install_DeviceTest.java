package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.R;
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
public class Install_DeviceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Picks the first entry of the list a field's tap brings from the server. */
    private static void pickFrom(TextView field) {
        MaterialDialog before = Screens.dialog();
        field.performClick();
        AppState.waitUntil(() -> Screens.dialog() != before);
        Screens.choose(0);
    }

    /** Fills in the vehicle's engine, chassis, make, model and phone, and submits. */
    private static void submitTheVehicle(Install_Device screen) {
        screen.engineNumberInput.setText("R18A1234567");
        screen.chassisNumberInput.setText("FD1-1234567");
        pickFrom(screen.makeInput);
        pickFrom(screen.modelInput);
        screen.phoneInput.setText("03001112233");
        screen.submitButton.performClick();
    }

    @Test
    public void showsThePackagesCostAndRecordsTheInstallationRequest() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Install_Device screen = Screens.open(Install_Device.class, null);
        pickFrom(screen.packageInput);
        screen.packageDetailView.performClick();
        AppState.waitUntil(() -> Screens.dialogText().startsWith("Package:"));
        assertTrue(Screens.dialogText().contains("- Live tracking\n- Ignition alerts\n"));

        screen.vehicleSwitch.setChecked(true);
        screen.registrationNumberInput.setText("BKT-567");
        submitTheVehicle(screen);
        assertEquals("24660", Screens.text(Screens.dialog().getCustomView(), R.id.dialogue_tv_total));
        Screens.pressOk();
        AppState.waitUntil(() -> Screens.dialogText().contains("Request No: IR-1"));

        JsonObject request = server.store().find("installation_requests", "RequestNo", "IR-1");
        assertEquals("21", request.get("PackageId").getAsString());
        assertEquals("Corolla", request.getAsJsonObject("VehicleDetail").get("Model").getAsString());
        assertEquals("BKT-567", request.getAsJsonObject("VehicleDetail").get("RegistrationNumber").getAsString());
    }

    @Test
    public void theTotalKeepsTheDecimalsOfThePrices() {
        server.store().find("install_packages", "Id", "21").addProperty("EquipmentTaxAmount", "2550.45");
        server.store().find("install_packages", "Id", "21").addProperty("EquipmentMonitoringTaxAmount", "1110.5");
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Install_Device screen = Screens.open(Install_Device.class, null);
        pickFrom(screen.packageInput);
        submitTheVehicle(screen);

        assertEquals("17550.45", Screens.text(Screens.dialog().getCustomView(), R.id.dialogue_equip_amount));
        assertEquals("7110.5", Screens.text(Screens.dialog().getCustomView(), R.id.dialogue_monitor_amount));
        assertEquals("24660.95", Screens.text(Screens.dialog().getCustomView(), R.id.dialogue_tv_total));
    }
}
