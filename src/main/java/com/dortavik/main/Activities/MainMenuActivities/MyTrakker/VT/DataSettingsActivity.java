/*
 * Lets the user choose between a day and a week data filter. onCreate reads the saved settings
 * JSON from shared preferences into the model, builds a two-tab pager (Day, Week) and attaches it
 * through a task whose background step does nothing. The save control sets the filter from the
 * current tab, marks IsDataSettingsChanged as "yes", stores the model back as JSON and closes the
 * screen. The model sits in a public static field, so it is shared beyond this instance.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dortavik.main.Fragments.vehicle.VehicleDaySettingsFragment;
import com.dortavik.main.Fragments.vehicle.VehicleWeekSettingsFragment;
import com.dortavik.main.Models.VT.DataSettingModel;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class DataSettingsActivity extends AppCompatActivity  {

    DataSettingsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout saveLayout;
    /**
     * Static, so there is one model for the whole process; each onCreate replaces it with a fresh
     * copy parsed from preferences.
     */
    public static DataSettingModel dataSettings;

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any item whose id differs from the constant goes to the superclass; the matching item runs
     * back navigation and reports the event as handled.
     */
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        if(paramMenuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(paramMenuItem);
        }

        onBackPressed();
        return true;
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.fragment_data_settings);

        // The stored JSON under the DataSettings key becomes the model that the save handler later
        // edits and writes back under the same key.
        String dataSettingsString = SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString());
        dataSettings = new Gson().fromJson(dataSettingsString, DataSettingModel.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        saveLayout = (LinearLayout) findViewById(R.id.tool_layout_save);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Data Setting");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // The adapter is only created here; it is attached to the pager in
        // LoadTabsTask.onPostExecute, which runs on the main thread after the empty background
        // step.
        pagerAdapter = new DataSettingsActivity.DataSettingsPagerAdapter(getSupportFragmentManager());
         new DataSettingsActivity.LoadTabsTask().execute(new Void[0]);

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current pager position picks the filter: position 0 (Day tab) stores "day",
                // any other position stores "week".
                if (viewPager.getCurrentItem() == 0) {
                    dataSettings.setdatafilter("day");
                } else {
                    dataSettings.setdatafilter("week");
                }

                // The change flag and the settings JSON are saved under separate keys, and both
                // writes happen before finish closes the screen.
                SharedPrefsHelper.saveStringValue("yes", PreferenceKey.IsDataSettingsChanged.toString(), DataSettingsActivity.this);

                SharedPrefsHelper.saveStringValue(new Gson().toJson(dataSettings), PreferenceKey.DataSettings.toString(), DataSettingsActivity.this);
               finish();
            }
        });
    }

    /**
     * doInBackground does nothing and returns null, so the task only delays attaching the adapter
     * and tabs until onPostExecute on the main thread.
     */
    private class LoadTabsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            applyTabs(result);
        }


        protected void applyTabs(Void result) {
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * A fixed two-page adapter; the order in titles has to match the positions that getItem maps
     * to fragments.
     */
    public class DataSettingsPagerAdapter extends FragmentPagerAdapter {

        private final List<String> titles;

        public DataSettingsPagerAdapter(FragmentManager manager) {

            super(manager);
            titles = new ArrayList<>();
            titles.add("Day");
            titles.add("Week");
        }

        @Override
        public Fragment getItem(int position) {
            // With getCount fixed at 2, only positions 0 and 1 are requested; any other position
            // falls back to the day fragment.
            switch (position) {
                case 0:
                    return VehicleDaySettingsFragment.newInstance("s1", "s1");
                case 1:
                    return VehicleWeekSettingsFragment.newInstance("s1", "s1");

                default:
                    return VehicleDaySettingsFragment.newInstance("s1", "s1");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The count is fixed at 2, matching the two entries in titles.
            return 2;
        }
    }
}
