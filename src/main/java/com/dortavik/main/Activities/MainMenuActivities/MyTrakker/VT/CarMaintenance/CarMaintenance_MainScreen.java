/*
 * Shows a vehicle maintenance screen with two tabs, "Scheduled" and "History", each backed by a
 * fragment in a ViewPager that a TabLayout mirrors. onCreate inflates the layout, then bindViews
 * looks up the views and wires the main button and info icon, setupViewPager fills the pager, the
 * tabs are linked to it, and the toolbar becomes the action bar. The five sub-button rows share
 * the fabsExpanded flag with collapseFabMenu, which slides them back and hides them once the slide
 * ends. bindViews must run before setupViewPager and setFabClickListeners, because both read
 * fields that it assigns.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.v7.widget.Toolbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import com.dortavik.main.R;

import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Fragments.maintenance.MaintenanceHistoryFragment;
import com.dortavik.main.Fragments.maintenance.ScheduledMaintenanceFragment;

import java.util.ArrayList;
import java.util.List;

public class CarMaintenance_MainScreen extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    /**
     * Captures this activity when the instance is built; the main button handler uses it as the
     * Intent's source.
     */
    private Context context = this;
    private ViewPager viewPager;
    Toolbar toolbar;
    FloatingActionButton fab;
    LinearLayout brakeFab, filterFab, serviceFab, jumpFab, fuelFab;
    View fabBackgroundLayout;
    private ImageView infoIcon;
    /**
     * Read by the animation-end callback to decide whether the rows should be hidden;
     * collapseFabMenu clears it.
     */
    boolean fabsExpanded = false;

    /**
     * Clears the flag first so the end callback sees the menu as closed. It hides the dim
     * background at once, turns the main button back to rotation 0 and slides all five rows to
     * translationY 0. The rows are hidden only after the slide, so they stay visible while they
     * move.
     */
    private void collapseFabMenu() {
        fabsExpanded = false;
        fabBackgroundLayout.setVisibility(View.GONE);
        fab.animate().rotation(0);
        brakeFab.animate().translationY(0);
        filterFab.animate().translationY(0);
        serviceFab.animate().translationY(0);
        jumpFab.animate().translationY(0);
        // Only fuelFab's animation carries a listener. Its end stands in for all five rows,
        // because the five animations start together here and none sets its own duration.
        fuelFab.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Checks the flag again because the menu may have been reopened during the slide;
                // hiding the rows then would remove rows that were just shown.
                if (!fabsExpanded) {
                    brakeFab.setVisibility(View.GONE);
                    filterFab.setVisibility(View.GONE);
                    serviceFab.setVisibility(View.GONE);
                    jumpFab.setVisibility(View.GONE);
                    fuelFab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

    }

    /**
     * Needs setContentView to have run, since every id is looked up in that layout.
     */
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        toolbar = (Toolbar) findViewById(R.id.tool_bar_maintenance);
        infoIcon = (ImageView) findViewById(R.id.ivInfoIcon);
        //FABs
        brakeFab = (LinearLayout) findViewById(R.id.llBrakeFab);
        filterFab = (LinearLayout) findViewById(R.id.llFilterFab);
        serviceFab = (LinearLayout) findViewById(R.id.llServiceFab);
        jumpFab = (LinearLayout) findViewById(R.id.llJumpFab);
        fuelFab = (LinearLayout) findViewById(R.id.llFuelFab);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        FloatingActionButton fab4 = (FloatingActionButton) findViewById(R.id.fab4);
        fabBackgroundLayout = findViewById(R.id.fabBGLayout);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add-reminder screen finishes this one, so pressing back there does
                // not return to this screen.
                startActivity(new Intent(context, AddMaintenanceReminderActivity.class));
                CarMaintenance_MainScreen.this.finish();
            }
        });
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main button, this leaves the activity open, so back returns here.
                startActivity(new Intent(CarMaintenance_MainScreen.this, VehicleMaintenanceInfoActivity.class));
            }
        });
    }

    /**
     * Sends clicks from all five rows to this activity's onClick.
     */
    private void setFabClickListeners() {
        brakeFab.setOnClickListener(this);
        filterFab.setOnClickListener(this);
        fuelFab.setOnClickListener(this);
        jumpFab.setOnClickListener(this);
        serviceFab.setOnClickListener(this);
    }

    /**
     * The order of the addFragment calls sets tab positions: Scheduled is page 0 and History is
     * page 1. Both fragments are created once here and kept by the adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ScheduledMaintenanceFragment(), "Scheduled");
        adapter.addFragment(new MaintenanceHistoryFragment(), "History");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page selection collapses the FAB menu, so it never stays open across a page
                // change.
                collapseFabMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in each describes the same
     * page. getCount, getItem and getPageTitle all read these lists.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together, which keeps their lengths equal; adding the same
         * fragment twice yields two pages.
         */
        public void addFragment(Fragment fb, String title) {
            fragments.add(fb);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside 0 to getCount()-1 makes ArrayList.get throw
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_maintenance__main_screen);
        bindViews();
        setupViewPager(viewPager);
        // Runs after the adapter is set, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Vehicle Maintenance");
        // getSupportActionBar can return null, so the up and home flags are set only when an
        // action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setFabClickListeners();
    }

}
