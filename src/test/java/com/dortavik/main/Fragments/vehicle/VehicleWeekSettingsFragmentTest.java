package com.dortavik.main.Fragments.vehicle;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.DataSettingsActivity;
import com.dortavik.main.R;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The Week page of the vehicle reports' data settings: the last seven days or the seven before them. */
@RunWith(RobolectricTestRunner.class)
public class VehicleWeekSettingsFragmentTest {

    private static String day(int offset) {
        return new SimpleDateFormat("dd MMM").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void thePreviousWeekIsChosenAndSaved() {
        DataSettingsActivity screen = VehicleDaySettingsFragmentTest.openSettings();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        View week = VehicleDaySettingsFragmentTest.page(screen, VehicleWeekSettingsFragment.class);
        assertEquals(day(-6) + " - " + day(0), Screens.text(week, R.id.tv_date1));
        assertEquals(day(-13) + " - " + day(-7), Screens.text(week, R.id.tv_date2));

        week.findViewById(R.id.rb_previous).performClick();
        screen.findViewById(R.id.tool_layout_save).performClick();

        assertEquals("previous week", VehicleDaySettingsFragmentTest.saved(screen.getApplication()).getWeekSetting());
        assertEquals("week", VehicleDaySettingsFragmentTest.saved(screen.getApplication()).getdatafilter());
    }
}
