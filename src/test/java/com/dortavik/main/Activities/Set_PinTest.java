package com.dortavik.main.Activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first step of the My Trakker log-in (cell number and PIN), and the other ways in that the screen offers. */
@RunWith(RobolectricTestRunner.class)
public class Set_PinTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Set_Pin as the intro opens it, with a cell number and PIN typed and sent. */
    private Set_Pin submit(String cell, String pin) {
        Set_Pin screen = Screens.open(Set_Pin.class, null);
        ((EditText) screen.findViewById(R.id.edit_cell)).setText(cell);
        ((EditText) screen.findViewById(R.id.edit_pin)).setText(pin);
        screen.findViewById(R.id.submit_btn).performClick();
        return screen;
    }

    @Test
    public void theSmsPasswordIsSentAndThePasswordScreenOpens() {
        Set_Pin screen = submit(AppState.CELL, AppState.PIN);
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(PasswordScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
        LoginInfo stored = LoginInfoCache.getLoginInfo(screen);
        assertEquals(AppState.CELL, stored.getCell_Number());
        assertEquals(AppState.PIN, stored.getPin_Code());
        String password = Store.text(server.store().find("customers", "CellNo", AppState.CELL), "Password");
        assertEquals(password + " is your Trakker password", Store.text(server.store().find("sms", "To", AppState.CELL), "Text"));
        assertFalse(SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));
    }

    @Test
    public void aWrongPinShowsTheServersMessageAndStoresNothing() {
        Set_Pin screen = submit(AppState.CELL, "9999");
        AppState.waitUntil(() -> Screens.dialogTitle().equals("Alert"));

        assertEquals("Invalid cell number or pin code", Screens.dialogText());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("a", SharedPrefsHelper.getStringOrDefault(screen, PreferenceKey.LoginInfo.toString()));
        assertTrue(server.store().all("sms").isEmpty());
    }

    @Test
    public void aCellNumberOrPinOfTheWrongLengthIsNotSent() {
        Set_Pin screen = submit("0300111223", AppState.PIN);

        assertEquals("Please enter valid Cell Number / Pincode", Screens.snackbar(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(server.store().all("sms").isEmpty());
    }

    @Test
    public void registerWithEmailOpensTheEmailLogIn() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.tv_register_with_email).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Google sign-in is the real client; where Google Play services don't answer, the sign-in fails. */
    @Test
    public void googleSignUpWithNoAnswerFromGoogleShowsAnError() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.btn_google).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, signIn.requestCode);
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().all("users").size());
    }

    /** Facebook log-in is the real SDK; when its page comes back without a log-in, the sign-up stops. */
    @Test
    public void facebookSignUpThatDoesNotLogInShowsAnError() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.btn_fb).performClick();

        ShadowActivity.IntentForResult logIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(logIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Error Occured.", ShadowToast.getTextOfLatestToast());
    }
}
