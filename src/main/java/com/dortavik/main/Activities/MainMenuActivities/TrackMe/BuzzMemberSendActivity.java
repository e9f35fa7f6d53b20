/*
 * Shows group members passed in as JSON through the intent and lets the user tick some or all of
 * them. It then sends one nudge request naming the ticked members. onCreate fills the adapter from
 * the extras and loads the social profile from shared preferences. The send button calls sendNudge
 * only when both the group_id and social_id extras were present. sendNudge joins the ticked
 * members' social ids into a comma-separated string in the shared nudgeBody and posts it with the
 * encoded track id.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.Models.NudgeMemberBody;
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

public class BuzzMemberSendActivity extends BaseActivity {
    private RecyclerView recyclerView;
    ProgressDialog progressDialog;
    HelpMemberAdapter memberAdapter;
    Common_SocialProfile socialProfile;

    LinearLayout selectAllLayout;
    CheckBox selectAllCheckBox;
    Button sendBuzzButton;

    GroupList groupList = null;
    /**
     * Reused on every send. sendNudge clears the member ids first, so an earlier selection does
     * not carry over.
     */
    NudgeMemberBody nudgeBody = new NudgeMemberBody();
    /**
     * Both come from intent extras and must be non-null before the send button does anything.
     */
    String groupId = null, socialId = null;
    List<HelpAlertSelectionModel> memberList = null;
    boolean selectAll=false;
    String alertId=null;


    //Code to send nudge to the member

    public void sendNudge(){



        // The dialog stays open until onResponse or onFailure closes it.
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        nudgeBody.setRequester_SocialID(socialId);

        // Starts empty, so if nobody is ticked the request goes out with "" as the member list.
        nudgeBody.setmemeber_SocialID("");

        // selectCheck records whether the first id has been written, so only later ids get a
        // leading comma. Ticking a and c out of a, b and c gives "a,c".
        boolean selectCheck = false;

        for(int i=0;i<memberAdapter.getHelpers().size();i++){

            if(memberAdapter.getHelpers().get(i).getIsAddInHelpAlert()){
                if(!selectCheck){
                    nudgeBody.setmemeber_SocialID(memberAdapter.getHelpers().get(i).getSocialId());
                    selectCheck = true;
                }
                else{
                    nudgeBody.setmemeber_SocialID(nudgeBody.getmemeber_SocialID()+","+memberAdapter.getHelpers().get(i).getSocialId());
                }
            }

        }

        TrackMeApi trackMeApi = ApiClient.createMediaService().create(TrackMeApi.class);

        // Dashes are removed before AppUtils.encodeTrackId, the same preparation Auth_pin uses.
        String trackNumber = socialProfile.getTrackId().replace("-","");

        Call<CommonResponseModel> nudgeCall = trackMeApi.nudgeMember(AppUtils.encodeTrackId(trackNumber),nudgeBody);


        nudgeCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {

                AppUtils.dismissProgressDialog(progressDialog);

                // Only HTTP 200 shows a confirmation. Other codes just close the dialog with no
                // message.
                if(response.code() == 200){
                    try {
                        Toast.makeText(BuzzMemberSendActivity.this, "Nudge request initiated", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(BuzzMemberSendActivity.this, "Problem while sending buzz", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {

                AppUtils.dismissProgressDialog(progressDialog);
                // Every transport failure is reported as a connection problem, whatever the
                // throwable says.
                Toast.makeText(BuzzMemberSendActivity.this,"Unable to connect to Internet",Toast.LENGTH_SHORT).show();

            }
        });

    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_help_alert);

        selectAllLayout = (LinearLayout)findViewById(R.id.select_all_layout);
        sendBuzzButton = (Button)findViewById(R.id.btn_send_buzz);
        recyclerView = (RecyclerView) findViewById(R.id.gd_recyclerview);
        selectAllCheckBox = (CheckBox)findViewById(R.id.cb_select_all);

        selectAllLayout.setVisibility(View.VISIBLE);
        sendBuzzButton.setVisibility(View.VISIBLE);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_2);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Buzz Member");

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // Without extras the adapter is never created, and memberList and both ids stay null.
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getString("group_id");
            socialId = getIntent().getExtras().getString("social_id");

            // The TypeToken keeps the element type so Gson builds HelpAlertSelectionModel items
            // rather than generic maps.
            Type listType = new TypeToken<List<HelpAlertSelectionModel>>() {
            }.getType();
            memberList = new Gson().fromJson(getIntent().getExtras().getString("group_list"),listType);

            // The "Buzz" string is passed to the adapter as the mode for this screen.
            memberAdapter = new HelpMemberAdapter(this,memberList,"Buzz");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(memberAdapter);
        }

        String json = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());

        socialProfile = GsonHolder.getGson().fromJson(json, Common_SocialProfile.class);


        sendBuzzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(socialId!=null && groupId!=null){

                    sendNudge();

                }
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so its new state decides whether every
                // row is set to "select" or to "unselect".
                if(selectAllCheckBox.isChecked()){
                    selectAllCheckBox.setChecked(true);
                    memberAdapter.setAllSelected("select");
                }
                else{
                    selectAllCheckBox.setChecked(false);
                    memberAdapter.setAllSelected("unselect");

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Makes the toolbar's up arrow behave like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
