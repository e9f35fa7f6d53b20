/*
 * Shows a device-transfer screen with a toolbar and a phone icon, and a vehicle field whose
 * visibility follows an information switch. Turning the switch on shows the field; turning it off
 * hides it and frees its space.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class Transfer_Device extends BaseActivity2 {
    EditText vehicleSelect;
    Switch vehicleInfoSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_transfer_device );
        vehicleSelect = (EditText) findViewById( R.id.up_tv_vehicle_select );
        Toolbar toolbar = findViewById( R.id.toolbar_transfer );
        setSupportActionBar( toolbar );
        toolbar.setTitle( "Transfer of Device" );
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Hooks up the toolbar phone icon for this screen.
        AppUtils.setupPhoneIcon( findViewById( R.id.ic_phone ), this );

        vehicleInfoSwitch = (Switch) findViewById( R.id.td_switch_veh_info );
        // Runs only when the switch changes, so the field's visibility on first display comes from
        // the layout.
        vehicleInfoSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    vehicleSelect.setVisibility( View.VISIBLE );
                }else{
                    // GONE rather than INVISIBLE, so the hidden field takes no layout space.
                    vehicleSelect.setVisibility( View.GONE );
                }
            }
        } );
    }
}
