package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.os.Looper;
import android.widget.RadioButton;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackMeDataSettingsActivityTest {

    @Test
    public void savesTheChosenWeekPeriodForTheHistory() {
        Context context = RuntimeEnvironment.getApplication();
        // the defaults that Location_History_Detail stores before it opens this screen
        SharedPrefsHelper.saveStringValue("{\"datafilter\":\"day\",\"daySetting\":\"today\",\"weekSetting\":\"this week\",\"monthSetting\":\"this month\"}",
                PreferenceKey.TrackMeDataSettings.toString(), context);
        TrackMeDataSettingsActivity screen = Robolectric.buildActivity(TrackMeDataSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) screen.findViewById(R.id.rb_last7)).performClick();
        screen.saveLayout.performClick();

        TrackMeDataSettingModel saved = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(context,
                PreferenceKey.TrackMeDataSettings.toString()), TrackMeDataSettingModel.class);
        assertEquals("week", saved.getdatafilter());
        assertEquals("last 7 days", saved.getWeekSetting());
        assertEquals("yes", SharedPrefsHelper.getStringWithDefault(context, PreferenceKey.IsDataSettingsChanged.toString()));
        assertTrue(screen.isFinishing());
    }
}
