package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.AppState;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void editsMyProfileOnTheServerHereAndInTheDrawerHeader() {
        Context context = RuntimeEnvironment.getApplication();
        AppState.trackMeSignedIn(context);
        MainMenu mainMenu = Robolectric.buildActivity(MainMenu.class).setup().get();
        MainMenu.accountHeader.getView().findViewById(R.id.material_drawer_account_header_current).performClick();
        Intent intent = shadowOf(mainMenu).getNextStartedActivity();
        Profile_Page screen = Robolectric.buildActivity(Profile_Page.class, intent).setup().get();
        assertEquals("Sara Ahmed", screen.nameField.getText().toString());
        // shown, not editable, until the edit button is tapped
        assertFalse(screen.nameField.isEnabled());
        assertEquals(View.GONE, screen.submitButton.getVisibility());

        screen.floatButton.performClick();
        assertTrue(screen.nameField.isEnabled());
        assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
        screen.nameField.setText("Sara Khan");
        screen.genderField.performClick();
        Screens.choose(1);
        screen.submitButton.performClick();
        AppState.waitUntil(() -> "Profile updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("Sara Khan", server.store().find("users", "ID", AppState.EMAIL).get("Name").getAsString());
        Common_SocialProfile stored = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(context,
                PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);
        assertEquals("Sara Khan", stored.getName());
        assertEquals("Female", stored.getGender());
        assertEquals("TPL-10001", stored.getTrackId());
        assertEquals("Sara Khan", MainMenu.accountHeader.getActiveProfile().getName().getText());
    }
}
