package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private Auth screen;

    /** As TrackMe_Home opens it for a profile without a verified cell number; Pakistan is picked. */
    @Before
    public void openAndPickTheCountry() {
        AppState.trackMeSignedIn(context);
        screen = Robolectric.buildActivity(Auth.class, new Intent(context, Auth.class)).setup().get();
        screen.countryField.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Country_list.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("country", "Pakistan").putExtra("code", "92"));
    }

    @Test
    public void aFreeNumberIsSentToFirebaseForItsCode() {
        assertEquals("Pakistan", screen.countryField.getText().toString());
        screen.numberField.setText("03007778899");
        screen.sendButton.performClick();
        AppState.waitUntil(() -> SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.temp_mob_num.toString()).startsWith("+"));

        assertEquals("+923007778899", SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.temp_mob_num.toString()));
        // Firebase phone sign-in is a stand-in that sends no code, so the code screen does not follow
        assertFalse(SharedPrefsHelper.getBoolean2(context, PreferenceKey.auth1.toString()));
        assertNull(shadowOf(screen).getNextStartedActivity());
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
