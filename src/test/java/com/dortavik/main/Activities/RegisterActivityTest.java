package com.dortavik.main.Activities;

import android.widget.EditText;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.Auth;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.AppState;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Track Me sign-up with a name and an e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Fills the form and submits it (also the start of a new account's Track Me, see TrackMeScreens). */
    public static RegisterActivity register(String name, String email) {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_your_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_your_email)).setText(email);
        screen.findViewById(R.id.bt_register).performClick();
        return screen;
    }

    @Test
    public void aNewUserIsSignedUpAndSignedIn() {
        RegisterActivity screen = register(" Omar Farooq ", "omar@mail.example");
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = server.store().find("users", "ID", "omar@mail.example");
        assertEquals("Omar Farooq", Store.text(user, "Name"));
        assertEquals("Email", Store.text(user, "SocialType"));
        Common_SocialProfile profile = GsonHolder.getGson().fromJson(
                SharedPrefsHelper.getStringOrDefault(screen, PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);
        assertEquals(Store.text(user, "TrackId"), profile.getTrackId());
        assertEquals("omar@mail.example", profile.getEmailAddress());
        // with no number yet, Track Me first has one verified
        TrackMe_Home trackMe = Robolectric.buildActivity(TrackMe_Home.class).setup().get();
        assertEquals(Auth.class.getName(), shadowOf(trackMe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNameIsRequiredBeforeTheEmail() {
        RegisterActivity screen = register(" ", "not an email");

        assertEquals(screen.getString(R.string.error_empty_name), Screens.snackbar(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, server.store().all("users").size());
    }
}
