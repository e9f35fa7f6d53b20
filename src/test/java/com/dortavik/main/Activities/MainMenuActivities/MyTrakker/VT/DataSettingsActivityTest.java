package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dortavik.main.AppState;
import com.dortavik.main.Fragments.vehicle.VehicleWeekSettingsFragment;
import com.dortavik.main.Models.VT.DataSettingModel;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataSettingsActivityTest {

    @Test
    public void savesTheChosenWeekAsTheAnalyticsFilter() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        // the defaults an analytics screen stores before it opens this one
        SharedPrefsHelper.saveStringValue("{\"daySetting\":\"today\",\"weekSetting\":\"this week\",\"datafilter\":\"day\"}",
                PreferenceKey.DataSettings.toString(), RuntimeEnvironment.getApplication());
        DataSettingsActivity screen = Screens.open(DataSettingsActivity.class, null);
        AppState.waitUntil(() -> screen.viewPager.getAdapter() != null);

        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof VehicleWeekSettingsFragment) {
                page.getView().findViewById(R.id.rb_previous).performClick();
            }
        }
        screen.saveLayout.performClick();

        DataSettingModel saved = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(screen, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
        assertEquals("week", saved.getdatafilter());
        assertEquals("previous week", saved.getWeekSetting());
        assertEquals("today", saved.getDaySetting());
        assertEquals("yes", SharedPrefsHelper.getStringWithDefault(screen, PreferenceKey.IsDataSettingsChanged.toString()));
        assertTrue(screen.isFinishing());
    }
}
