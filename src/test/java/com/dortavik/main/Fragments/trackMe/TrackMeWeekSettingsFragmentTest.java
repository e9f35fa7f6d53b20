package com.dortavik.main.Fragments.trackMe;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMeDataSettingsActivity;
import com.dortavik.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Week page of the location history's data settings: this week from Monday, the previous week, the last 7 days. */
@RunWith(RobolectricTestRunner.class)
public class TrackMeWeekSettingsFragmentTest {

    @Test
    public void theLastSevenDaysAreChosenAndSaved() {
        TrackMeDataSettingsActivity screen = TrackMeDaySettingsFragmentTest.openSettings();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        View week = TrackMeDaySettingsFragmentTest.page(screen, TrackMeWeekSettingsFragment.class);
        assertTrue(((RadioButton) week.findViewById(R.id.rb_current)).isChecked());
        Calendar monday = Calendar.getInstance();
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, -1);
        }
        String thisWeek = ((TextView) week.findViewById(R.id.tv_date1)).getText().toString();
        assertTrue(thisWeek, thisWeek.startsWith(new SimpleDateFormat("dd MMM").format(monday.getTime()) + " - "));

        week.findViewById(R.id.rb_last7).performClick();
        screen.findViewById(R.id.tool_layout_save).performClick();

        assertEquals("last 7 days", TrackMeDaySettingsFragmentTest.saved(screen.getApplication()).getWeekSetting());
        assertEquals("week", TrackMeDaySettingsFragmentTest.saved(screen.getApplication()).getdatafilter());
    }
}
