package com.dortavik.main.Fragments.trackMe;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMeDataSettingsActivity;
import com.dortavik.main.AppState;
import com.dortavik.main.Models.TrackMeDataSettingModel;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Day page of the location history's data settings: today or yesterday. */
@RunWith(RobolectricTestRunner.class)
public class TrackMeDaySettingsFragmentTest {

    /** The data settings as the location history opens them, with the defaults it stores first. */
    static TrackMeDataSettingsActivity openSettings() {
        TrackMeDataSettingModel defaults = new TrackMeDataSettingModel();
        defaults.setDaySetting("today");
        defaults.setWeekSetting("this week");
        defaults.setMonthSetting("this month");
        defaults.setdatafilter("day");
        SharedPrefsHelper.saveStringValue(new Gson().toJson(defaults), PreferenceKey.TrackMeDataSettings.toString(), RuntimeEnvironment.getApplication());
        TrackMeDataSettingsActivity screen = Robolectric.buildActivity(TrackMeDataSettingsActivity.class).setup().get();
        AppState.waitUntil(() -> ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter() != null);
        return screen;
    }

    static View page(TrackMeDataSettingsActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static TrackMeDataSettingModel saved(Application app) {
        return new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(app, PreferenceKey.TrackMeDataSettings.toString()), TrackMeDataSettingModel.class);
    }

    @Test
    public void yesterdayIsChosenAndSaved() {
        TrackMeDataSettingsActivity screen = openSettings();
        View day = page(screen, TrackMeDaySettingsFragment.class);
        assertTrue(((RadioButton) day.findViewById(R.id.rb_current)).isChecked());

        day.findViewById(R.id.rb_previous).performClick();
        screen.findViewById(R.id.tool_layout_save).performClick();

        assertEquals("yesterday", saved(screen.getApplication()).getDaySetting());
        assertEquals("day", saved(screen.getApplication()).getdatafilter());
    }
}
