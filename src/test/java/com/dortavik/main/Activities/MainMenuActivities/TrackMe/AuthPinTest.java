package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthPinTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** A new account asks Auth for a code for its number, and types another code than the SMS brought. */
    @Test
    public void aWrongCodeIsRefusedAndTheNumberIsNotSaved() {
        Context context = RuntimeEnvironment.getApplication();
        Auth auth = TrackMeScreens.newAccountsAuth();
        auth.countryField.performClick();
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("code", "92"));
        auth.numberField.setText("03007778899");
        auth.sendButton.performClick();
        AppState.waitUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Auth_pin screen = Robolectric.buildActivity(Auth_pin.class, shadowOf(auth).getNextStartedActivity()).setup().get();

        screen.verify(null);
        assertEquals("Please enter a valid verification code", ShadowToast.getTextOfLatestToast());

        String sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().split(" ")[0];
        screen.otpField.setText(String.format(Locale.US, "%06d", (Integer.parseInt(sent) + 1) % 1_000_000));
        screen.verify(null);
        AppState.waitUntil(() -> "Wrong pin".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(Store.text(server.store().find("users", "ID", "omar@mail.example"), "CellNumber"));
        assertFalse(SharedPrefsHelper.getBoolean2(context, PreferenceKey.auth2.toString()));

        screen.changeNumberLink.performClick();
        assertEquals(Auth.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
