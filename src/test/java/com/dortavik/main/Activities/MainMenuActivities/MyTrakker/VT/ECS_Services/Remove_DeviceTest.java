package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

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

@RunWith(RobolectricTestRunner.class)
public class Remove_DeviceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheFeeOfTheRemovalTypeAndRecordsTheRequest() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Remove_Device screen = Screens.open(Remove_Device.class, null);
        AppState.waitUntil(() -> screen.adapter != null);
        Screens.pick(screen.vehicle_select, 0);
        screen.removal_type.setSelection(1);
        AppState.waitUntil(() -> screen.amountDueET.getText().length() > 0);
        assertEquals("1695", screen.amountDueET.getText().toString());

        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        assertEquals("Your removal request has been registered. Request No: SR-1", Screens.dialogText());
        JsonObject request = server.store().find("service_requests", "RequestNo", "SR-1");
        assertEquals("702", request.get("ActivityID").getAsString());
        assertEquals("101", request.getAsJsonArray("dtVehiclesiDAndExtended").get(0).getAsJsonObject().get("VehiclesIDs").getAsString());
    }
}
