package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;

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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Add_UserTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void addsASecondaryUserToTheVehicleAndReturnsIt() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        // what Secondary_User's add button hands on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_User.class).putExtra("number", "LEA-1234").putExtra("vehicleId", "101");
        Add_User screen = Screens.open(Add_User.class, intent);
        screen.firstName.setText("Hina");
        screen.lastName.setText("Malik");
        screen.phoneNumber.setText("03009990011");
        screen.nic.setText("42201-7654321-2");
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Secondary user added to LEA-1234", Screens.dialogText());
        Screens.pressOk();
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("101", shadowOf(screen).getResultIntent().getStringExtra("vehicleId"));
        JsonObject user = server.store().find("contacts", "ContactNo", "03009990011");
        assertEquals("Hina", user.get("FirstName").getAsString());
        assertNotNull(server.store().find("contact_vehicles", "ContactID", user.get("ID").getAsString(), "VehicleId", "101"));
    }
}
