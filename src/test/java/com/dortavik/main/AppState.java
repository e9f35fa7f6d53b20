package com.dortavik.main;

import android.content.Context;
import android.os.Looper;

import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For tests that start behind the sign-in screens: stores what those screens store for the seed's user
 * (stubs/standin-seed.json), and waits for the server's answers on the main looper.
 */
public final class AppState {

    public static final String EMAIL = "sara@mail.example";
    public static final String CELL = "03001112233";
    public static final String PIN = "1234";

    private AppState() {
    }

    /** The intro slides were seen (WelcomeActivity). */
    public static void introSeen(Context context) {
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.FirstTimeLaunch.toString(), context);
    }

    /** What LoginActivity stores after an e-mail log-in (Track Me). */
    public static Common_SocialProfile trackMeSignedIn(Context context) {
        introSeen(context);
        Common_SocialProfile profile = new Common_SocialProfile();
        profile.setID(EMAIL);
        profile.setEmailAddress(EMAIL);
        profile.setName("Sara Ahmed");
        profile.setPicUrl("");
        profile.setSocialType("Email");
        profile.setDeviceType("Android");
        profile.setCellNumber("+923001112233");
        profile.setGender("female");
        profile.setTrackId("TPL-10001");
        SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(profile, Common_SocialProfile.class), PreferenceKey.SocialProfile.toString(), context);
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.IsAuthenticated.toString(), context);
        return profile;
    }

    /** What Set_Pin and PasswordScreen store after a Trakker log-in (cell number, PIN, SMS password). */
    public static LoginInfo trakkerSignedIn(Context context) {
        introSeen(context);
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setCell_Number(CELL);
        loginInfo.setPin_Code(PIN);
        loginInfo.setPassword("482913");
        loginInfo.setName("Sara Ahmed");
        loginInfo.setEmail(EMAIL);
        SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(loginInfo), PreferenceKey.LoginInfo.toString(), context);
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.IsAuthenticated.toString(), context);
        return loginInfo;
    }

    /** Runs the main looper until the condition holds (server answers arrive there), or fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
