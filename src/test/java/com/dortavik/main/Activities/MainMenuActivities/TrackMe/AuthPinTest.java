package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthPinTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theCodeGoesToFirebaseWhichRefusesIt() {
        Context context = RuntimeEnvironment.getApplication();
        AppState.trackMeSignedIn(context);
        // what Auth stored when it asked for the code
        SharedPrefsHelper.saveString("+923007778899", PreferenceKey.temp_mob_num.toString(), context);
        SharedPrefsHelper.saveString("verification-1", PreferenceKey.num_pin.toString(), context);
        Auth_pin screen = Robolectric.buildActivity(Auth_pin.class, new Intent(context, Auth_pin.class)).setup().get();

        screen.verify(null);
        assertEquals("Please enter a valid verification code", ShadowToast.getTextOfLatestToast());

        screen.otpField.setText("123456");
        screen.verify(null);
        AppState.waitUntil(() -> "Wrong pin".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Firebase sign-in is a stand-in that always fails: the number is not saved
        assertEquals("+923001112233", server.store().find("users", "ID", AppState.EMAIL).get("CellNumber").getAsString());
        assertFalse(SharedPrefsHelper.getBoolean2(context, PreferenceKey.auth2.toString()));

        screen.changeNumberLink.performClick();
        assertEquals(Auth.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
