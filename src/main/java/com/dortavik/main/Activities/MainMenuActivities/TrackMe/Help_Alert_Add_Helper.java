/*
 * Shows the members of a group as a selectable helper list and saves the chosen helpers as a help
 * alert on the server. onCreate reads the group id, social id and a JSON member list from the
 * intent extras, and binds that list to a HelpMemberAdapter. It also loads the user's social
 * profile from shared preferences. Tapping the add layout calls updateHelpAlert, which joins the
 * ids of the ticked helpers into one comma-separated value and sends it through TrackMeApi. On
 * success it sets Help_Alert.pendingRefresh and closes the screen.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.Models.HelpAlertUpdateModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.adapters.HelpMemberAdapter;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.List;

public class Help_Alert_Add_Helper extends BaseActivity {
    private RecyclerView recyclerView;
    HelpMemberAdapter selectionAdapter;
    ProgressDialog progressDialog;
    LinearLayout addLayout;

    GroupList groupList = null;
    /**
     * One model is reused for every save, and updateHelpAlert overwrites all three of its fields
     * each time.
     */
    HelpAlertUpdateModel updateModel = new HelpAlertUpdateModel();
    String groupId = null;
    String socialId=null;
    List<HelpAlertSelectionModel> helpAlertSelections = null;
    boolean isUpdating = false;
    Common_SocialProfile socialProfile;
    String profileTag=null;


    /**
     * Needs selectionAdapter and socialProfile set by onCreate, so it is only reached from the
     * click guard below; the call is asynchronous and the progress dialog stays up until a
     * callback runs.
     */
    public void updateHelpAlert() {
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        updateModel.setSocialID(socialId);
        updateModel.setGrp_ID(groupId);
        // Resetting first means a save with no ticked helpers sends an empty value and a repeated
        // save never appends to the previous list.
        updateModel.setAlertValue("");
        boolean isFirst = false;

        // Build a comma-separated list of the selected helpers' social ids
        for (int i = 0; i < selectionAdapter.getHelpers().size(); i++) {
            // Example: helpers A (ticked), B (not), C (ticked) give "A" on the first hit, then "A"
            // + "," + "C" = "A,C".
            if (selectionAdapter.getHelpers().get(i).getIsAddInHelpAlert()) {
                if (!isFirst) {
                    isFirst = true;
                    updateModel.setAlertValue(selectionAdapter.getHelpers().get(i).getSocialId());
                } else {
                    updateModel.setAlertValue(updateModel.getAlertValue() + "," + selectionAdapter.getHelpers().get(i).getSocialId());
                }

            }
        }


        // The track id has its hyphens stripped before AppUtils.encodeTrackId encodes it; Retrofit
        // delivers the callbacks on the main thread, so the Toasts and finish() below can run
        // directly.
        ApiClient.createDefaultService().create(TrackMeApi.class)
                .updateHelpAlert(AppUtils.encodeTrackId(socialProfile.getTrackId().replace("-", "")), socialProfile.getID(), updateModel).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Only HTTP 200 is examined; any other code just dismisses the dialog and shows no
                // message.
                if (response.code() == 200) {
                    try {
                        // Status "1", in any case, means success; a null body or status throws and
                        // is caught below, showing the same error Toast as a rejected update.
                        if (response.body().getStatus().equalsIgnoreCase("1")) {
                            // Set before finish() so the flag is already true when this screen
                            // closes.
                            Help_Alert.pendingRefresh=true;
                            Toast.makeText(Help_Alert_Add_Helper.this, "Successfully Updated", Toast.LENGTH_SHORT).show();
                            finish();

                        } else {
                            Toast.makeText(Help_Alert_Add_Helper.this, "Error while updating help alert", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        Toast.makeText(Help_Alert_Add_Helper.this, "Error while updating help alert", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted.
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(Help_Alert_Add_Helper.this, "Unable to connect to Internet", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_help_alert);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        addLayout = (LinearLayout) findViewById(R.id.tool_layout_add);
        recyclerView = (RecyclerView) findViewById(R.id.gd_recyclerview);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // Without extras no adapter is attached and both ids stay null, so the add button does
        // nothing.
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getString("group_id");
            socialId = getIntent().getExtras().getString("social_id");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // HelpAlertSelectionModel objects instead of plain maps.
            Type listType = new TypeToken<List<HelpAlertSelectionModel>>() {
            }.getType();
            helpAlertSelections = new Gson().fromJson(getIntent().getExtras().getString("group_list"), listType);
            selectionAdapter = new HelpMemberAdapter(this, helpAlertSelections, "Help");
            recyclerView.setLayoutManager(new LinearLayoutManager(Help_Alert_Add_Helper.this));
            recyclerView.setAdapter(selectionAdapter);


        }

        // The stored profile supplies the track id and profile ID used in every update request.
        String objectString = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        socialProfile = GsonHolder.getGson().fromJson(objectString, Common_SocialProfile.class);
        addLayout.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Both ids come only from the extras; if either is
                                             // missing the tap is ignored silently.
                                             if (socialId != null && groupId != null) {
                                                 updateHelpAlert();

                                             }
                                         }
                                     }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts exactly like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
