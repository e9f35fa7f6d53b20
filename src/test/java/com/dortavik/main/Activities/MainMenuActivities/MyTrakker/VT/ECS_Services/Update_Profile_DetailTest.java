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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Update_Profile_DetailTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void loadsTheVehiclesAccountAndSavesTheEditedDetails() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Update_Profile_Detail screen = Screens.open(Update_Profile_Detail.class, null);
        AppState.waitUntil(() -> screen.vehicleAdapter != null);
        Screens.pick(screen.vehicleSelectField, 0);
        AppState.waitUntil(() -> screen.userProfile != null);
        assertEquals("House 12, Clifton, Karachi", screen.residentialAddressField.getText().toString());
        assertEquals("sara@mail.example", screen.emailField.getText().toString());

        screen.emailField.setText("sara.ahmed@mail.example");
        screen.billingAddressField.setText("PO Box 55, Karachi");
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertTrue(Screens.dialogText().startsWith("User profile updated successfully"));
        JsonObject customer = server.store().find("customers", "CellNo", AppState.CELL);
        assertEquals("sara.ahmed@mail.example", customer.get("Email").getAsString());
        assertEquals("PO Box 55, Karachi", customer.get("BillingAddress").getAsString());
    }
}
