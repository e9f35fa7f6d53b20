package com.dortavik.main.Activities;

import android.content.Intent;
import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.Activities.MainMenuActivities.ForgotPasswordActivity;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Track Me log-in with e-mail and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static LoginActivity logIn(String email, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.submit_btn).performClick();
        return screen;
    }

    @Test
    public void theStoredPasswordSignsTheUserIn() {
        LoginActivity screen = logIn(AppState.EMAIL, "sara1234");
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        Common_SocialProfile profile = GsonHolder.getGson().fromJson(
                SharedPrefsHelper.getStringOrDefault(screen, PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);
        assertEquals(AppState.EMAIL, profile.getID());
        assertEquals("Email", profile.getSocialType());
        assertEquals("TPL-10001", profile.getTrackId());
        assertTrue(SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity screen = logIn(AppState.EMAIL, "sara");
        AppState.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));
    }

    @Test
    public void anInvalidEmailIsCheckedBeforeThePassword() {
        LoginActivity screen = logIn("sara@", "");

        assertEquals(screen.getString(R.string.error_invalid_email), Screens.snackbar(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theLinksOpenSignUpAndPasswordReset() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.tv_forgot_pwd).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.tv_register_now).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
