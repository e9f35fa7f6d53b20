package com.dortavik.main.Fragments;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.Activities.ContactUs;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Activities.MainMenuActivities.Businesses;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.Trakking_Main_Activity;
import com.dortavik.main.Activities.MainMenuActivities.Products;
import com.dortavik.main.Activities.MainMenuActivities.SOS;
import com.dortavik.main.Activities.MainMenuActivities.Services;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.Activities.MainMenuActivities.VirtualAgentActivity;
import com.dortavik.main.Activities.PasswordScreen;
import com.dortavik.main.Activities.Set_Pin;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.ProfileCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home menu of the main menu: each entry opens its part of the app, the two log-ins first where needed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void introSeen() {
        ProfileCache.clearCache();
        AppState.introSeen(app);
    }

    /** Taps the home menu's entry with that title and gives the screen it opens. */
    private Intent tap(int title) {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Screens.tapRow((RecyclerView) menu.findViewById(R.id.menu_items), menu.getString(title));
        return shadowOf(menu).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void myTrakkerAsksForTheLogInStepsNotYetDone() {
        Intent first = tap(R.string.Menu_trakker);
        assertEquals(Set_Pin.class.getName(), screen(first));
        assertFalse(first.getBooleanExtra(PreferenceKey.TrakkerCustomer.toString(), true));

        AppUtils.saveCredentials(app, AppState.PIN, AppState.CELL);
        assertEquals(PasswordScreen.class.getName(), screen(tap(R.string.Menu_trakker)));

        AppState.trakkerSignedIn(app);
        assertEquals(Trakking_Main_Activity.class.getName(), screen(tap(R.string.Menu_trakker)));
    }

    @Test
    public void trackMeAsksForASignUpFirst() {
        Intent first = tap(R.string.Menu_trakkme);
        assertEquals(Set_Pin.class.getName(), screen(first));
        assertTrue(first.getBooleanExtra(PreferenceKey.TrakkerCustomer.toString(), false));

        AppState.trackMeSignedIn(app);
        assertEquals(TrackMe_Home.class.getName(), screen(tap(R.string.Menu_trakkme)));
    }

    @Test
    public void theOtherEntriesOpenTheirScreens() {
        assertEquals(Products.class.getName(), screen(tap(R.string.Menu_product)));
        assertEquals(VirtualAgentActivity.class.getName(), screen(tap(R.string.Menu_agent)));
        assertEquals(Services.class.getName(), screen(tap(R.string.Menu_services)));
        assertEquals(Businesses.class.getName(), screen(tap(R.string.Menu_business)));
        assertEquals(SOS.class.getName(), screen(tap(R.string.Menu_sos)));
        assertEquals(ContactUs.class.getName(), screen(tap(R.string.Menu_help)));
    }
}
