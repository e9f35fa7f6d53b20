package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Update_Secondary_UserTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void loadsTheUsersDetailsAndSavesTheEdit() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        // what Secondary_User's update button hands on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Update_Secondary_User.class).putExtra("ContactId", "501").putExtra("name", "Ali Raza");
        Update_Secondary_User screen = Screens.open(Update_Secondary_User.class, intent);
        AppState.waitUntil(() -> screen.firstNameField.getText().length() > 0);
        assertEquals("Raza", screen.lastNameField.getText().toString());
        assertEquals("03005556677", screen.contactNumberField.getText().toString());

        screen.lastNameField.setText("Raza Khan");
        screen.submitButton.performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Secondary user updated", Screens.dialogText());
        assertEquals("Raza Khan", server.store().find("contacts", "ID", "501").get("LastName").getAsString());
    }
}
