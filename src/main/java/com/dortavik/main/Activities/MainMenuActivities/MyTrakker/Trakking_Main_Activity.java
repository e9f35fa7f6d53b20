/*
 * Hosts the tracker home screen: two tabs for vehicle and personal tracking, a notification icon
 * that opens Notification_Vt, and a privacy-terms gate. onCreate reads the stored LoginInfo JSON
 * and the isPrivacyAccepted string from shared preferences; the value "a" asks the server for the
 * current state with status "S", and "false" opens the terms dialog directly. Ticking the terms
 * checkbox and pressing the button calls updatePrivacyCheck with "I". updatePrivacyCheck writes
 * the outcome both to the preference and to the privacyAccepted field, and closes the activity
 * when the request fails. It reads the cell number from loginInfo, so onCreate must load loginInfo
 * before any privacy request is made.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Fragments.PersonalTrackingFragment;
import com.dortavik.main.Fragments.vehicle.VehicleMenuFragment;
import com.dortavik.main.Models.InsertCheckPrivacyModel;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Trakking_Main_Activity extends BaseActivity2 {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<String> tabTitles = new ArrayList<String>();
    ImageView notificationIcon;
    TextView notificationCount;
    ProgressDialog progressDialog;
    LoginInfo loginInfo;
    Dialog termsDialog;
    /**
     * Mirrors the isPrivacyAccepted preference; the values this class reads or writes are "a",
     * "true" and "false".
     */
    String privacyAccepted  = null;


    /**
     * The click only dismisses the dialog and records acceptance when the checkbox is ticked;
     * otherwise nothing happens and the dialog stays open.
     */
    private void showTermsDialog(){
        termsDialog = DialogUtils.showTermsDialog(this, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // termsDialog is assigned from showTermsDialog's return before any click can fire,
                // so the checkbox is looked up inside the dialog that is showing.
                CheckBox termsCheck = (CheckBox) termsDialog.findViewById(R.id.cb_terms);
                if (termsCheck.isChecked()) {
                    termsDialog.dismiss();
                    updatePrivacyCheck("I");
                }
            }
        });
    }

    /**
     * Tab order follows the order of addFragment calls: position 0 is vehicle tracking and
     * position 1 is personal tracking.
     */
    private void setupViewPager(ViewPager viewPager) {
        TrakkingPagerAdapter adapter = new TrakkingPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VehicleMenuFragment(), "Vehicle Trakking");
        adapter.addFragment(new PersonalTrackingFragment(), "Personal Trakking");
        viewPager.setAdapter(adapter);
    }


    /**
     * status is either "S" (sent from onCreate when the stored value is "a") or "I" (sent after
     * the terms are accepted); the fixed "1" is sent with both.
     */
    public void updatePrivacyCheck(final String status){
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
       ApiClient.createSecondaryService().create(TrackMeApi.class)
                .updatePrivacyCheck(AppUtils.getAuthToken(),
                                    "API_USERNAME",
                                    "API_PASSWORD",
                                    loginInfo.getCell_Number(),
                                    "1",
                                    status)
        .enqueue(new Callback<InsertCheckPrivacyModel>() {
            @Override
            public void onResponse(Call<InsertCheckPrivacyModel> call, Response<InsertCheckPrivacyModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // A non-200 reply only closes the progress dialog; the preference and field keep
                // their previous values.
                if(response.code() == 200){
                    try {
                        InsertCheckPrivacyModel data = response.body();
                        // A server status of "1" is stored as accepted. For any other status, an
                        // "S" request stores "false" and shows the terms again, while any other
                        // request, for example "I", is still stored as "true".
                        if(data.getInsertAndSelectPrivacyCheckResult().getStatus().equalsIgnoreCase("1")){
                            SharedPrefsHelper.saveString("true", PreferenceKey.isPrivacyAccepted.toString(), Trakking_Main_Activity.this);
                            privacyAccepted = "true";
                        }
                        else{
                            if(status.equalsIgnoreCase("S")) {
                                SharedPrefsHelper.saveString("false", PreferenceKey.isPrivacyAccepted.toString(), Trakking_Main_Activity.this);
                                showTermsDialog();
                                privacyAccepted = "false";
                            }
                            else {
                                SharedPrefsHelper.saveString("true", PreferenceKey.isPrivacyAccepted.toString(), Trakking_Main_Activity.this);
                                privacyAccepted = "true";
                            }

                        }
                    }
                    catch (Exception e) {
                        Toast.makeText(Trakking_Main_Activity.this, "Unable to connect to Internet, please try later", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<InsertCheckPrivacyModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(Trakking_Main_Activity.this, "Unable to connect to Internet, please try later", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trakking__main_);

        // The stored JSON is parsed once here; updatePrivacyCheck later uses this object's cell
        // number.
        loginInfo = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString()), LoginInfo.class);

        privacyAccepted = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.isPrivacyAccepted.toString());

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar_trakker_main);
        setSupportActionBar(toolbar);
        toolbar.setTitle("My Trakker");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        notificationIcon = (ImageView)findViewById(R.id.vt_notification);
        notificationCount = (TextView)findViewById(R.id.vt_tv_notification_num);


        // The notification icon and its count view are always made visible on this screen.
        notificationIcon.setVisibility(View.VISIBLE);
        notificationCount.setVisibility(View.VISIBLE);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tabs are attached after the adapter is set so that they take their labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Trakking_Main_Activity.this,Notification_Vt.class);
                startActivity(i);
            }
        });


        // The stored value is compared ignoring case; "true" or any other value skips both the
        // server check and the terms dialog.
        if(privacyAccepted.equalsIgnoreCase("a")){
            updatePrivacyCheck("S");
        }
        else if(privacyAccepted.equalsIgnoreCase("false"))
            showTermsDialog();

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
    }


    /**
     * fragments and fragmentTitles are parallel lists kept in step by addFragment, so one position
     * indexes both the page and its tab label.
     */
    class TrakkingPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();


        public TrakkingPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * FragmentPagerAdapter only asks for an item when it has no fragment for that position
         * yet, and this returns the instance added in setupViewPager.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        public void addFragment(Fragment fragment, String page_title) {
            fragments.add(fragment);
            fragmentTitles.add(page_title);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

    }
}
