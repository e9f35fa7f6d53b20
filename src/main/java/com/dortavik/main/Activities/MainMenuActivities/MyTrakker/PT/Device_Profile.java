/*
 * Edits a tracker's name, SIM, IMEI and three emergency numbers, starting from intent extras and
 * then refreshing from the server. onCreate splits on the device type. For "PT" it logs in through
 * ImHereClient, checks that the tracker is online and asks for its current numbers; any other type
 * loads a watch record by IMEI into the shared watches list. onClick routes each button by type
 * again: "PT2" saves to the watch record and, for numbers, also sends an SMS command, while other
 * types push one number at a time or the device info through authenticated calls. Every call is
 * asynchronous, and the dialog and progressDialog fields are shared by the callbacks and onPause.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.PT.DeviceSettingsResponse;
import com.dortavik.main.Models.PT.UpdateDeviceResponse;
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
import java.util.StringTokenizer;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so one onClick switch on the view id serves the
 * four update buttons registered in onCreate; any other id returns without effect.
 */
public class Device_Profile extends BaseActivity2 implements View.OnClickListener {
    Button updateInfoButton, updateNum1Button, updateNum2Button, updateNum3Button;
    EditText nameEdit, simEdit, imeiEdit, emergency1Edit, emergency2Edit, emergency3Edit;
    /**
     * Device type from the extras. "PT" selects the online-check path in onCreate and "PT2"
     * selects the watch-record paths in onClick, so it has to be set before either runs.
     */
    String deviceType;
    /**
     * Tracker id sent with every authenticated call on the status, settings and device-update
     * paths; it comes only from the extras.
     */
    String trackId;
    String sim;
    String imei, deviceName;
    /**
     * User id from the extras. updateDeviceInfo sends it as the record owner, while the
     * authenticated calls use the user id handed back by ImHereClient instead.
     */
    String userId;
    /**
     * Watch records returned by getWatchByImei, of which only index 0 is read. It stays null until
     * that response arrives and is never filled on the "PT" path, which is why the number buttons
     * check it before calling updateWatchNumbers.
     */
    ArrayList<Watch> watches;
    /**
     * Progress dialog for the watch lookup. onPause and the updateDeviceInfo failure path dismiss
     * it through AppUtils inside a catch-all, so a null or already closed dialog does not stop
     * them.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the most recent message-dialog builder. Each callback overwrites it just before
     * showing, so it only ever refers to the last one built.
     */
    MaterialDialog.Builder dialog;


    /**
     * Builds the service command "#SERVICE#a#b#c#000000#" and passes it to AppUtils.sendSmsMessage
     * with the given target. For example, numbers "111", "" and "333" give
     * "#SERVICE#111##333#000000#".
     */
    private void sendNumbersCommand(String command){
        // Raw field text is read here and trimmed at each use below, so surrounding spaces never
        // reach the command.
        String number1 = emergency1Edit.getText().toString();
        String number2 = emergency2Edit.getText().toString();
        String number3 = emergency3Edit.getText().toString();

        // The prefix is fixed. Each of the three slots below appends its own value, the first
        // without a leading separator.
        String em_num = "#SERVICE#";
        // An empty first slot is sent as "0" rather than left blank, unlike the second and third
        // slots.
        if(number1.trim().length() == 0)
            em_num += "0";
        else
            em_num += number1.trim();
        // For the second and third slots, an empty field and an explicit "0" both give an empty
        // slot. So "111", "0", "" yields "#SERVICE#111" + "#" + "#" + "#000000#", which is
        // "#SERVICE#111###000000#".
        if(number2.trim().length() == 0)
            em_num += "#";
        else if(!number2.trim().equalsIgnoreCase("0"))
            em_num += "#" + number2.trim();
        else
            em_num += "#";

        if(number3.trim().length() == 0)
            em_num += "#";
        else if(!number3.trim().equalsIgnoreCase("0"))
            em_num += "#" + number3.trim();
        else
            em_num += "#";
        // The separators added do not depend on the input: one for each of the second and third
        // slots plus this fixed trailing field.
        em_num +="#000000#";

        // The command text goes to the number passed as the target; onClick passes the SIM card
        // number of the loaded watch.
        AppUtils.sendSmsMessage(this, command, em_num);
    }

    /**
     * Pushes one emergency number for a tracker that is not PT2. The key is set_number_a,
     * set_number_b or set_number_c as chosen in onClick, and the number is the raw field text. It
     * logs in through ImHereClient first, then calls updateDeviceSettings with action "enable".
     * Every outcome ends in a message dialog whose OK handler closes the screen.
     */
    private void sendEnableNumber(final String key, final String number){
        new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
            @Override
            public void onLogin(final String loginKey, final String userId) {
                // The userId used here is the one delivered by the login callback, which shadows
                // the field of the same name.
                TrackMeApi trackMeApi = ApiClient.createSyncService().create(TrackMeApi.class);
                trackMeApi.updateDeviceSettings(userId, loginKey, trackId, key, "enable", number)
                        .enqueue(new Callback<DeviceSettingsResponse>() {
                            @Override
                            public void onResponse(Call<DeviceSettingsResponse> call, Response<DeviceSettingsResponse> response) {
                                // Any status other than 200 gets the same generic
                                // could-not-complete message as a network failure.
                                if (response.code() == 200) {
                                    try {
                                        MaterialDialog.SingleButtonCallback callback = null;
                                        // Only a success status of exactly "1" (case ignored)
                                        // counts as updated; any other value shows the failure
                                        // message. A null body or status throws into the catch
                                        // below, which shows the generic error.
                                        if (response.body().getSuccessStatus().equalsIgnoreCase("1")) {
                                            dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Successfully updated", "OK");
                                            // The dialog is shown only while the activity holds
                                            // window focus. A response that arrives while the
                                            // screen is covered or closing therefore shows
                                            // nothing.
                                            if (hasWindowFocus()) {
                                                dialog.show();
                                            }
                                            callback = new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                    materialDialog.dismiss();
                                                    Device_Profile.this.finish();
                                                }
                                            };
                                        } else {
                                            dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Failed to update", "OK");
                                            if (hasWindowFocus()) {
                                                dialog.show();
                                            }
                                            callback = new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                    materialDialog.dismiss();
                                                    Device_Profile.this.finish();
                                                }
                                            };
                                        }
                                        // Both branches above assign a callback, so the handler
                                        // registered here is never null.
                                        dialog.onPositive(callback);
                                    } catch (Exception ee) {
                                        // Reached when the body or its status is missing; the user
                                        // sees the same generic message as for a failed request.
                                        dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Device_Profile.this.finish();
                                            }
                                        });
                                    }
                                } else {
                                    dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                            materialDialog.dismiss();
                                            Device_Profile.this.finish();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<DeviceSettingsResponse> call, Throwable t) {
                                // Transport failures, such as no connection, a timeout or an
                                // unparsable body, arrive here rather than in onResponse.
                                dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                        materialDialog.dismiss();
                                        Device_Profile.this.finish();
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and toolbar must be set up before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pt_deviceprofile); setSupportActionBar(toolbar);
        toolbar.setTitle("Edit Device Profile");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        // The extras seed the fields and identify the tracker; without a bundle every one of these
        // stays null.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceType = bundle.getString("DvcType");
            trackId = bundle.getString("TrackId");
            sim = bundle.getString("Sim");
            imei = bundle.getString("Imei");
            deviceName = bundle.getString("name");
            userId = bundle.getString("userid");
        }
        nameEdit = (EditText)findViewById(R.id.pt_name_edit);
        simEdit = (EditText)findViewById(R.id.pt_sim_edit);
        imeiEdit = (EditText)findViewById(R.id.pt_imei_edit);

        emergency1Edit = (EditText)findViewById(R.id.em_1_edit);
        emergency2Edit = (EditText)findViewById(R.id.em_2_edit);
        emergency3Edit = (EditText)findViewById(R.id.em_3_edit);

        // These values are only initial. The non-PT path overwrites them with the watch record
        // once it loads.
        nameEdit.setText(deviceName);
        imeiEdit.setText(imei);
        simEdit.setText(sim);

        updateInfoButton = (Button)findViewById(R.id.update_device_info);
        updateNum1Button = (Button)findViewById(R.id.upd_num1);
        updateNum2Button = (Button)findViewById(R.id.upd_num2);
        updateNum3Button = (Button)findViewById(R.id.upd_num3);

        updateInfoButton.setOnClickListener(this);
        updateNum1Button.setOnClickListener(this);
        updateNum2Button.setOnClickListener(this);
        updateNum3Button.setOnClickListener(this);

        // Only exactly "PT" takes the online-check path; every other type, including "PT2", falls
        // to the watch lookup in the else branch. onClick splits on "PT2" instead.
        if (deviceType.equals("PT")) {
            // The login yields the loginKey and userId that every TrackMeApi call on this path
            // needs.
            new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
                @Override
                public void onLogin(final String loginKey, final String userId) {
                    System.out.println("TRackId: " + trackId);
                    final TrackMeApi trackMeApi = ApiClient.createSyncService().create(TrackMeApi.class);
                    // Fetches the raw status body rather than a model, so it is parsed by hand
                    // below.
                    trackMeApi.fetchTrackerStatus(userId, loginKey, trackId).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.code() == 200) {
                                try {
                                    // ResponseBody.string() reads the whole body once and throws
                                    // IOException if the read fails; the first catch handles that
                                    // case.
                                    String stringResponse = response.body().string();
                                    JSONObject jsonObject = new JSONObject(stringResponse);
                                    // A deviceStatus of "0" means offline: the user is told, and
                                    // the screen closes on OK without asking for the numbers. A
                                    // missing key throws JSONException and shows the generic error
                                    // instead.
                                    if (jsonObject.getString("deviceStatus").equals("0")) {
                                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                                ErrorMessage.Offline.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            builder.show();
                                        }
                                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Device_Profile.this.finish();
                                            }
                                        });
                                    } else {
                                        // This local dialog shadows the progressDialog field, so
                                        // onPause does not reach it; only the request callbacks
                                        // below dismiss it.
                                        final MaterialDialog progressDialog = DialogUtils.showLoadingDialog(Device_Profile.this);
                                        progressDialog.show();
                                        // The "request_status" action, with an empty value and
                                        // number, asks for the current settings; its response data
                                        // carries the three stored numbers.
                                        trackMeApi.updateDeviceSettings(userId, loginKey, trackId, "request_status", "", "")
                                                .enqueue(new Callback<DeviceSettingsResponse>() {
                                                    @Override
                                                    public void onResponse(Call<DeviceSettingsResponse> call, Response<DeviceSettingsResponse> response) {
                                                        // Dismissed first so that the spinner closes on
                                                        // every outcome of this request.
                                                        progressDialog.dismiss();
                                                        if (response.code() == 200) {
                                                            try {
                                                                // A null body or data throws NullPointerException,
                                                                // which the catch ignores, leaving the three fields
                                                                // as they were.
                                                                emergency1Edit.setText(response.body().getData().getNumberA());
                                                                emergency2Edit.setText(response.body().getData().getNumberB());
                                                                emergency3Edit.setText(response.body().getData().getNumberC());
                                                            } catch (NullPointerException nlEx) {

                                                            }
                                                        } else {
                                                            Toast.makeText(Device_Profile.this, "Error Occured..", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<DeviceSettingsResponse> call, Throwable t) {
                                                        Toast.makeText(Device_Profile.this, "Error Occured..", Toast.LENGTH_SHORT).show();
                                                        progressDialog.dismiss();
                                                    }
                                                });
                                        // This toast appears as soon as the request is queued,
                                        // before its response arrives.
                                        Toast.makeText(Device_Profile.this, "Device is online", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (IOException e) {
                                    // Reading the body failed; this is handled the same way as a
                                    // parse error below.
                                    dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                            ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                            materialDialog.dismiss();
                                            Device_Profile.this.finish();
                                        }
                                    });
                                } catch (JSONException ee) {
                                    dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                            ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                            materialDialog.dismiss();
                                            Device_Profile.this.finish();
                                        }
                                    });
                                }
                            } else {
                                // Any non-200 reply to the status check closes the screen through
                                // the generic error dialog.
                                dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                        ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                        materialDialog.dismiss();
                                        Device_Profile.this.finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            //Error fetching data from server
                            dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                    ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus()) {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                    materialDialog.dismiss();
                                    Device_Profile.this.finish();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // This path looks up the watch record by the IMEI from the extras.
            // AppUtils.showProgressDialog receives the current field and returns the dialog to
            // keep in it.
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
            // It uses the upload service with an operation name instead of the login flow used on
            // the PT path.
            ApiClient.createUploadService().create(TrackMeApi.class).getWatchByImei("GetWatchDetails", imei)
                    .enqueue(new Callback<Watch_Model>() {
                        @Override
                        public void onResponse(Call<Watch_Model> call, Response<Watch_Model> response) {
                            try {
                                // Errors while dismissing are swallowed so that the response is
                                // still handled.
                                AppUtils.dismissProgressDialog(progressDialog);
                            } catch (Exception e) {}
                            if (response.code() == 200) {
                                try {
                                    // Only the first watch is used. A null body, an empty list or
                                    // a null service number throws here, and all of these land in
                                    // the catch below.
                                    watches = response.body().getWatch();
                                    // The stored service number is a comma-separated list.
                                    // StringTokenizer drops empty tokens, so "111,,333" puts "111"
                                    // in the first field and "333" in the second and leaves the
                                    // third untouched; any tokens past three are ignored.
                                    StringTokenizer stringTokenizer = new StringTokenizer(watches.get(0).getServiceNumber(), ",");
                                    nameEdit.setText(watches.get(0).getKidsName());
                                    simEdit.setText(watches.get(0).getSimCard());
                                    imeiEdit.setText(watches.get(0).getIMEI());
                                    if (stringTokenizer.hasMoreTokens())
                                        emergency1Edit.setText(stringTokenizer.nextToken());
                                    if (stringTokenizer.hasMoreTokens())
                                        emergency2Edit.setText(stringTokenizer.nextToken());
                                    if (stringTokenizer.hasMoreTokens())
                                        emergency3Edit.setText(stringTokenizer.nextToken());
                                } catch (Exception e) {
                                    // Any failure while reading the first watch record shows the
                                    // generic error and closes the screen on OK.
                                    dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                            ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                            materialDialog.dismiss();
                                            Device_Profile.this.finish();
                                        }
                                    });
                                }
                            } else {
                                // A non-200 reply only shows a toast. The screen stays open with
                                // the extras values and watches stays null, so the number buttons
                                // return without doing anything afterwards.
                                Toast.makeText(Device_Profile.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Watch_Model> call, Throwable t) {
                            try {
                                AppUtils.dismissProgressDialog(progressDialog);
                            } catch (Exception e) {}
                            dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                    ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus()) {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                    materialDialog.dismiss();
                                    Device_Profile.this.finish();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Saves the three numbers to the watch record as "n1,n2,n3". A "0" in the second or third
     * field becomes an empty slot. So "111", "0", "333" gives "111,,333", and "111", "222", "0"
     * gives "111,222,". This reads watches.get(0), so the watch details must already have loaded.
     * Returns false, with nothing sent, when the first number fails validation.
     */
    public boolean updateWatchNumbers() {
        // Validation marks the first field with an error, and nothing is built or sent, when that
        // field is empty.
        if(!validateEmergencyNumber())
            return false;
        String number1 = emergency1Edit.getText().toString();
        String number2 = emergency2Edit.getText().toString();
        String number3 = emergency3Edit.getText().toString();

        // An empty second or third field stays empty here rather than being replaced, so "111",
        // "", "" gives "111,,".
        String emergencyNumbers = "";
        // This branch runs only for a first field made of spaces, because validation checks the
        // untrimmed length; the result then starts with a comma, as in ",222,333".
        if(number1.trim().length() == 0)
            emergencyNumbers += "";
        else
            emergencyNumbers =  number1.trim();
        if(number2.trim().equalsIgnoreCase("0"))
            emergencyNumbers += ",";
        else
            emergencyNumbers += "," + number2.trim();

        if(number3.trim().equalsIgnoreCase("0"))
            emergencyNumbers += ",";
        else
            emergencyNumbers += "," + number3.trim();


        // Only the emergency numbers come from the form, and the name comes from nameEdit for two
        // arguments. The system number, SIM, interval and time zone are copied from the loaded
        // watch, so they are sent back unchanged.
        ApiClient.createUploadService().create(TrackMeApi.class).setupWatchDetails( "ChangeWatchInfo",
                nameEdit.getText().toString(), watches.get(0).getSystemNo(), nameEdit.getText().toString(),
                watches.get(0).getSimCard(), emergencyNumbers, watches.get(0).getInterval(), watches.get(0).getTimeZone())
            .enqueue(new Callback<WatchDetailSetup>() {
            @Override
            public void onResponse(Call<WatchDetailSetup> call, Response<WatchDetailSetup> response) {
                // A non-200 reply only shows a toast and leaves the screen open.
                if (response.code() == 200) {
                    // Success is silent: nothing is shown and the screen stays open. The SMS
                    // command queued by onClick goes out independently of this result.
                    if (response.body().getOprResult().equalsIgnoreCase("1")) {
                        return;
                    }
                    // Any result other than "1" shows the failure dialog, and its OK handler
                    // closes the screen.
                    MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Failed to update", "OK");
                    if (hasWindowFocus()) {
                        builder.show();
                    }
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            materialDialog.dismiss();
                            Device_Profile.this.finish();
                        }
                    });
                } else {
                    Toast.makeText(Device_Profile.this, "Error Occured..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WatchDetailSetup> call, Throwable t) {
                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                        ErrorMessage.CouldntComplete.toString(), "OK");
                if (hasWindowFocus()) {
                    builder.show();
                }
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        materialDialog.dismiss();
                        Device_Profile.this.finish();
                    }
                });
            }
        });
        // True means the save was queued, not that it succeeded; the caller sends the SMS command
        // straight away.
        return true;
    }

    /**
     * Updates the device record for types other than PT2. The userId parameter is sent as the
     * owner, while the userid delivered by the login callback authenticates the request together
     * with loginKey. desc and state are passed through as given; onClick uses " " and "enabled".
     */
    public void updateDeviceInfo(final String userId, final String name, final String imei, final String sim, final String desc, final String state){
        new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
            @Override
            public void onLogin(final String loginKey, final String userid) {
                TrackMeApi trackMeApi = null;
                try {
                    trackMeApi = ApiClient.createSyncService().create(TrackMeApi.class);
                    // The trackId field, not a parameter, selects the tracker to update.
                    trackMeApi.updateDevice(userid, loginKey, trackId, userId, name, imei, sim, desc, state)
                            .enqueue(new Callback<UpdateDeviceResponse>() {
                                @Override
                                public void onResponse(Call<UpdateDeviceResponse> call, Response<UpdateDeviceResponse> response) {
                                    // Every 200 reply goes to the login-status check below; any
                                    // other code shows the failure dialog.
                                    MaterialDialog.SingleButtonCallback callback = null;
                                    if (response.code() == 200) {
                                        UpdateDeviceResponse data = response.body();
                                        // A login status other than "1" returns silently: no
                                        // dialog, no message, and the screen stays open.
                                        if (!data.getLoginStatus().equalsIgnoreCase("1")) {
                                            return;
                                        }
                                        // Success shows a dialog whose OK handler finishes the
                                        // activity.
                                        dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Successfully Update", "OK");
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        callback = new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Device_Profile.this.finish();
                                            }
                                        };
                                    } else {
                                        dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Failed to update", "OK");
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        callback = new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Device_Profile.this.finish();
                                            }
                                        };
                                    }
                                    // Reached only after one of the branches has assigned both
                                    // dialog and callback, because the early return skips this
                                    // line.
                                    dialog.onPositive(callback);
                                }

                                @Override
                                public void onFailure(Call<UpdateDeviceResponse> call, Throwable t) {
                                    // This path opens no progress dialog, but the field may still
                                    // hold one from the watch lookup; errors while dismissing are
                                    // ignored.
                                    try{
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    } catch (Exception e) {}
                                    // Concatenating with "" turns a null message into the text
                                    // "null".
                                    Toast.makeText(Device_Profile.this, "" + t.getMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                } catch (Exception e) {
                    // Catches exceptions thrown while creating or queuing the call, and shows the
                    // exception's own message rather than the generic text.
                    dialog = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", e.getMessage(), "OK");
                    if (hasWindowFocus()) {
                        dialog.show();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            materialDialog.dismiss();
                            Device_Profile.this.finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks only that the first field is not empty, using the untrimmed text, so a field of
     * spaces passes. The second and third fields are optional.
     */
    public boolean validateEmergencyNumber(){
        if(emergency1Edit.getText().toString().length() != 0)
            return true;
        else {
            emergency1Edit.setError("Emergency number one is required!");
            return false;
        }
    }

    /**
     * Routes clicks by view id. On the PT2 path the three number buttons behave the same: each one
     * saves all three numbers at once and sends the SMS. For other types each button sends only
     * its own number. The info button returns on its own, so only the non-PT2 number cases reach
     * sendEnableNumber at the end.
     */
    @Override
    public void onClick(View view) {
        String command = "";
        EditText editText = null;
        switch (view.getId()) {
            case R.id.upd_num1:
                // Case is ignored here, so "pt2" also takes the watch path; the info button below
                // compares case-sensitively.
                if(deviceType.equalsIgnoreCase("PT2")) {
                    // The short-circuit order matters: watches is checked before
                    // updateWatchNumbers reads index 0, and the SMS goes out only when validation
                    // has passed.
                    if (watches == null || watches.isEmpty() || !updateWatchNumbers())
                        return;
                    // The command is sent to the SIM number in the loaded record, not to the text
                    // in simEdit.
                    sendNumbersCommand(watches.get(0).getSimCard());
                    return;
                }
                // Key and source field for the settings call made after the switch.
                command = "set_number_a";
                editText = emergency1Edit;
                break;
            case R.id.upd_num2:
                if(deviceType.equalsIgnoreCase("PT2")) {
                    // Nothing is saved or sent until the watch details have loaded and the first
                    // number passes validation. The server call and the command are both
                    // asynchronous from here, and neither waits for the other.
                    if (watches == null || watches.isEmpty() || !updateWatchNumbers())
                        return;
                    sendNumbersCommand(watches.get(0).getSimCard());
                    return;
                }
                command = "set_number_b";
                editText = emergency2Edit;
                break;
            case R.id.upd_num3:
                if(deviceType.equalsIgnoreCase("PT2")){
                    if (watches == null || watches.isEmpty() || !updateWatchNumbers())
                        return;
                    sendNumbersCommand(watches.get(0).getSimCard());
                    return;
                }
                command = "set_number_c";
                editText = emergency3Edit;
                break;
            // Saves the name and device details rather than the numbers; each type uses its own
            // request and result check.
            case R.id.update_device_info:
                // For PT2 the save sends the stored service number, not the edited emergency
                // fields, so edited numbers are saved only through the number buttons.
                if(deviceType.equals("PT2")){
                    ApiClient.createUploadService().create(TrackMeApi.class).setupWatchDetails("ChangeWatchInfo",
                            nameEdit.getText().toString(), watches.get(0).getSystemNo(), nameEdit.getText().toString(),
                            watches.get(0).getSimCard(), watches.get(0).getServiceNumber(),
                            watches.get(0).getInterval(), watches.get(0).getTimeZone())
                    .enqueue(new Callback<WatchDetailSetup>() {
                                                  @Override
                                                  public void onResponse(Call<WatchDetailSetup> call, Response<WatchDetailSetup> response) {
                                                      MaterialDialog.Builder builder;
                                                      MaterialDialog.SingleButtonCallback callback = null;
                                                      if (response.code() == 200) {
                                                          if (response.body().getOprResult().equalsIgnoreCase("1")) {
                                                              // A result of "1" shows success and anything else
                                                              // shows failure; in both cases the OK handler closes
                                                              // the screen.
                                                              builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Success", "OK");
                                                              if (hasWindowFocus()) {
                                                                  builder.show();
                                                              }
                                                              callback = new MaterialDialog.SingleButtonCallback() {
                                                                  @Override
                                                                  public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                      materialDialog.dismiss();
                                                                      Device_Profile.this.finish();
                                                                  }
                                                              };
                                                          } else {
                                                              builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile", "Failed to update", "OK");
                                                              if (hasWindowFocus()) {
                                                                  builder.show();
                                                              }
                                                              callback = new MaterialDialog.SingleButtonCallback() {
                                                                  @Override
                                                                  public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                      materialDialog.dismiss();
                                                                      Device_Profile.this.finish();
                                                                  }
                                                              };
                                                          }
                                                      } else {
                                                          // A non-200 reply gets the generic message, with the
                                                          // same OK handler.
                                                          builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                                                  ErrorMessage.CouldntComplete.toString(), "OK");
                                                          if (hasWindowFocus()) {
                                                              builder.show();
                                                          }
                                                          callback = new MaterialDialog.SingleButtonCallback() {
                                                              @Override
                                                              public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                                  materialDialog.dismiss();
                                                                  Device_Profile.this.finish();
                                                              }
                                                          };
                                                      }
                                                      builder.onPositive(callback);
                                                  }

                                                  @Override
                                                  public void onFailure(Call<WatchDetailSetup> call, Throwable t) {
                                                      MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Device_Profile.this, "Device Profile",
                                                              ErrorMessage.CouldntComplete.toString(), "OK");
                                                      if (hasWindowFocus()) {
                                                          builder.show();
                                                      }
                                                      builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                          @Override
                                                          public void onClick(MaterialDialog materialDialog, DialogAction which) {
                                                              materialDialog.dismiss();
                                                              Device_Profile.this.finish();
                                                          }
                                                      });
                                                  }
                                              });
                            } else {
                                // Types other than PT2 send the edited name, IMEI and SIM with a
                                // blank description and the state "enabled".
                                updateDeviceInfo(userId, nameEdit.getText().toString(),
                                        imeiEdit.getText().toString(), simEdit.getText().toString()," ","enabled");
                            }
                            // Returns so that the info button never reaches the sendEnableNumber
                            // call below.
                            return;
            default:
                return;
        }
        // Only the three non-PT2 number cases arrive here, and each has set command and editText,
        // so editText is not null at this point.
        sendEnableNumber(command, editText.getText().toString());
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the progress dialog from outliving the visible activity; the catch
        // ignores a null field or any other failure.
        try{
            AppUtils.dismissProgressDialog(progressDialog);
        } catch (Exception e) {}
        super.onPause();
    }
}
