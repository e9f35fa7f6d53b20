/*
 * Shows the signed-in user's Track Me notifications and lets them accept or reject some of them.
 * onCreate parses the saved social profile from shared preferences, fetches the notification list
 * for that profile's ID and binds it to a RecyclerView. Tapping a type "1" row opens an
 * Accept/Reject dialog whose choice goes to respondToNotification, which posts it and, on success,
 * removes the entry from the same list reference the adapter was given. socialProfile,
 * notificationList, notificationAdapter, progressDialog and errorDialog are shared between these
 * callbacks, so the list has to be loaded before any response can be sent.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Group_Notification.NotificationList;
import com.dortavik.main.Models.Group_Notification.Notification_List;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.NotificationAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Notification extends BaseActivity2 {

    RecyclerView recyclerView;
    NotificationAdapter notificationAdapter;
    /**
     * Null until a successful fetch in onCreate assigns it; the click handler reads from it by
     * position and respondToNotification removes from it.
     */
    List<NotificationList> notificationList;
    /**
     * Reused by every error path; each path rebuilds it, and its OK callback finishes the
     * activity.
     */
    MaterialDialog.Builder errorDialog = null;
    ImageView emptyView;
    String profileJson;
    /**
     * Parsed in onCreate from the stored profile JSON; its ID keys the list fetch, and its track
     * ID and ID go into every response request.
     */
    Common_SocialProfile socialProfile;
    /**
     * Shown while a request runs and dismissed in the request callbacks and in onPause.
     */
    ProgressDialog progressDialog;

    /**
     * Sends status "1" (Accept) or "2" (Reject) for one notification. A 200 reply with status "1"
     * removes the notification and may show the empty view. Any other 200 reply only shows the
     * server message. A failure or a non-200 code shows a dialog whose OK closes the page.
     */
    public void respondToNotification(String status, final NotificationList notification)
    {
        {

            // Any failure while showing the progress dialog is swallowed, so the request is still
            // sent.
            try {
                progressDialog = AppUtils.showProgressDialog(this,progressDialog);
            }
            catch (Exception e)
            {

            }
            String id = socialProfile.getTrackId();
            // Dashes are stripped before encoding, so a track ID of "ab-12-cd" is encoded as
            // "ab12cd".
            id = id.replace("-", "");
            String hash = AppUtils.encodeTrackId(id);
            // Uses the same tertiary API client that onCreate uses for the list fetch.
            TrackMeApi service = ApiClient.createTertiaryService().create(TrackMeApi.class);
            Call<CommonResponse> call = service.respondToNotification(hash, status, notification.getNotificationID(), socialProfile.getID());
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    try {
                        // Dismissed first so the spinner goes away whatever the outcome below.
                        AppUtils.dismissProgressDialog(progressDialog);
                    }
                    catch (Exception e)
                    {

                    }
                    if(response.code() == 200){
                        try {
                            CommonResponse commonResponse = response.body();
                            // Only status "1" counts as success; any other status leaves the list
                            // untouched but still shows the server message below.
                            if(commonResponse.getStatus().equals("1"))
                            {
                                // Removes by object, not by index, so the position of the original
                                // tap is not used again; the adapter is then told the whole data
                                // set changed.
                                notificationList.remove(notification);
                                notificationAdapter.notifyDataSetChanged();
                                // Shows the placeholder image once the last notification has been
                                // answered.
                                if(notificationList.size()==0)
                                    emptyView.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(Notification.this, commonResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e)
                        {
                            errorDialog = DialogUtils.buildMessageDialog(Notification.this,"Track Me Notifications",ErrorMessage.CouldntComplete.toString(),"OK");
                            // The dialog is shown only while the activity window has focus; the
                            // positive callback set below finishes the activity.
                            if (hasWindowFocus())
                                errorDialog.show();
                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {

                                    Notification.this.finish();
                                }
                            });
                        }
                    }
                    else {
                        // Any non-200 HTTP code, such as 404 or 500, takes the same error path as
                        // a parse failure.
                        errorDialog = DialogUtils.buildMessageDialog(Notification.this,"Track Me Notifications",ErrorMessage.CouldntComplete.toString(),"OK");
                        if (hasWindowFocus())
                            errorDialog.show();
                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {

                                Notification.this.finish();
                            }
                        });

                    }

                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // Network or conversion failures end the same way: spinner dismissed, error
                    // dialog, activity closed on OK.
                    try {
                        AppUtils.dismissProgressDialog(progressDialog);
                    }
                    catch (Exception e)
                    {

                    }
                    errorDialog = DialogUtils.buildMessageDialog(Notification.this,"Track Me Notifications",ErrorMessage.CouldntComplete.toString(),"OK");
                    if (hasWindowFocus())
                        errorDialog.show();
                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {

                            Notification.this.finish();
                        }
                    });
                }
            });
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, TrackMe_Home.class);
        finish();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parse failure here is ignored and leaves socialProfile null.
        try {
            profileJson = SharedPrefsHelper.getStringOrDefault(Notification.this, PreferenceKey.SocialProfile.toString());
            Gson gson = new Gson();
            socialProfile = gson.fromJson(profileJson, Common_SocialProfile.class);
        }catch (Exception e)
        {

        }
        setContentView(R.layout.activity_notification);
        // Placeholder image, made visible only when the loaded or remaining list is empty.
        emptyView = (ImageView) findViewById(R.id.tv_no_data);
        Log.d("###","Notification Page");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notification_page);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Notifications");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),Notification.this);

         recyclerView=(RecyclerView)findViewById(R.id.gn_recyclerview);
        // Reads the profile string again into a local that shadows the field; if it equals "a",
        // onCreate returns before any request, so the list stays unloaded and no adapter is set.
        String  profileJson = SharedPrefsHelper.getStringOrDefault(Notification.this, PreferenceKey.SocialProfile.toString());
        if (profileJson.equals("a")) {
            return;
        } else {
            try {
                progressDialog = AppUtils.showProgressDialog(this,progressDialog);
            }
            catch (Exception e)
            {

            }
            TrackMeApi service = ApiClient.createTertiaryService().create(TrackMeApi.class);
            // Fetches notifications for the profile's ID; the callback builds the list UI.
            Call<Notification_List> call = service.getNotifications(socialProfile.getID());
            call.enqueue(new Callback<Notification_List>() {
                @Override
                public void onResponse(Call<Notification_List> call, Response<Notification_List> response) {
                    AppUtils.dismissProgressDialog(progressDialog);
                    if(response.code() == 200){
                        try {
                            Notification_List notification=response.body();
                            // Status "0" binds no list and only shows the server message.
                            if(notification.getStatus().equals("0"))
                                Toast.makeText(Notification.this, notification.getMsg(), Toast.LENGTH_SHORT).show();
                            else {
                                notificationList=new ArrayList<>();
                                // This reference is the one handed to the adapter and the one
                                // respondToNotification later removes from.
                                notificationList=notification.getNotificationList();

                                if(notificationList.size()==0)
                                    emptyView.setVisibility(View.VISIBLE);
                                notificationAdapter=new NotificationAdapter(Notification.this,notificationList);
                                recyclerView.setLayoutManager(new LinearLayoutManager(Notification.this));
                                recyclerView.setAdapter(notificationAdapter);
                                // Row taps are routed here; long presses do nothing.
                                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(Notification.this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // Only type "1" notifications can be acted on; taps on
                                        // other types are ignored.
                                        if (notificationList.get(position).getNotification_Type().equalsIgnoreCase("1")) {
                                            final MaterialDialog.Builder builder= DialogUtils.buildTwoButtonDialog(Notification.this,"Track Me","Choose an action to continue","Accept","Reject");
                                            // Shown only with window focus; Accept maps to status
                                            // "1" and Reject to status "2".
                                            if(hasWindowFocus())
                                                builder.show();

                                            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                                    dialog.dismiss();
                                                    // The entry is read from the list when the button is
                                                    // pressed, not when the row was tapped.
                                                    respondToNotification("2",notificationList.get(position));
                                                }
                                            });
                                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                                    dialog.dismiss();
                                                    respondToNotification("1",notificationList.get(position));
                                                }
                                            });




                                        }

                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                }));
                            }
                        }catch (Exception e)
                        {
                            errorDialog = DialogUtils.buildMessageDialog(Notification.this,"Track Me Notifications",ErrorMessage.CouldntComplete.toString(),"OK");
                            if (hasWindowFocus())
                                errorDialog.show();
                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {

                                    Notification.this.finish();
                                }
                            });

                        }

                    }

                    else {

                        // Non-200 codes close the page once the error dialog's OK is pressed.
                        errorDialog = DialogUtils.buildMessageDialog(Notification.this,"Track Me Notifications",ErrorMessage.CouldntComplete.toString(),"OK");
                        if (hasWindowFocus())
                            errorDialog.show();
                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {

                                Notification.this.finish();
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call<Notification_List> call, Throwable t) {
                    try {
                        AppUtils.dismissProgressDialog(progressDialog);
                    }
                    catch (Exception e)
                    {

                    }
                    errorDialog = DialogUtils.buildMessageDialog(Notification.this,"Track Me Notifications",ErrorMessage.CouldntComplete.toString(),"OK");
                    if (hasWindowFocus())
                        errorDialog.show();
                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            // Unlike the other error paths, this OK handler dismisses the dialog
                            // explicitly before finishing.
                            dialog.dismiss();
                            Notification.this.finish();
                        }
                    });
                }
            });
        }

    }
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
    public void onPause() {
        // Dismisses the progress dialog when the screen is left so it is not kept over a paused
        // activity; any error from the dismiss is ignored.
        Log.d("###","I am inside onpause");

        try {
            AppUtils.dismissProgressDialog(progressDialog);
        }
        catch (Exception e)
        {

        }
        super.onPause();
    }
    }
