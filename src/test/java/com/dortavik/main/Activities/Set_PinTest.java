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
import com.facebook.login.widget.LoginButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;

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

    /** Google's sign-in screen, answered (as Play services would) with the account the user picked: the user is signed up with it. */
    @Test
    public void googleSignUpSignsTheUserInWithTheirGoogleAccount() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.btn_google).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        assertTrue(signIn.intent.getBooleanExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, false));
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ID, "108812345").putExtra(GoogleSignIn.EXTRA_EMAIL, "hina@gmail.example")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Hina Raza").putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "http://127.0.0.1/hina.png"));
        // signed in once the server has the account; the main menu opens then
        AppState.waitUntil(() -> SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));

        assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = server.store().find("users", "ID", "108812345", "SocialType", "GOOGLE");
        assertEquals("Hina Raza", Store.text(user, "Name"));
        assertEquals("hina@gmail.example", Store.text(user, "EmailAddress"));
        assertEquals("http://127.0.0.1/hina.png", Store.text(user, "PicUrl"));
    }

    /** A Google sign-in that the user cancels: the sign-up stops with the app's message. */
    @Test
    public void aCancelledGoogleSignInShowsAnError() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.btn_google).performClick();

        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, signIn.requestCode);
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Error occured", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().all("users").size());
    }

    /** Facebook's log-in, answered by the Facebook app with the user's profile: the user is signed up with it. */
    @Test
    public void facebookSignUpSignsTheUserInWithTheirFacebookProfile() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.btn_fb).performClick();

        Intent logIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginButton.ACTION_LOG_IN, logIn.getAction());
        assertEquals(screen.getString(R.string.facebook_app_id), logIn.getStringExtra(LoginButton.EXTRA_APP_ID));
        assertEquals("public_profile,email,user_birthday", logIn.getStringExtra(LoginButton.EXTRA_PERMISSIONS));
        shadowOf(screen).receiveResult(logIn, Activity.RESULT_OK, new Intent()
                .putExtra(LoginButton.EXTRA_ID, "20931").putExtra(LoginButton.EXTRA_NAME, "Ayesha Malik")
                .putExtra(LoginButton.EXTRA_EMAIL, "ayesha@mail.example").putExtra(LoginButton.EXTRA_PICTURE, "http://127.0.0.1/ayesha.png"));
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = server.store().find("users", "ID", "20931", "SocialType", "FB");
        assertEquals("Ayesha Malik", Store.text(user, "Name"));
        assertEquals("ayesha@mail.example", Store.text(user, "EmailAddress"));
        assertEquals("http://127.0.0.1/ayesha.png", Store.text(user, "PicUrl"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Store.text(user, "DeviceToken"));
        assertTrue(SharedPrefsHelper.getBoolean2(screen, PreferenceKey.IsAuthenticated.toString()));
    }

    /** A Facebook log-in that the user cancels: the sign-up stops with the app's message. */
    @Test
    public void aCancelledFacebookLogInShowsAnError() {
        Set_Pin screen = Robolectric.buildActivity(Set_Pin.class).setup().get();
        screen.findViewById(R.id.btn_fb).performClick();

        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertEquals("Error Occured.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(2, server.store().all("users").size());
    }
}
