package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private Auth screen;

    /** As TrackMe_Home opens it for a new account, which has no verified cell number; Pakistan is picked. */
    @Before
    public void openAndPickTheCountry() {
        screen = TrackMeScreens.newAccountsAuth();
        screen.countryField.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Country_list.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("country", "Pakistan").putExtra("code", "92"));
    }

    /** The code comes by SMS and is typed on Auth_pin: the number is the account's on the server, and Track Me opens. */
    @Test
    public void aNewAccountVerifiesItsNumberWithTheCodeFromTheSms() {
        assertEquals("Pakistan", screen.countryField.getText().toString());
        screen.numberField.setText("03007778899");
        screen.sendButton.performClick();
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+923007778899", sms.getDestinationAddress());
        Auth_pin pin = Robolectric.buildActivity(Auth_pin.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        pin.otpField.setText(sms.getText().split(" ")[0]);
        Screens.find(pin, pin.getString(R.string.tm_verify)).performClick();
        AppState.waitUntil(() -> shadowOf(pin).peekNextStartedActivity() != null);

        assertEquals("+923007778899", Store.text(server.store().find("users", "ID", "omar@mail.example"), "CellNumber"));
        assertTrue(SharedPrefsHelper.getBoolean2(context, PreferenceKey.auth2.toString()));
        // Track Me now opens on the account's groups (none yet) instead of sending it to verify a number
        TrackMe_Home home = Robolectric.buildActivity(TrackMe_Home.class, shadowOf(pin).getNextStartedActivity()).setup().get();
        AppState.waitUntil(() -> home.emptyPageView.getVisibility() == View.VISIBLE);
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /** Firebase verifies the number itself (instant verification or auto-retrieval): no code is typed, and Track Me opens. */
    @Test
    public void aNumberVerifiedWithoutTypingTheCodeIsSavedToo() {
        PhoneAuthProvider.OnVerificationStateChangedCallbacks app = screen.callbacks;
        screen.callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                app.onVerificationCompleted(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                app.onVerificationFailed(e);
            }

            // Firebase reads the code itself, so onCodeSent does not reach the screen
            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                String code = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().split(" ")[0];
                app.onVerificationCompleted(PhoneAuthProvider.getCredential(verificationId, code));
            }
        };
        screen.numberField.setText("03007778899");
        screen.sendButton.performClick();
        AppState.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Auth_pin pin = Robolectric.buildActivity(Auth_pin.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        AppState.waitUntil(() -> shadowOf(pin).peekNextStartedActivity() != null);
        assertEquals("+923007778899", Store.text(server.store().find("users", "ID", "omar@mail.example"), "CellNumber"));
        assertEquals(TrackMe_Home.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortOrAlreadyRegisteredNumberIsRefused() {
        screen.numberField.setText("30012");
        screen.sendButton.performClick();
        assertEquals("Please enter correct number with country code", ShadowToast.getTextOfLatestToast());

        screen.numberField.setText("03004445566");
        screen.sendButton.performClick();
        AppState.waitUntil(() -> "This number is already registered".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("a", SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.temp_mob_num.toString()));
    }
}
