/*
 * A screen that only inflates the vehicle_map layout and adds no behaviour beyond what
 * AppCompatActivity provides.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dortavik.main.R;

public class Get_Device_Location extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_map);
    }
}
