package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Create_Group screen;

    @Before
    public void openFromTheHomeScreen() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Create_Group.class, new Intent(RuntimeEnvironment.getApplication(), Create_Group.class)).setup().get();
    }

    @Test
    public void createsAGroupWithMeAsItsAdmin() {
        screen.groupNameField.setText("Cousins");
        screen.categoryField.performClick();
        Screens.choose(1);
        assertEquals("Family", screen.categoryField.getText().toString());
        screen.descField.setText("Weekend trips");
        screen.submitButton.performClick();
        AppState.waitUntil(() -> "Group created successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JsonObject group = server.store().find("groups", "Group_Name", "Cousins");
        assertEquals("Family", group.get("Group_Category").getAsString());
        assertEquals("sara@mail.example", group.get("Admin_Social_ID").getAsString());
        assertEquals("116", group.get("PackageID").getAsString());
        assertNotNull(server.store().find("members", "GroupID", group.get("ID").getAsString(), "SocialID", "sara@mail.example"));
        // the default picture is sent when none is picked
        assertNotNull(server.store().find("pictures", "Key", "group-" + group.get("ID").getAsString()));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrackMe_Home.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void aNameAndACategoryAreRequired() {
        screen.descField.setText("Weekend trips");
        screen.submitButton.performClick();

        assertEquals(ErrorMessage.BlankField.toString(), screen.groupNameField.getError().toString());
        assertEquals(ErrorMessage.BlankField.toString(), screen.categoryField.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, server.store().all("groups").size());
    }
}
