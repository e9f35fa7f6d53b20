package com.dortavik.main.Fragments;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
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
        View entry = find(menu.getWindow().getDecorView(), menu.getString(R.string.Drawer_Menu_MyPackage));
        while (!(entry.getParent() instanceof RecyclerView)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        AppState.waitUntil(() -> menu.findViewById(R.id.package_name) != null
                && ((TextView) menu.findViewById(R.id.package_name)).length() > 0);
        return menu;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoPaidPackageTheFreePackageIsShown() {
        Activity menu = openMyPackage();

        assertEquals("Free", text(menu, R.id.package_name));
        assertEquals("none", text(menu, R.id.expiry_date));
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

        assertEquals("Track Me customized", text(menu, R.id.package_name));
        assertEquals("12/31/2099", text(menu, R.id.expiry_date));
        assertEquals("10", text(menu, R.id.member_limit));
        assertEquals("Location off alert\nLocation history", text(menu, R.id.addons));
    }
}
