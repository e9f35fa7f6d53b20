package com.dortavik.main.Activities;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.dortavik.main.Activities.MainMenuActivities.Businesses;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.main.network.Endpoints;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of the main menu and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        ProfileCache.clearCache();
        AppState.trackMeSignedIn(app);
        AppState.trakkerSignedIn(app);
    }

    @Test
    public void theDrawerOpensTheFaqsThePrivacyPolicyAndAboutUs() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

        Screens.clickEntry(menu, menu.getString(R.string.Drawer_Menu_Faq));
        assertEquals("FAQs", ((Toolbar) menu.findViewById(R.id.toolbar_main_menu)).getTitle().toString());
        assertNotNull(Screens.find(menu, menu.getString(R.string.faqs_text)));

        Screens.clickEntry(menu, menu.getString(R.string.Drawer_Menu_Privacy));
        assertNotNull(Screens.find(menu, menu.getString(R.string.privacy_policy_text)));

        Screens.clickEntry(menu, menu.getString(R.string.Drawer_Menu_Aboutus));
        assertEquals(Businesses.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutForgetsTheAccountsButNotTheIntro() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Screens.clickEntry(menu, menu.getString(R.string.Drawer_Menu_Logout));

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("a", SharedPrefsHelper.getStringOrDefault(app, PreferenceKey.SocialProfile.toString()));
        assertEquals("a", SharedPrefsHelper.getStringOrDefault(app, PreferenceKey.LoginInfo.toString()));
        assertTrue(SharedPrefsHelper.getBoolean2(app, PreferenceKey.FirstTimeLaunch.toString()));
        assertEquals(Set_Pin.class.getName(), shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBirthdayPushShowsItsPicture() {
        Intent push = new Intent(app, MainMenu.class).putExtra("custom_type", "birthday_dialog")
                .putExtra("image_url", Endpoints.serverHost + "/birthday.png");
        Robolectric.buildActivity(MainMenu.class, push).setup();

        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        picture.findViewById(R.id.btn_close).performClick();
        assertFalse(picture.isShowing());
    }
}
