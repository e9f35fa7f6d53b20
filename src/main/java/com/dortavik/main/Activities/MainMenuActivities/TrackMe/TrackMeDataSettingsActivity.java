/*
 * Lets the user choose a data filter by moving between Day and Week tabs and saves that choice.
 * onCreate loads the settings model from shared preferences into the public static settingModel
 * and builds the pager adapter. LoadTabsTask attaches the adapter and tabs in onPostExecute, after
 * onCreate has returned. The save button maps the current tab to a filter string, stores a changed
 * flag and the model's JSON, and closes the activity.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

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
import com.dortavik.main.Fragments.trackMe.TrackMeDaySettingsFragment;
import com.dortavik.main.Fragments.trackMe.TrackMeWeekSettingsFragment;
import com.dortavik.main.Models.TrackMeDataSettingModel;
import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class TrackMeDataSettingsActivity extends AppCompatActivity {
    LinearLayout saveLayout;
    ViewPager viewPager;
    TrackMePagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * Static, so it is reachable without a reference to the activity; each onCreate replaces it
     * with a fresh copy from preferences.
     */
    public static TrackMeDataSettingModel settingModel;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_data_settings);
        settingModel = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.TrackMeDataSettings.toString()), TrackMeDataSettingModel.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        saveLayout = (LinearLayout)findViewById(R.id.tool_layout_save);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Data Setting");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        pagerAdapter = new TrackMePagerAdapter(getSupportFragmentManager());

        new LoadTabsTask().execute();

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab index to filter: 0 gives "day", 1 gives "week", any other index gives
                // "month".
                if(viewPager.getCurrentItem() == 0){
                    settingModel.setdatafilter("day");
                }
                else if(viewPager.getCurrentItem() == 1){
                    settingModel.setdatafilter("week");
                }
                else {
                    settingModel.setdatafilter("month");
                }

                // The "yes" flag is stored alongside the model so readers can tell the settings
                // were changed here.
                SharedPrefsHelper.saveStringValue("yes",PreferenceKey.IsDataSettingsChanged.toString(),TrackMeDataSettingsActivity.this);
                SharedPrefsHelper.saveStringValue(new Gson().toJson(settingModel), PreferenceKey.TrackMeDataSettings.toString(), TrackMeDataSettingsActivity.this);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Serves two fixed pages; the order of tabTitles must match the positions in getItem.
     */
    public class TrackMePagerAdapter extends FragmentPagerAdapter {
        private final List<String> tabTitles = new ArrayList<>();

        public TrackMePagerAdapter(FragmentManager fm) {
            super(fm);
            tabTitles.add("Day");
            tabTitles.add("Week");
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return TrackMeDaySettingsFragment.newInstance();
                case 1:
                    return TrackMeWeekSettingsFragment.newInstance();
                default:
                    // Positions other than 0 and 1 fall back to the day fragment.
                    return TrackMeDaySettingsFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * The background step does nothing; onPostExecute runs on the main thread, so the adapter is
     * attached a little after onCreate finishes.
     */
    private class LoadTabsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager builds one tab per page, labelled from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
