package com.dortavik.main.Fragments;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.Add_Device;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.All_Device_Location;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.Device_Settings;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.GeoFence_List;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT.PT_History;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.Trakking_Main_Activity;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My Trakker's personal tracking tab: each entry opens its tracker screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTrackingFragmentTest {

    @Test
    public void eachEntryOpensItsTrackerScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.trakkerSignedIn(app);
        SharedPrefsHelper.saveString("true", PreferenceKey.isPrivacyAccepted.toString(), app);
        Trakking_Main_Activity home = Robolectric.buildActivity(Trakking_Main_Activity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView menu = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonalTrackingFragment) {
                menu = tab.getView().findViewById(R.id.pt_rc_mainmenu);
            }
        }
        int[] titles = {R.string.PersonalTrakkingMenu1, R.string.PersonalTrakkingMenu2, R.string.PersonalTrakkingMenu3,
                R.string.PersonalTrakkingMenu4, R.string.PersonalTrakkingMenu6};
        Class<?>[] screens = {Add_Device.class, All_Device_Location.class, PT_History.class, GeoFence_List.class, Device_Settings.class};
        for (int i = 0; i < titles.length; i++) {
            Screens.tapRow(menu, home.getString(titles[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
