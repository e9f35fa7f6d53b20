/*
 * Lists the notifications for the logged-in user's phone number. onCreate sets up the toolbar and
 * builds the getVtNotifications call from the auth token, two credential strings and the cell
 * number in LoginInfoCache, then shows a progress dialog and enqueues the call. A 200 reply fills
 * the RecyclerView through VtNotificationAdapter and reveals a no-data image when the list is
 * empty; an unreadable reply or a network failure shows a message dialog whose OK closes the
 * screen. The progressDialog field is shared by onCreate, both callbacks and onPause, and every
 * show or dismiss of it is wrapped so that its exceptions are swallowed.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.GetAllNotificationListResult;
import com.dortavik.main.Models.Notification_Model_Vt;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.VtNotificationAdapter;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Notification_Vt extends BaseActivity2 {


    VtNotificationAdapter adapter;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    List<GetAllNotificationListResult> notificationList;
    ImageView noDataImage;
    MaterialDialog.Builder messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_vt);

        noDataImage = (ImageView) findViewById(R.id.tv_no_data);
        Toolbar toolbar=(Toolbar)findViewById(R.id.vt_noti_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Notifications");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);



        recyclerView = (RecyclerView) findViewById(R.id.vt_noti_recyclerview);
        // The call is only built here; no request is sent until enqueue runs below, after the
        // progress dialog is up.
        Call<Notification_Model_Vt> call1 =
                ApiClient.createPrimaryService().create(TrackMeApi.class)
                        .getVtNotifications(AppUtils.getAuthToken(),
                                "API_USERNAME",
                                "API_PASSWORD",
                                LoginInfoCache.getLoginInfo(this).getCell_Number());

        try {
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        }
        catch (Exception e){}
        call1.enqueue(new Callback<Notification_Model_Vt>() {
            @Override
            public void onResponse(Call<Notification_Model_Vt> call, Response<Notification_Model_Vt> response) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                }
                catch (Exception e){
                }
                if (response.code() == 200) { // response code
                    try {
                        Notification_Model_Vt model = response.body();
                        notificationList = new ArrayList<GetAllNotificationListResult>();
                        // The adapter is given the list object held by the response model, not a
                        // copy.
                        notificationList = model.getGetAllNotificationListResult();


                        // An empty list still gets an adapter and layout manager; the no-data
                        // image is simply made visible as well. A null list throws here and lands
                        // in the catch below.
                        if (notificationList.size() == 0) {
                            noDataImage.setVisibility(View.VISIBLE);
                        }


                        adapter = new VtNotificationAdapter(Notification_Vt.this, notificationList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(Notification_Vt.this));
                        recyclerView.setAdapter(adapter);


                    } catch (Exception e) {
                        messageDialog = DialogUtils.buildMessageDialog(Notification_Vt.this,
                                "Notifications",
                                ErrorMessage.NoDataAvailable.toString(),
                                "OK");
                        // The dialog is only shown while this window has focus, so if the user has
                        // already left the screen no dialog appears and the activity is not
                        // finished.
                        if(hasWindowFocus())
                            messageDialog.show();
                        messageDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // OK closes the dialog and then finishes the activity, returning
                                // the user to the previous screen.
                                materialDialog.dismiss();
                                finish();
                            }
                        });

                    }
                } else {
                    // For a non-200 reply only a short toast is shown; the list stays unset and
                    // the activity stays open.
                    Toast.makeText(Notification_Vt.this,
                            ErrorMessage.CouldntComplete.toString(),
                            Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<Notification_Model_Vt> call, Throwable t) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                }
                catch (Exception e){}
                messageDialog = DialogUtils.buildMessageDialog(Notification_Vt.this,
                        "Notifications",
                        ErrorMessage.CouldntComplete.toString(),
                        "OK");
                if(hasWindowFocus())
                    messageDialog.show();
                messageDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        finish();
                    }
                });

            }
        });


    }

    /**
     * Dismissing here keeps the progress dialog from staying attached to a window that is being
     * paused or left.
     */
    @Override
    public void onPause() {
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        }
        catch (Exception e){}
        super.onPause();
    }
}
