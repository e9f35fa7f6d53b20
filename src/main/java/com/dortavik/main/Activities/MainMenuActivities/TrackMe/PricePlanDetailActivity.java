/*
 * Fills the Track Me pricing screen from package details cached as JSON in shared preferences.
 * onCreate binds the text views and parses the cache with Gson. For each package with ID "115", it
 * writes three user/price slabs and the costs of four add-ons matched by detail ID.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.PackageDetail;
import com.dortavik.main.Models.TrackMePackageDetails;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

public class PricePlanDetailActivity extends BaseActivity2 {
    /**
     * Holds the last matching package and is set inside the loop in onCreate.
     */
    TrackMePackageDetails packageDetails;
    TrackMePackagesDetailModel packagesDetailModel;
    TextView usersSlab1;
    TextView costSlab1;
    TextView usersSlab2;
    TextView costSlab2;
    TextView costSlab3;
    TextView usersSlab3;
    TextView costLocHistory;
    TextView costBtrAlert;
    TextView costLocOff;
    TextView costSpeedAlert;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_plan_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Pricing Plans");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),PricePlanDetailActivity.this);

        usersSlab1=findViewById(R.id.tv_user_slab1);
        costSlab1=findViewById(R.id.tv_cost_slab1);
        usersSlab2=findViewById(R.id.tv_user_slab2);
        costSlab2=findViewById(R.id.tv_cost_slab2);
        costSlab3=findViewById(R.id.tv_cost_slab3);
        usersSlab3=findViewById(R.id.tv_user_slab3);
        costLocHistory=findViewById(R.id.tv_cost_loc_history);
        costBtrAlert=findViewById(R.id.tv_cost_btr_alert);
        costLocOff=findViewById(R.id.tv_cost_loc_off);
        costSpeedAlert=findViewById(R.id.tv_cost_speed_alert);
        // Gson returns null for a null cache string, and the null check below covers that, leaving
        // the views at their layout defaults.
        packagesDetailModel=new Gson().fromJson(SharedPrefsHelper.getStringOrNull(this, PreferenceKey.TrackMePackageDetails.toString()), TrackMePackagesDetailModel.class);
        if (packagesDetailModel != null)
        for(TrackMePackageDetails details:packagesDetailModel.getTrackMePackageDetails()){
            if (details.getPackageID().equalsIgnoreCase("115")){
                packageDetails=details;

                // Expects at least three price entries in slab order; fewer throws
                // IndexOutOfBoundsException.
                usersSlab1.setText(packageDetails.getPriceDetail().get(0).getUsers());
                costSlab1.setText(packageDetails.getPriceDetail().get(0).getCost()+" /  month / user");

                usersSlab2.setText(packageDetails.getPriceDetail().get(1).getUsers());
                costSlab2.setText(packageDetails.getPriceDetail().get(1).getCost()+" /  month / user");


                usersSlab3.setText(packageDetails.getPriceDetail().get(2).getUsers());
                costSlab3.setText(packageDetails.getPriceDetail().get(2).getCost()+" /  month / user");

                // Each detail is checked against all four IDs; IDs matching none of them are
                // skipped, and a view with no matching detail keeps its layout text.
                for(PackageDetail detail:packageDetails.getPackageDetail()){
                    // Prices are parsed as doubles and truncated toward zero, so "49.99" shows as
                    // "49 /  month / user"; a non-numeric price throws NumberFormatException.
                    if (detail.getID().equalsIgnoreCase("886"))costLocOff.setText((int)(Double.parseDouble(detail.getPrice()))+" /  month / user");
                    if(detail.getID().equalsIgnoreCase("887"))costSpeedAlert.setText((int)(Double.parseDouble(detail.getPrice()))+" /  month / user");
                    if(detail.getID().equalsIgnoreCase("888"))costBtrAlert.setText((int)(Double.parseDouble(detail.getPrice()))+" /  month / user");
                    if(detail.getID().equalsIgnoreCase("890"))costLocHistory.setText((int)(Double.parseDouble(detail.getPrice()))+" /  month / user");
                }
            }
        }


    }
}
