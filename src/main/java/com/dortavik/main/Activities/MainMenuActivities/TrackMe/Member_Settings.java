/*
 * Lets a group admin review and change one member's alert settings. onCreate loads the stored
 * social profile and current TrackMe package from shared preferences, and reads the alert model
 * JSON, member social id, group id and admin flag from the intent. AlertAdapter then shows one row
 * per alert. Binding a row appends that alert's id and current value ("off" when not set for this
 * member) to memberAlerts, and the row's switch and text listeners edit entries in that list. The
 * update button checks that the low-battery value is no more than 100, then updateAlertSettings
 * packs memberAlerts into one string and posts it; on success the activity finishes. Rows stay
 * editable only for an admin whose customized package includes the matching add-on.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Addons;
import com.dortavik.main.Models.AlertsDataModel;
import com.dortavik.main.Models.AlertsModel;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.MemberWiseAlertModel;
import com.dortavik.main.Models.MemberWiseUpdateModel;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class Member_Settings extends BaseActivity2 {

    AlertsModel alertsModel;
    /**
     * Grows while rows are bound and is read by the row listeners, the validation loop and the
     * request builder, so its contents depend on which rows have been bound.
     */
    ArrayList<MemberWiseAlertModel> memberAlerts = new ArrayList<>();
    AlertAdapter adapter;
    private RecyclerView recyclerView;
    String socialId, groupId;
    /**
     * Stays false when the intent has no extras, which hides the update button.
     */
    boolean isAdmin=false;
    /**
     * One instance reused across update attempts; its fields are overwritten before each request.
     */
    MemberWiseUpdateModel updateModel = new MemberWiseUpdateModel();
    ProgressDialog progressDialog;
    Button updateButton;
    Common_SocialProfile socialProfile;
    private MyTackMePackageModel packageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_settings);
        recyclerView = (RecyclerView) findViewById(R.id.gd_recyclerview);
        updateButton = (Button) findViewById(R.id.btn_update_settings);
        // The stored profile JSON supplies the track id and ID used to authorise the update
        // request.
        String profile = SharedPrefsHelper.getStringOrDefault(Member_Settings.this,
                PreferenceKey.SocialProfile.toString());
        socialProfile = GsonHolder.getGson().fromJson(profile, Common_SocialProfile.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Member Settings");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // Parsed with a new Gson here; the package is consulted in bindAlertItem to decide whether
        // a row can be edited.
        packageModel = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.MyCurrentTrackMePackage.toString()), MyTackMePackageModel.class);

        if (getIntent().getExtras() != null) {
            // The adapter is created only when extras exist, so without them the list stays empty.
            alertsModel = GsonHolder.getGson().fromJson(getIntent().getExtras().getString("alert_model"), AlertsModel.class);
            socialId = getIntent().getExtras().getString("social_id");
            groupId = getIntent().getExtras().getString("group_id");
            isAdmin = getIntent().getExtras().getBoolean("is_admin");

            adapter = new AlertAdapter(alertsModel.getAlerts());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }

        if(!isAdmin){
            updateButton.setVisibility(View.GONE);
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canUpdate = true;
                // Every entry is checked and each offending one shows its own toast. Only the
                // low-battery alert id is parsed, and "off" is skipped by the second test before
                // parsing: "150" blocks the update, while "80" passes.
                for(int i=0; i<memberAlerts.size(); i++){
                    if(memberAlerts.get(i).getAlertId().equalsIgnoreCase(PreferenceKey.LowBatteryAlertTrackMeID.getValue())
                            && !memberAlerts.get(i).getAlertValue().equalsIgnoreCase("off") &&
                             (Integer.parseInt(memberAlerts.get(i).getAlertValue().toString())) > 100){
                        Toast.makeText(Member_Settings.this,"Battery value can not be greater than 100", Toast.LENGTH_SHORT).show();
                        canUpdate = false;
                    }
                }
                if(canUpdate)
                    updateAlertSettings();
            }
        });
    }

    public void updateAlertSettings(){

        progressDialog = AppUtils.showProgressDialog(Member_Settings.this, progressDialog);

        updateModel.setGroupid(groupId);
        updateModel.setSocialId(socialId);
        // Each entry becomes "id,value|" including the last one, so two alerts A and B set to 80
        // and off give "A,80|B,off|".
        String updatedalerts = "";
        for(int i=0; i<memberAlerts.size(); i++){
            updatedalerts += memberAlerts.get(i).getAlertId()+","+memberAlerts.get(i).getAlertValue()+"|";
        }
        updateModel.setData(updatedalerts);
        // Dashes are stripped from the profile's track id before encoding. The profile ID
        // identifies the caller, while the group and social ids in the body identify the member
        // being changed.
        ApiClient.createTertiaryService().create(TrackMeApi.class).updateMemberWise(AppUtils.encodeTrackId(socialProfile.getTrackId().replace
                        ("-", "")), socialProfile.getID(), updateModel).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                // Dismissed before the code check, so a non-200 reply only closes the dialog with
                // no message.
                AppUtils.dismissProgressDialog(progressDialog);
                if(response.code() == 200){
                    try{
                        CommonResponseModel responseModel = response.body();
                        // Status "1", compared ignoring case, counts as success and closes the
                        // screen; anything else keeps it open with an error toast.
                        if(responseModel.getStatus().equalsIgnoreCase("1")){
                            Toast.makeText(Member_Settings.this, "Successfully Updated",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        else{
                            Toast.makeText(Member_Settings.this,"Error while updating alert settings", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception e){
                        Toast.makeText(Member_Settings.this,"Error while updating alert settings", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(Member_Settings.this,"Unable to connect to Internet", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Shows one row per alert definition passed from alertsModel.getAlerts(); getItemCount fails
     * if that list is null.
     */
    public class AlertAdapter extends RecyclerView.Adapter {

        public ArrayList<AlertsDataModel> alerts;

        public AlertAdapter(ArrayList<AlertsDataModel> alerts) {
            this.alerts = alerts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public AlertViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {

            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.member_setting_recycler_item, parent, false);

            return new AlertViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return alerts.size();
        }

        /**
         * Searches the member-wise alerts for one whose alert id matches this row's id and whose
         * social id is this member's, both compared ignoring case, and records the result in
         * memberAlerts.
         */
        public void bindAlertItem(final AlertViewHolder holder, final int position) {

            boolean isOnOffAlert = false;
                for(int i=0; i<alertsModel.getMemberWiseAlert().size(); i++){
                    if(alerts.get(position).getAlertID().equalsIgnoreCase(alertsModel.getMemberWiseAlert().get(i).getAlertId()) &&
                            socialId.equalsIgnoreCase(alertsModel.getMemberWiseAlert().get(i).getSocial_ID())
                            ){
                        isOnOffAlert = true;
                        // "Value" alerts show the edit field holding the member's stored value.
                        // Other types record a fixed value of "20" and hide the field.
                        if (alerts.get(position).getType().equalsIgnoreCase("Value")) {
                                holder.valueLayout.setVisibility(View.VISIBLE);
                                holder.valueEdit.setText(alertsModel.getMemberWiseAlert().get(i).getAlertValue());
                                memberAlerts.add(new MemberWiseAlertModel(alertsModel.getMemberWiseAlert().get(i).getAlertValue(), alerts.get(position).getAlertID()));
                            } else {
                                holder.valueLayout.setVisibility(View.GONE);
                                memberAlerts.add(new MemberWiseAlertModel("20", alerts.get(position).getAlertID()));
                            }
                        holder.alertSwitch.setChecked(true);
                        holder.nameView.setText(alerts.get(position).getAlertName());
                    }

                }
            // No match for this member means the alert is off: the switch is unchecked and the
            // value recorded is "off".
            if(!isOnOffAlert) {
                holder.valueLayout.setVisibility(View.GONE);
                holder.alertSwitch.setChecked(false);
                holder.nameView.setText(alerts.get(position).getAlertName());
                memberAlerts.add(new MemberWiseAlertModel("off", alerts.get(position).getAlertID()));
            }

            // Attached after setChecked, so the setChecked calls above do not trigger it for this
            // row's listener.
            holder.alertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning a "Value" alert on resets its value to "0", turning another type on
                    // records "20", and turning any alert off records "off", all in the
                    // memberAlerts entry at this row's position.
                    if (isChecked) {
                        if (alerts.get(position).getType().equalsIgnoreCase("Value")) {
                            holder.valueLayout.setVisibility(View.VISIBLE);
                            memberAlerts.get(position).setAlertValue("0");
                        } else {
                            holder.valueLayout.setVisibility(View.GONE);
                            memberAlerts.get(position).setAlertValue("20");
                        }
                    } else {
                        holder.valueLayout.setVisibility(View.GONE);
                        memberAlerts.get(position).setAlertValue("off");
                    }
                }
            });

            holder.valueEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Whatever text is in the field is stored as is; typing "30" stores "30", and
                    // clearing the field stores an empty string.
                    memberAlerts.get(position).setAlertValue(s.toString());
                }
            });

            // Only an admin on the customized package who bought the matching add-on may edit this alert
            if(isAdmin && packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue())
                    && packageModel.getAddons()!=null ){
                boolean isPurchased = false;
                for (Addons addons :
                        packageModel.getAddons()) {
                    // Compares the add-on's database id with the alert id, ignoring case.
                    if(addons.getTrakeMeDBId().equalsIgnoreCase(memberAlerts.get(position).getAlertId()))
                        isPurchased = true;
                }
                // Returning early leaves the switch and edit field enabled.
                if(isPurchased) {
                    return;
                }
            }
            // Reached for non-admins, for any other package, when add-ons are null, or when no
            // add-on matches. The row becomes read-only.
            holder.valueEdit.setClickable(false);
            holder.valueEdit.setFocusable(false);
            holder.valueEdit.setEnabled(false);
            holder.alertSwitch.setClickable(false);

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates AlertViewHolder instances.
            bindAlertItem((Member_Settings.AlertAdapter.AlertViewHolder) holder, position);
        }

        public class AlertViewHolder extends RecyclerView.ViewHolder {

            private TextInputLayout valueLayout;
            private TextView nameView;
            private Switch alertSwitch;
            private EditText valueEdit;

            public AlertViewHolder(View itemView) {
                super(itemView);

                // Caches the row's views so binding does not look them up again.
                valueLayout = (TextInputLayout) itemView.findViewById(R.id.input_layout_value);
                nameView = (TextView) itemView.findViewById(R.id.tv_aler_name);
                alertSwitch = (Switch) itemView.findViewById(R.id.alert_switch);
                valueEdit = (EditText) itemView.findViewById(R.id.edit_value);

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
