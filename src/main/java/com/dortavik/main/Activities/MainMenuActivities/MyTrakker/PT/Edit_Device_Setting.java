/*
 * Lets the user view and change a tracker's settings, in one of two modes chosen by the "DvcType"
 * intent extra. For PT trackers, onCreate gets a user id and access token from ImHereClient,
 * checks the tracker's online status, and only then requests its current settings to fill the
 * interval field and the LED and silent switches. For any other type, it hides two button rows and
 * loads the watch by IMEI through a different service, showing its stored interval. onClick sends
 * changes for the interval, LED and silent buttons. It relies on fields set earlier: trackId and
 * imei from the intent, and watches from the non-PT load, which the non-PT save needs before it
 * can run.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.PT.DeviceSettingsResponse;
import com.dortavik.main.Models.PT.Watch;
import com.dortavik.main.Models.PT.WatchDetailSetup;
import com.dortavik.main.Models.PT.Watch_Model;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four views registered in onCreate (interval field, interval
 * button, LED button, silent button), so onClick dispatches on the view id rather than using
 * separate listener objects.
 */
public class Edit_Device_Setting extends BaseActivity2 implements View.OnClickListener{

    /**
     * Holds the interval as display text such as "5 minute". It is filled from the server on load
     * or from the list dialog, and the PT save parses its first space-separated token as an
     * integer.
     */
    EditText intervalInput;
    /**
     * Layout rows that onCreate hides whenever the tracker type is not PT.
     */
    LinearLayout btnRowThree, btnRowTwo;

    /**
     * The action buttons: the interval button saves the field text, and the LED and silent buttons
     * each send their switch's position as enable or disable.
     */
    Button ledButton, silentButton, intervalButton;

    /**
     *
     * TRACKER TYPE
     *
     * PT or Kids
     *
     */
    String dvcType, trackId, userId,deviceName;

    /**
     * On PT load these are set from the server's LEDstatus and ListenIn values. The LED and silent
     * buttons read them back later, and silentModeSwitch is paired with the listen_in setting.
     */
    Switch silentModeSwitch, ledStatusSwitch;

    /**
     * Watch records returned for the IMEI on the non-PT path. Only the first entry is read, and
     * the non-PT save refuses to run while this is null or empty.
     */
    ArrayList<Watch> watches;
    /**
     * Read from the "Sim" and "Imei" extras; imei keys the non-PT watch lookup in onCreate.
     */
    String simCard, imei;
    /**
     * Progress dialog shown while the PT settings are requested. It is kept in a field so onPause
     * can dismiss it if the user leaves before the response arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Builder for the most recently built message dialog. Most result and error paths assign a
     * fresh builder here, replacing the previous one.
     */
    MaterialDialog.Builder alertDialog;

    //ArrayList that holds the interval options. This is a list of string options that will displayed in the list dialog to the user.
    ArrayList<String> intervalOptions = new ArrayList<>();

    /**
     * Binds views, reads the tracker identity from the intent, then branches on dvcType to fill
     * intervalOptions and start the asynchronous load. The form fields stay empty until that
     * load's callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device__setting);
        ledButton = findViewById(R.id.pt_ds_btn_led);
        silentButton = findViewById(R.id.pt_ds_btn_silent);
        intervalButton = findViewById(R.id.btn_interval);

        silentModeSwitch = findViewById(R.id.st_silent_mode);
        ledStatusSwitch = findViewById(R.id.st_led_status);



        //target the toolbar for this activity
        Toolbar toolbar = findViewById(R.id.toolbar_pt_device_setting);
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it for the up-navigation setup below.
        setSupportActionBar(toolbar);
        //target edit text field
        intervalInput = findViewById(R.id.interval);
        btnRowTwo = findViewById(R.id.bt_L2);
        btnRowThree = findViewById(R.id.bt_L3);
        //customize up navigation in this activity
        toolbar.setTitle("Edit Device Settings");
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //set up the phone icon
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        // Extras supply the tracker identity; if the intent carries no extras, all these fields
        // stay null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dvcType = b.getString("DvcType");
            trackId = b.getString("TrackId");
            simCard = b.getString("Sim");
            imei = b.getString("Imei");
            deviceName=b.getString("name");
            userId=b.getString("userid");
        }

        //set up listeners
        intervalInput.setOnClickListener(this);
        // All four views share this activity as their listener, and onClick tells them apart by
        // id.
        intervalButton.setOnClickListener(this);
        ledButton.setOnClickListener(this);

        silentButton.setOnClickListener(this);

        // The comparison ignores case, so "pt" and "PT" both take this branch; every other value,
        // such as "Kids", takes the else branch.
        if (dvcType.equalsIgnoreCase("PT")){
            /**
             *
             *
             * PT view
             *
             *
             */
            intervalOptions.add(0, "1 minute");
            // Options are inserted at explicit indices in order, so a position in the list matches
            // the index the list dialog later returns. For PT the menu offers 1, 2, 5, 15 and 30
            // minutes.
            intervalOptions.add(1, "2 minute");
            intervalOptions.add(2, "5 minute");
            intervalOptions.add(3, "15 minute");
            intervalOptions.add(4, "30 minute");

            //call the im here service supply a callback
            new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
                // Runs once ImHereClient supplies credentials. The userId parameter shadows the
                // userId field, so every request in this callback uses the callback's value rather
                // than the intent's "userid" extra.
                @Override
                public void onLogin(String userId, String accessToken) {
                    //define the endpoint and execute the request
                    TrackMeApi req = ApiClient.createSyncService().create(TrackMeApi.class);
                    // The first call asks for the tracker's online status. The settings request is
                    // chained inside its success path, so it is sent only after the status call
                    // succeeds and reports the tracker as online.
                    req.fetchTrackerStatus(accessToken, userId,trackId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any status other than 200 goes to the else branch, which shows the
                            // could-not-complete dialog and closes the activity on OK.
                            if (response.code() == 200){
                                try{
                                    // This endpoint returns a plain ResponseBody, so the body is
                                    // read as a string and parsed by hand. A read failure lands in
                                    // the IOException handler; malformed JSON or a missing
                                    // deviceStatus key lands in the JSONException handler.
                                    String s =  response.body().string();

                                    JSONObject jsonObject = new JSONObject(s);
                                    // "0" is treated as offline; any other deviceStatus value lets
                                    // the settings request proceed.
                                    if (jsonObject.getString("deviceStatus").equals("0")){
                                        alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Setting", ErrorMessage.Offline.toString(), "OK");
                                        // The dialog is shown only while the window has focus;
                                        // without focus the builder is prepared but nothing
                                        // appears.
                                        if (hasWindowFocus()){alertDialog.show();}
                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                                // OK closes the activity, so an offline tracker's
                                                // settings are never edited on this screen.
                                                finish();
                                            }
                                        });
                                    }else{
                                        //the tracker is online we can proceed

                                        try {

                                            // Any exception from showing the progress dialog is
                                            // swallowed, so the settings request below is still
                                            // sent.
                                            progressDialog = AppUtils.showProgressDialog(Edit_Device_Setting.this, progressDialog);
                                        }catch (Exception e){}

                                        // The "request_status" action with two empty extra
                                        // arguments fetches the current settings. The response's
                                        // data carries the interval, LED status and listen-in
                                        // values applied below.
                                        req.updateDeviceSettings(accessToken,userId,trackId,"request_status","","").enqueue(new Callback<DeviceSettingsResponse>() {
                                            @Override
                                            public void onResponse(Call<DeviceSettingsResponse> call, Response<DeviceSettingsResponse> response) {
                                                // Dismissed before the status code is checked, so
                                                // the dialog goes away on both the success and the
                                                // error branch.
                                                AppUtils.dismissProgressDialog(progressDialog);

                                                if (response.code() == 200){
                                                    // The server interval is divided by 60 with integer
                                                    // division before display. For example, 300 becomes
                                                    // "5 minute" and 90 becomes "1 minute", which
                                                    // matches the "N minute" text the option list uses.
                                                    try{ int  interval = (Integer.parseInt(response.body().getData().getTimeInterval())/60);
                                                        intervalInput.setText(interval + " minute");

                                                        // The comparison ignores case, so "ON" or "on"
                                                        // checks the switch; any other value unchecks it.
                                                        if (response.body().getData().getLEDstatus().equalsIgnoreCase("On")){
                                                            ledStatusSwitch.setChecked(true);
                                                        }else{ledStatusSwitch.setChecked(false);}

                                                        // ListenIn drives silentModeSwitch, the same pairing
                                                        // the silent button uses when it sends listen_in.
                                                        if (response.body().getData().getListenIn().equalsIgnoreCase("On")){
                                                            silentModeSwitch.setChecked(true);
                                                        }else{silentModeSwitch.setChecked(false);}
                                                    }catch (NullPointerException e){Toast.makeText(Edit_Device_Setting.this, "Unable to get time interval now", Toast.LENGTH_SHORT).show();
                                                        // A missing body, data object or field raises
                                                        // NullPointerException in this block. That is
                                                        // handled by a toast and closing the activity.
                                                        finish();}
                                                }else{
                                                    // A non-200 response to the settings request closes
                                                    // the screen at once, unlike the status request,
                                                    // which waits for the user to press OK.
                                                    Toast.makeText(Edit_Device_Setting.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            }
                                            @Override
                                            public void onFailure(Call<DeviceSettingsResponse> call, Throwable t) {
                                                try{
                                                    AppUtils.dismissProgressDialog(progressDialog);
                                                }catch (Exception e){}
                                                // A network failure here only shows a toast with the
                                                // throwable's message; the activity stays open with
                                                // empty fields.
                                                Toast.makeText(Edit_Device_Setting.this, "Error Occured.." + t.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                        // This toast appears as soon as the settings request is
                                        // queued, before its response arrives.
                                        Toast.makeText(Edit_Device_Setting.this, "Device is online",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }catch (IOException e){
                                    // Reading the status body failed: the user is told, and OK
                                    // closes the activity.
                                    alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()){alertDialog.show();}
                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                } catch (JSONException e) {
                                    // The body was not valid JSON or lacked deviceStatus; handled
                                    // the same way as a read failure.
                                    alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()){alertDialog.show();}
                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            }else{
                                alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()){alertDialog.show();}
                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A transport failure of the status request also ends in the dialog
                            // that closes the activity on OK.
                            alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus()){alertDialog.show();}
                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });
                }
            });
        }else{
            /**
             *
             *
             * KIDS view
             *
             *
             */

            btnRowTwo.setVisibility(View.GONE);
            // The non-PT screen hides these two rows and offers only two interval choices.
            btnRowThree.setVisibility(View.GONE);

            // The options keep the "N minute" text form. On this path the text is saved as is, not
            // parsed into a number.
            intervalOptions.add(0, "5 minute");
            intervalOptions.add(1, "10 minute");

            // Non-PT trackers use a different service and endpoint, looked up by IMEI instead of
            // trackId and without the ImHereClient token step.
            TrackMeApi req2 = ApiClient.createUploadService().create(TrackMeApi.class);

            req2.getWatchByImei("GetWatchDetails",imei).enqueue(new Callback<Watch_Model>() {
                @Override
                public void onResponse(Call<Watch_Model> call, Response<Watch_Model> response) {
                    // Only a 200 response is read; any other status shows the closing dialog.
                    if (response.code() == 200){
                        try {
                            // The list is kept so the save path can resend the first watch's other
                            // fields along with the new interval.
                            watches = response.body().getWatch();
                            // Shows the first watch's stored interval as text. A null body, an
                            // empty list or a null interval throws, and the catch below handles
                            // it.
                            intervalInput.setText(watches.get(0).getInterval().toString());
                        } catch (Exception e) {
                            // Any exception while reading the response leads to the same closing
                            // dialog.
                            alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus()){alertDialog.show();}
                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }else{
                        alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (hasWindowFocus()){alertDialog.show();}
                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                }
                @Override
                public void onFailure(Call<Watch_Model> call, Throwable t) {
                    // A transport failure leaves watches null, so a later interval save stops at
                    // its null check with a toast.
                    alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus()){alertDialog.show();}
                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Dismisses the PT progress dialog when the activity leaves the foreground. Any exception from
     * the dismissal is ignored so super.onPause still runs.
     */
    @Override
    public void onPause(){
        try{
            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){}
        super.onPause();
    }

    /**
     * Each branch works independently. They share only the fields filled by onCreate and the
     * current text and switch states.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

                //checks the type of tracker which is stored in the intent and based on that
                // posts to a different endpoint and also presents the user
                //with a different number of options. The pt has 5 options instead of the kids 2.
            case R.id.btn_interval:
                if (dvcType.equalsIgnoreCase("PT")){
                    // An empty field stops here with a toast, before any dialog or request, so the
                    // parse below never sees empty text.
                    if (intervalInput.length() == 0){Toast.makeText(Edit_Device_Setting.this, ErrorMessage.Empty_Values.toString(), Toast.LENGTH_SHORT).show(); break;}
                    //some progress

                    final MaterialDialog loadingDialog = DialogUtils.showLoadingDialog(Edit_Device_Setting.this);
                    //show the dialog
                    try {loadingDialog.show();}catch(Exception e){}

                    // Split at click time, before the asynchronous token step. For "15 minute" the
                    // parts are "15" and "minute".
                    final String[] intervalParts = intervalInput.getText().toString().split(" ");

                    //use the sendIm here client to fetch the token
                    ImHereClient client = new ImHereClient();
                    // A new ImHereClient is created for each click, and the request starts only
                    // after onLogin supplies the access token.
                    client.sendImHere(new ImHereClient.LoginCallback() {
                        @Override
                        public void onLogin(String userId, String accessToken) {

                            silentModeSwitch.isChecked();

                            //define the endpoint and execute the request
                            TrackMeApi req = ApiClient.createSyncService().create(TrackMeApi.class);


                            // The first token is multiplied by 6 and sent as the interval value:
                            // "15 minute" gives 15*6 = 90, and "5 minute" gives 30.
                            int newTime = Integer.parseInt(intervalParts[0])*6;

                            // The time_interval action takes "enable" and the computed value as
                            // its two extra arguments. The LED and silent actions pass their flag
                            // first and leave the second empty.
                            req.updateDeviceSettings(accessToken, userId, trackId, "time_interval", "enable", String.valueOf(newTime)).enqueue(new Callback<DeviceSettingsResponse>() {
                                @Override
                                public void onResponse(Call<DeviceSettingsResponse> call, Response<DeviceSettingsResponse> response) {
                                    // The loading dialog is dismissed before any result handling,
                                    // on both the response and the failure path.
                                    try {loadingDialog.dismiss();}catch(Exception e){}
                                    if (response.code() == 200){
                                        try{
                                            // Success means the body's success status equals "1",
                                            // compared case-insensitively. Any other value shows
                                            // the could-not-complete dialog, and a null body or
                                            // status throws into the catch.
                                            if (response.body().getSuccessStatus().equalsIgnoreCase("1")){
                                                alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Setting", "Success", "OK");
                                                // This path checks isFinishing instead of
                                                // hasWindowFocus, so the dialog is skipped only
                                                // while the activity is finishing.
                                                if (!isFinishing()){alertDialog.show();}
                                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // OK closes the screen after a successful interval
                                                        // save, whereas the LED and silent saves keep it
                                                        // open.
                                                        finish();
                                                    }
                                                });
                                            }else{
                                                // A rejected update is reported with the same dialog
                                                // as an error, and OK closes the activity.
                                                alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                                if (!isFinishing()){alertDialog.show();}
                                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        finish();
                                                    }
                                                });
                                            }
                                        }catch (Exception e){
                                            alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (!isFinishing()){alertDialog.show();}
                                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    finish();
                                                }
                                            });
                                        }
                                    }else{
                                        alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (!isFinishing()){alertDialog.show();}
                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                finish();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(Call<DeviceSettingsResponse> call, Throwable t) {
                                    // A transport failure only shows a toast, leaving the screen
                                    // open so the user can try again.
                                    try {loadingDialog.dismiss();}catch(Exception e){}
                                    Toast.makeText(Edit_Device_Setting.this, "Failed.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Of the ImHereClient callbacks here, only this one handles a failed
                        // login: it clears the loading dialog and shows a toast.
                        @Override
                        public void onLoginFailed() {
                            try {loadingDialog.dismiss();}catch(Exception e){}
                            Toast.makeText(Edit_Device_Setting.this, "Failed.", Toast.LENGTH_SHORT).show();
                        }
                    });

                }else{
                    // The non-PT save resends the loaded watch's fields, so it needs the onCreate
                    // load to have succeeded. If the load failed or has not finished, the click
                    // only shows a toast.
                    if (watches == null || watches.isEmpty()){Toast.makeText(Edit_Device_Setting.this, "Failed. Please try Again.", Toast.LENGTH_SHORT).show(); break;}
                    //some progress

                    final MaterialDialog loadingDialog = DialogUtils.showLoadingDialog(Edit_Device_Setting.this);
                    //show the dialog
                    try {loadingDialog.show();}catch(Exception e){}

                    //upload details to server
                    TrackMeApi req = ApiClient.createUploadService().create(TrackMeApi.class);

                    // The current watch fields are sent back unchanged except the interval, which
                    // is replaced by the field's exact text.
                    req.setupWatchDetails("ChangeWatchInfo",watches.get(0).getKidsName(), watches.get(0).getSystemNo(),
                            watches.get(0).getKidsName(),watches.get(0).getSimCard(),
                            watches.get(0).getServiceNumber(),intervalInput.getText().toString(),
                            watches.get(0).getTimeZone())
                            .enqueue(new Callback<WatchDetailSetup>() {
                                @Override
                                public void onResponse(Call<WatchDetailSetup> call, Response<WatchDetailSetup> response) {
                                    try {loadingDialog.dismiss();}catch(Exception e){}
                                    // Only a 200 response is inspected; other codes show the
                                    // closing dialog.
                                    if (response.code() == 200){
                                        try{
                                            // A result of "1" means the server accepted the
                                            // change, and only then is the SMS sent. It carries
                                            // the raw field text: picking "10 minute" sends
                                            // "#INTERVAL#10 minute#000000#" to the watch's SIM
                                            // number.
                                            if (response.body().getOprResult().equalsIgnoreCase("1")){
                                                //send message to watch via sms
                                                AppUtils.sendSmsMessage(Edit_Device_Setting.this,watches.get(0).getSimCard(), "#INTERVAL#"+intervalInput.getText().toString()+"#000000#");

                                                // Uses a local builder instead of alertDialog, so
                                                // this success dialog does not replace the shared
                                                // field.
                                                MaterialDialog.Builder successDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Setting", "Success", "OK");
                                                if (!isFinishing()){successDialog.show();}
                                                successDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        finish();
                                                    }
                                                });
                                            }else{
                                                // A rejected update only shows a toast and keeps the
                                                // screen open for another attempt.
                                                Toast.makeText(Edit_Device_Setting.this, "Failed. Please try Again.", Toast.LENGTH_SHORT).show();

                                            }
                                        }catch (Exception e){
                                            // A null body or result field lands here and ends in
                                            // the closing dialog.
                                            alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (!isFinishing()){alertDialog.show();}
                                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    finish();
                                                }
                                            });
                                        }
                                    }else{
                                        alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (!isFinishing()){alertDialog.show();}
                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                finish();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(Call<WatchDetailSetup> call, Throwable t) {
                                    // On a transport failure, the loading dialog is cleared before
                                    // the closing dialog is built.
                                    try {loadingDialog.dismiss();}catch(Exception e){}
                                    alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (!isFinishing()){alertDialog.show();}
                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    });
                                }
                            });
                }
                break;


            // Tapping the interval field opens a list built from intervalOptions, and the chosen
            // entry's text replaces the field's contents.
            case R.id.interval:
                //show a list of options
                DialogUtils.showListDialog("Choose Interval", intervalOptions, Edit_Device_Setting.this, new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The index comes from the dialog built on this same list, so it refers to
                        // one of the entries added in onCreate.
                        intervalInput.setText(intervalOptions.get(index));
                    }
                });
                break;

            // The LED save reads the switch inside onLogin, so it sends the switch's position when
            // the token arrives, not when the button was pressed.
            case R.id.pt_ds_btn_led:
                ImHereClient imL = new ImHereClient();
                imL.sendImHere(new ImHereClient.LoginCallback() {
                    @Override
                    public void onLogin(String userId, String accessToken) {
                        // Defaults to "disable" and becomes "enable" only when the switch is
                        // checked.
                        String leds = "disable";
                        if (ledStatusSwitch.isChecked()){leds = "enable";}

                        //define the endpoint and execute the request
                        TrackMeApi req = ApiClient.createSyncService().create(TrackMeApi.class);
                        // No loading dialog is shown for this request; the outcome is reported
                        // only by a dialog or a toast.
                        req.updateDeviceSettings(accessToken, userId, trackId, "led_status", leds, "").enqueue(new Callback<DeviceSettingsResponse>() {
                            @Override
                            public void onResponse(Call<DeviceSettingsResponse> call, Response<DeviceSettingsResponse> response) {
                                if (response.code() == 200){
                                    try{
                                        // Success needs the body's success status to equal "1",
                                        // compared case-insensitively; a null body or status
                                        // throws into the catch.
                                        if (response.body().getSuccessStatus().equalsIgnoreCase("1")){
                                            alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Setting", "Success", "OK");
                                            if (hasWindowFocus()){alertDialog.show();}
                                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // After a successful LED save, OK only dismisses the
                                                    // dialog and the activity stays open for further
                                                    // edits.
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else{
                                            // The appended number is whatever code() returned, which
                                            // on this path is always 200.
                                            Toast.makeText(Edit_Device_Setting.this, "Failed. Please try Again." + response.code(), Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception e){
                                        // A malformed response closes the activity once OK is
                                        // pressed, unlike a successful save.
                                        alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus()){alertDialog.show();}
                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                finish();
                                            }
                                        });
                                    }
                                }else{
                                    // A non-200 response is handled the same way and closes the
                                    // screen on OK.
                                    alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()){alertDialog.show();}
                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<DeviceSettingsResponse> call, Throwable t) {
                                // A transport failure also closes the activity after OK.
                                alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()){alertDialog.show();}
                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        finish();
                                    }
                                });
                            }
                        });

                    }
                });

                break;
            // Follows the LED handler's steps but sends the listen_in action from the silent-mode
            // switch.
            case R.id.pt_ds_btn_silent:
                ImHereClient i = new ImHereClient();
                i.sendImHere(new ImHereClient.LoginCallback() {
                    @Override
                    public void onLogin(String userId, String accessToken) {
                        // Read inside onLogin, so it reflects the switch when the token arrives;
                        // it is "enable" only when checked.
                        String listenIn = "disable";
                        if (silentModeSwitch.isChecked()){listenIn = "enable";}


                        //define the endpoint and execute the request
                        TrackMeApi req = ApiClient.createSyncService().create(TrackMeApi.class);
                        req.updateDeviceSettings(accessToken, userId, trackId, "listen_in", listenIn, "").enqueue(new Callback<DeviceSettingsResponse>() {
                            @Override
                            public void onResponse(Call<DeviceSettingsResponse> call, Response<DeviceSettingsResponse> response) {
                                if (response.code() == 200){
                                    try{
                                        // The same "1" success rule as the LED save; a null body
                                        // or status falls into the catch.
                                        if (response.body().getSuccessStatus().equalsIgnoreCase("1")){
                                            alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Setting", "Success", "OK");
                                            if (hasWindowFocus()){alertDialog.show();}
                                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // Success keeps the activity open; OK only dismisses
                                                    // the dialog.
                                                    dialog.dismiss();
                                                }
                                            });
                                        }else{
                                            // A rejected update leaves the screen open with only a
                                            // toast.
                                            Toast.makeText(Edit_Device_Setting.this, "Failed. Plz try Again.", Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception e){
                                        // A malformed response shows the dialog that closes the
                                        // activity on OK.
                                        alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus()){alertDialog.show();}
                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                finish();
                                            }
                                        });
                                    }
                                }else{
                                    alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()){alertDialog.show();}
                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<DeviceSettingsResponse> call, Throwable t) {
                                // As in the LED handler, a transport failure closes the activity
                                // after OK.
                                alertDialog = DialogUtils.buildMessageDialog(Edit_Device_Setting.this, "Edit Device Settings", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()){alertDialog.show();}
                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        finish();
                                    }
                                });
                            }
                        });



                    }
                });

                break;
        }
    }

}
