/*
 * Shows the vehicle analytics submenu and sends each tapped entry to its report screen. onCreate
 * builds the entries with MenuFactory and shows them through SubMenuAdapter2. On a tap, it matches
 * the entry's title against string resources to pick the activity and passes the title as the
 * "name" extra. When the saved preference flag is false, it highlights the header title with a tap
 * target and then saves the flag as true.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Model_SubMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.SubMenuAdapter2;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.List;

public class VehicleAnalytics extends BaseActivity2 {

    RecyclerView recyclerView;
    SubMenuAdapter2 adapter;
    List<Model_SubMenu> menuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_analytics);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_vehicle_analytics);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_analytics);

        final TextView titleTextView = (TextView) findViewById(R.id.title_vt_analytics);
        // This header view carries the screen heading and is also the anchor for the tap target
        // below.
        titleTextView.setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        // The toolbar title is cleared so only the separate header view shows a heading.
        toolbar.setTitle("");


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // Kept in a field so the click handler can read the tapped entry's title by position.
        menuItems = MenuFactory.buildReportSubMenu(this);

        adapter = new SubMenuAdapter2(this, menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                Intent intent = null;

                // The activity is chosen by comparing the entry's displayed title with three
                // string resources, so MenuFactory titles must match those strings exactly.
                if(menuItems.get(position).getTitle().equals(getResources().getString(R.string.VA_Menu_getDriver))) {

                    intent = new Intent(VehicleAnalytics.this, DriverScoreboardActivity.class);
                }

                else if(menuItems.get(position).getTitle().equals(getResources().getString(R.string.VA_Menu_getTrip))) {

                    intent = new Intent(VehicleAnalytics.this, TripAnalyticsActivity.class);
                }

                else if(menuItems.get(position).getTitle().equals(getResources().getString(R.string.VA_Menu_getSpeedReport))) {

                    intent = new Intent(VehicleAnalytics.this, SpeedReportActivity.class);
                }

                // The title goes along as the "name" extra for the opened screen.
                intent.putExtra("name", menuItems.get(position).getTitle());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // The sequence starts only while this flag reads false, and it is set to true right after
        // the start.
        boolean canRun = SharedPrefsHelper.getBoolean2(this, PreferenceKey.TapTarget_VehicleAnalytics.toString());
        if(!canRun) {

            new TapTargetSequence(this).target(com.getkeepsafe.taptargetview.TapTarget.forView(
                    findViewById(R.id.title_vt_analytics),
                    "Activate your Vehicle Analytics to get an extensive vehicle Trip Report and a comprehensive Driver Scorecard.", "")
                    .cancelable(true)
                    .transparentTarget(true)
                    .targetRadius(80)
                    .outerCircleColor(R.color.primary)
            ).start();

            // Saved as soon as the sequence starts, not when the user finishes it, so a cancelled
            // intro also counts as seen.
            SharedPrefsHelper.saveBoolean(true, PreferenceKey.TapTarget_VehicleAnalytics.toString(), this);
        }

    }
}
