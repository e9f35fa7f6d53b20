package com.dortavik.main.Fragments;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The drawer's "My Package" page: the user's Track Me package. */
@RunWith(RobolectricTestRunner.class)
public class CurrentPackageFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Opens the main menu and taps its drawer entry "My Package"; waits for the package. */
    private Activity openMyPackage() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Screens.clickEntry(menu, menu.getString(R.string.Drawer_Menu_MyPackage));
        AppState.waitUntil(() -> menu.findViewById(R.id.package_name) != null
                && ((TextView) menu.findViewById(R.id.package_name)).length() > 0);
        return menu;
    }

    @Test
    public void withNoPaidPackageTheFreePackageIsShown() {
        Activity menu = openMyPackage();

        assertEquals("Free", Screens.text(menu, R.id.package_name));
        assertEquals("none", Screens.text(menu, R.id.expiry_date));
        assertEquals(View.GONE, menu.findViewById(R.id.addon_layout).getVisibility());
    }

    @Test
    public void aPaidPackageListsOnlyItsTrackMeAddons() {
        // only a test arranges a paid package: the stand-in has none
        server.store().insert("trackme_subscriptions", new JsonParser().parse("{'SocialID': '" + AppState.EMAIL + "',"
                + " 'PackageID': '115', 'PackageName': 'Track Me customized', 'MaxAllowedMembers': '10',"
                + " 'ExpireOn': '12/31/2099', 'Addons': [{'CrmID': '886', 'Name': 'Location off alert'},"
                + " {'CrmID': '500', 'Name': 'Other product'}, {'CrmID': '890', 'Name': 'Location history'}]}")
                .getAsJsonObject());

        Activity menu = openMyPackage();

        assertEquals("Track Me customized", Screens.text(menu, R.id.package_name));
        assertEquals("12/31/2099", Screens.text(menu, R.id.expiry_date));
        assertEquals("10", Screens.text(menu, R.id.member_limit));
        assertEquals("Location off alert\nLocation history", Screens.text(menu, R.id.addons));
    }
}
