package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.R;

/**
 * Info screen opened by the info icon of CarMaintenance_MainScreen: tells what the maintenance
 * reminders do.
 */
public class VehicleMaintenanceInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_maintenance_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_maintenance_info);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Vehicle Maintenance");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
