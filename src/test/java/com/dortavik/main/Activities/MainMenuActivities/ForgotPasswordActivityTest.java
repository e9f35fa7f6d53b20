package com.dortavik.main.Activities.MainMenuActivities;

import android.widget.EditText;

import com.dortavik.main.Activities.LoginActivity;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.standin.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request for a forgotten Track Me password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static ForgotPasswordActivity request(String email) {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.agent_code)).setText(email);
        screen.findViewById(R.id.submit_btn).performClick();
        return screen;
    }

    @Test
    public void theUserIsMailedThePasswordAndGoesBackToLogIn() {
        ForgotPasswordActivity screen = request(AppState.EMAIL);
        AppState.waitUntil(() -> Screens.dialogTitle().equals(screen.getString(R.string.title_forgot_password)));

        assertEquals(screen.getString(R.string.content_forgot_success), Screens.dialogText());
        assertEquals("Your password is sara1234", Store.text(server.store().find("mails", "To", AppState.EMAIL), "Text"));
        Screens.pressOk();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownEmailIsToldSo() {
        request("nobody@mail.example");
        AppState.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No user found against this email", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("mails").isEmpty());
    }
}
