/*
 * Shows the virtual agent screen: it inflates its layout, sets up a toolbar titled "Virtual Agent"
 * with an up button, and wires the shared phone icon through AppUtils, adding no handlers of its
 * own.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class VirtualAgentActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_history);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Virtual Agent");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

    }
}
