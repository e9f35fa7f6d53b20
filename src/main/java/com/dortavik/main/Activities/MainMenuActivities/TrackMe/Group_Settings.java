/*
 * Shows the members of one group and lets a tap open Member_Settings for that member. The group
 * arrives as JSON in the group_list extra; loadAlerts fetches the group's alerts, keeps them as
 * JSON in alertModel and only then fills the member list, so taps do nothing until the fetch
 * succeeds. Admins may open any member, but only with the customized TrackMe package holding at
 * least one of the speed, low-battery or location-off addons; other users may open only their own
 * entry. Opening Member_Settings sets awaitingMemberResult so onResume reloads the alerts once the
 * user comes back.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Addons;
import com.dortavik.main.Models.AlertsModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.Groups.Members_List;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.ParticipantAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Group_Settings extends BaseActivity2{

    ProgressDialog progressDialog;

    ParticipantAdapter membersAdapter;
    private RecyclerView recyclerView;
    /**
     * Null when the activity starts without extras; then no alerts load and onResume skips
     * reloading.
     */
    GroupList group=null;
    Common_SocialProfile socialProfile;
    /**
     * Raised just before Member_Settings is opened and cleared in onResume before the reload, so
     * each return triggers one fetch.
     */
    boolean awaitingMemberResult=false;
    /**
     * The alerts response serialized back to JSON for the alert_model extra; it is null until the
     * first 200 reply, and the tap handler returns early while it is null.
     */
    String alertModel=null;
    /**
     * The current package, read from shared preferences in onCreate; the admin tap path checks its
     * ID and addons.
     */
    private MyTackMePackageModel packageModel;

    private void loadAlerts(int group_id){
        // Shows the progress dialog and assigns it back to the field, so both callbacks dismiss
        // the same one.
        progressDialog = AppUtils.showProgressDialog(Group_Settings.this,progressDialog);
        ApiClient
                .createDefaultService()
                .create(TrackMeApi.class)
                .getAlerts(AppUtils.encodeTrackId(socialProfile.getTrackId().replace("-", "")),
                        socialProfile.getID(),
                        group_id,
                        "trackme")
                .enqueue(new Callback<AlertsModel>() {
                    @Override
                    public void onResponse(Call<AlertsModel> call, Response<AlertsModel> response) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        // Only 200 is handled; any other code just drops the progress dialog and
                        // keeps the list as it was, which is empty on the first load.
                        switch (response.code()) {
                            case 200:
                                try{
                                    alertModel=GsonHolder.getGson().toJson(response.body());
                                    // The adapter is built from the group's own member list, so a
                                    // tapped position indexes group.getMembers_List() directly in
                                    // the click handler.
                                    membersAdapter = new ParticipantAdapter(Group_Settings.this, group.getMembers_List(),group.getAdmin_Social_ID());
                                    recyclerView.setLayoutManager(new LinearLayoutManager(Group_Settings.this));
                                    recyclerView.setAdapter(membersAdapter);

                                }
                                catch (Exception e){
                                    // Any exception while serializing or building the list leaves
                                    // the previous adapter in place and shows this toast.
                                    Toast.makeText(Group_Settings.this,"Unable to fetch group alerts",Toast.LENGTH_SHORT).show();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<AlertsModel> call, Throwable t) {
                        // On failure only the progress dialog goes away; no message is shown and
                        // alertModel keeps its previous value.
                        AppUtils.dismissProgressDialog(progressDialog);
                    }
                });
    }
    /**
     * Compares the group's admin social id with the signed-in profile id, ignoring case.
     */
    public boolean isAdmin(){
        if(group.getAdmin_Social_ID().equalsIgnoreCase(socialProfile.getID()))
            return true;

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);

        recyclerView = (RecyclerView) findViewById(R.id.gd_recyclerview);

        // The profile must be read before loadAlerts runs below, since the request uses its track
        // id and ID.
        String encodedSocialId = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        Gson gson = GsonHolder.getGson();
        socialProfile = gson.fromJson(encodedSocialId, Common_SocialProfile.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Group Settings");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // Without extras, group stays null, no alerts load and no member list is shown.
        if(getIntent().getExtras()!=null){
            group=new Gson().fromJson(getIntent().getExtras().getString("group_list"),GroupList.class);
            loadAlerts(group.getID());
        }

        packageModel=new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this,PreferenceKey.MyCurrentTrackMePackage.toString()), MyTackMePackageModel.class);


        // Every tap ends either in an early return with a dialog or toast, or with settings set
        // and Member_Settings started.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView ,new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Intent settings=null;

                if(isAdmin()) {
                    // Taps made before the alerts load are ignored.
                    if(alertModel==null)return;
                    // Member alerts need the customized package with at least one alert addon
                    if(packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue())){


                        int ret=0;
                        // A customized package with no addon list gets the upgrade dialog without
                        // any counting.
                        if(packageModel.getAddons()==null){
                            MaterialDialog.Builder alertDialog= DialogUtils.buildMessageDialog(Group_Settings.this,
                                    ErrorMessage.UpgradePackageTitle.toString(),
                                    ErrorMessage.AlertsAddon.toString(),
                                    "OK");

                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            return;
                        }
                        // ret counts addons whose TrakeMeDBId matches the speed, low-battery or
                        // location-off IDs, ignoring case; addons [speed, other] give 1 and open
                        // the member, while addons [other] give 0 and show the upgrade dialog.
                        for(Addons addon:packageModel.getAddons()){
                            if(addon.getTrakeMeDBId().equalsIgnoreCase(PreferenceKey.SpeedAlertTrackMeID.getValue())){
                                ret++;
                            }
                            else if((addon.getTrakeMeDBId().equalsIgnoreCase(PreferenceKey.LowBatteryAlertTrackMeID.getValue()))){
                                ret++;
                            }
                            else if((addon.getTrakeMeDBId().equalsIgnoreCase(PreferenceKey.LocOffAlertTrackMeID.getValue()))) {
                                ret++;
                            }
                        }
                        if(ret==0){
                            MaterialDialog.Builder alertDialog= DialogUtils.buildMessageDialog(Group_Settings.this,
                                    ErrorMessage.UpgradePackageTitle.toString(),
                                    ErrorMessage.AlertsAddon.toString(),
                                    "OK");
                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            return;
                        }
                        else {
                            // Set before starting so that onResume refreshes the alerts after the
                            // user returns from Member_Settings.
                            awaitingMemberResult = true;
                            settings = new Intent(Group_Settings.this, Member_Settings.class);
                            settings.putExtra("social_id",((Members_List) group.getMembers_List().get(position)).getSocialId());

                            settings.putExtra("group_id", String.valueOf(group.getID()));
                            settings.putExtra("alert_model",alertModel);
                            // Always true here, since this branch runs only for the admin.
                            settings.putExtra("is_admin", isAdmin());
                        }
                    }
                    else {
                        // Any package other than the customized one gets the same upgrade dialog.
                        MaterialDialog.Builder alertDialog= DialogUtils.buildMessageDialog(Group_Settings.this,
                                ErrorMessage.UpgradePackageTitle.toString(),
                                ErrorMessage.AlertsAddon.toString(),
                                "OK");

                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    }
                }
                else{
                    // Users who are not the admin may open only the row carrying their own social
                    // id, compared ignoring case; any other row shows the admin-only toast.
                    if(((Members_List) group.getMembers_List().get(position)).getSocialId().equalsIgnoreCase(socialProfile.getID())){
                        if(alertModel==null)return;
                        awaitingMemberResult=true;
                        settings=new Intent(Group_Settings.this,Member_Settings.class);
                        settings.putExtra("social_id",((Members_List) group.getMembers_List().get(position)).getSocialId());
                        settings.putExtra("group_id", String.valueOf(group.getID()));
                        settings.putExtra("alert_model",alertModel);
                        settings.putExtra("is_admin", false);
                    }
                    else {
                        Toast.makeText(Group_Settings.this,ErrorMessage.adminError.toString(),Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                // Reached only when a branch above assigned settings; every other path has already
                // returned.
                startActivity(settings);
            }

            @Override public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is still false, so only a return from
        // Member_Settings reloads; clearing the flag first makes each return reload once.
        if(group!=null&&awaitingMemberResult){
            awaitingMemberResult=false;
            loadAlerts(group.getID());
        }

    }
}
