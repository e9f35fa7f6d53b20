package com.dortavik.main.Fragments.vehicle;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.DataSettingsActivity;
import com.dortavik.main.AppState;
import com.dortavik.main.Models.VT.DataSettingModel;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Day page of the vehicle reports' data settings: today or yesterday. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDaySettingsFragmentTest {

    /** The data settings as a report screen opens them, with the defaults it stores first. */
    static DataSettingsActivity openSettings() {
        DataSettingModel defaults = new DataSettingModel();
        defaults.setDaySetting("today");
        defaults.setWeekSetting("this week");
        defaults.setdatafilter("day");
        SharedPrefsHelper.saveStringValue(new Gson().toJson(defaults), PreferenceKey.DataSettings.toString(), RuntimeEnvironment.getApplication());
        DataSettingsActivity screen = Robolectric.buildActivity(DataSettingsActivity.class).setup().get();
        AppState.waitUntil(() -> ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter() != null);
        return screen;
    }

    static View page(DataSettingsActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static DataSettingModel saved(Application app) {
        return new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(app, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
    }

    @Test
    public void yesterdayIsChosenAndSaved() {
        DataSettingsActivity screen = openSettings();
        View day = page(screen, VehicleDaySettingsFragment.class);
        assertTrue(((RadioButton) day.findViewById(R.id.rb_current)).isChecked());
        assertEquals(new SimpleDateFormat("EEE, d MMM").format(new Date(System.currentTimeMillis() - 86400000L)),
                ((TextView) day.findViewById(R.id.tv_date2)).getText().toString());

        day.findViewById(R.id.rb_previous).performClick();
        screen.findViewById(R.id.tool_layout_save).performClick();

        assertEquals("yesterday", saved(screen.getApplication()).getDaySetting());
        assertEquals("day", saved(screen.getApplication()).getdatafilter());
        assertTrue(screen.isFinishing());
    }
}
