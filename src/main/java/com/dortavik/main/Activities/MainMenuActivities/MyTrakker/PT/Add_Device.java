/*
 * Collects a device's name, IMEI, SIM number and three service numbers, then registers the device
 * with a remote service through Retrofit. The submit listener set up in onCreate first checks all
 * six required fields, then accepts only the spinner values "Watch" or "HandHeld". A Watch goes to
 * registerWatch and, on loginStatus "1", also texts the service numbers to the device's SIM. A
 * HandHeld goes to registerDevice. Every outcome is shown through the shared dialog field, and
 * login credentials are read once in onCreate and reused by each request.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.RequiredFieldWatcher;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields are all filled in onCreate. The click listener and both Retrofit callbacks
 * read them later, so they depend on onCreate having completed first.
 */
public class Add_Device extends BaseActivity2 {
    /**
     * Shared builder reused by every outcome branch. Each branch replaces it before showing, so it
     * only ever refers to the most recently built dialog.
     */
    MaterialDialog.Builder dialog;
    Button submitButton;
    /**
     * The three enumBox values go to the server in order 1, 2, 3, and for a Watch they are also
     * written into the SMS text in that same order.
     */
    EditText nameBox, imeiBox, simCardBox, enumBox1, enumBox2, enumBox3;
    Spinner deviceTypeSpinner;
    /**
     * Overwritten on each submit with the spinner's display text. The value is compared as an
     * exact, case-sensitive string.
     */
    String deviceType;
    /**
     * Loaded once in onCreate. Its cell number and pin code are the first two arguments of both
     * register calls, so a change of login needs the screen to be recreated.
     */
    LoginInfo loginInfo;
    /**
     * Validated together on submit. Their order follows the ids md_textview through md_textview5.
     */
    TextInputLayout inputLayout1, inputLayout2, inputLayout3, inputLayout4, inputLayout5, inputLayout6;


    /**
     * Only delegates to the superclass. A pending request keeps running while the screen is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pt_add_device);
        // These six layouts are the ones handed to RequiredFieldWatcher.validateAll when submit is
        // tapped.
        inputLayout1 = (TextInputLayout) findViewById(R.id.md_textview);
        inputLayout2 = (TextInputLayout) findViewById(R.id.md_textview1);
        inputLayout3 = (TextInputLayout) findViewById(R.id.md_textview2);
        inputLayout4 = (TextInputLayout) findViewById(R.id.md_textview3);
        inputLayout5 = (TextInputLayout) findViewById(R.id.md_textview4);
        inputLayout6 = (TextInputLayout) findViewById(R.id.md_textview5);
        Toolbar toolbar = findViewById(R.id.toolbar_pt_add_device);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Add a Device");
        // getSupportActionBar can return null, so the Up and home settings are applied only when
        // an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The phone icon's behaviour is set up by AppUtils with this activity as context.
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        //Spinner Actions
        deviceTypeSpinner = (Spinner) findViewById(R.id.pt_ad_spinner_devicetype);
        //EditText Fields
        nameBox = (EditText) findViewById(R.id.pt_ad_et_namebox);
        simCardBox = (EditText) findViewById(R.id.pt_ad_et_simcardbox);
        imeiBox = (EditText) findViewById(R.id.pt_ad_et_imeibox);
        enumBox1 = (EditText) findViewById(R.id.pt_ad_et_enum1);
        enumBox2 = (EditText) findViewById(R.id.pt_ad_et_enum2);
        enumBox3 = (EditText) findViewById(R.id.pt_ad_et_enum3);
        //Submit Button
        submitButton = (Button) findViewById(R.id.pt_ad_btn_submit);
        // Must be set before any click, because the listener reads loginInfo while building either
        // request.
        loginInfo = LoginInfoCache.getLoginInfo(this);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // The list is rebuilt on each click, so validateAll always receives all six
                // layouts rather than stopping at the first.
                List<TextInputLayout> layouts = new ArrayList<>();
                layouts.add(inputLayout1); layouts.add(inputLayout2); layouts.add(inputLayout3);
                layouts.add(inputLayout4); layouts.add(inputLayout5); layouts.add(inputLayout6);
                // Nothing more happens on this click unless every field passes. No request or
                // toast is produced for an invalid form.
                boolean valid = RequiredFieldWatcher.validateAll(layouts);
                if(valid){
                    try {
                        // If the spinner has no selection, getSelectedItem returns null and
                        // toString throws. The outer catch then shows CouldntComplete and closes
                        // the screen.
                        deviceType = deviceTypeSpinner.getSelectedItem().toString();
                        boolean validDeviceType = true;
                        // Only these two exact strings pass. For example, "watch" or "Phone" shows
                        // the toast and sends no request.
                        if(deviceType.equals("Watch") || deviceType.equals("HandHeld")){
                        }
                        else{
                            validDeviceType = false;
                            Toast.makeText(Add_Device.this, "Please Select valid device", Toast.LENGTH_SHORT).show();
                        }
                        if(validDeviceType){
                            Call<ResponseBody> request;
                            Callback<ResponseBody> callback;
                            // Watch uses registerWatch. Every other type, which by this point
                            // can only be HandHeld, uses registerDevice.
                            if(deviceType.equals("Watch")){
                                // Argument order is cell number, pin code, name, IMEI, SIM, then
                                // the three service numbers. registerDevice below takes the same
                                // order.
                                request = ApiClient.createDefaultService().create(TrackMeApi.class).registerWatch(loginInfo.getCell_Number(), loginInfo.getPin_Code(), nameBox.getText().toString(), imeiBox.getText().toString(), simCardBox.getText().toString(), enumBox1.getText().toString(), enumBox2.getText().toString(), enumBox3.getText().toString());
                                callback = new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // The body is parsed only when response.code() equals 200.
                                        // Any other value shows NoDataAvailable.
                                        if (response.code() == 200) {
                                            try {
                                                // string() consumes the body, so it is read into a
                                                // local once and reused for both parsing and
                                                // logging.
                                                String body = response.body().string();
                                                JSONObject jsonObj = new JSONObject(body);

                                                // Writes the raw server reply to standard output for
                                                // inspection.
                                                System.out.println("data: " + body);

                                                // Expects a top-level "AddDeviceForCarefResult"
                                                // array whose first object holds Message,
                                                // loginStatus and successStatus. A missing key, an
                                                // empty array or a missing field throws
                                                // JSONException, which is handled below.
                                                JSONObject deviceResult = jsonObj.getJSONArray("AddDeviceForCarefResult").getJSONObject(0);
                                                String message = deviceResult.getString("Message");
                                                String loginStatus = deviceResult.getString("loginStatus");
                                                String successStatus = deviceResult.getString("successStatus");

                                                // Only loginStatus "1" produces an SMS and a dialog
                                                // here. With any other value this branch shows
                                                // nothing and the screen stays open.
                                                if (loginStatus.equals("1")) {
                                                    // Send the service numbers to the device's SIM card
                                                    AppUtils.sendSmsMessage(Add_Device.this, simCardBox.getText().toString(), "#SERVICE#" + enumBox1.getText().toString() + "#" + enumBox2.getText().toString() + "#" + enumBox3.getText().toString() + "#000000#");
                                                    // Shows the server's own Message. OK dismisses the
                                                    // dialog and finishes the activity.
                                                    dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", message, "OK");
                                                    dialog.show();
                                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                            materialDialog.dismiss();
                                                            Add_Device.this.finish();
                                                        }
                                                    });
                                                }

                                            } catch (JSONException e) {
                                                // The reply was 200 but its JSON was not in the
                                                // expected shape. The user sees CouldntComplete, and
                                                // OK closes the screen.
                                                dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.CouldntComplete.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                        Add_Device.this.finish();
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // Reading the body stream failed. This is handled
                                                // the same way as a JSON error.
                                                dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.CouldntComplete.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                        Add_Device.this.finish();
                                                    }
                                                });
                                            }

                                        } else {
                                            // Any non-200 status, such as 404 or 500, ends here.
                                            // The OK handler finishes the activity without calling
                                            // dismiss first.
                                            dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.NoDataAvailable.toString(), "OK");
                                            dialog.show();
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                    Add_Device.this.finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Transport-level failure, for example no connection or a
                                        // timeout. It shows NoDataAvailable and OK closes the
                                        // screen.
                                        dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        dialog.show();
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Add_Device.this.finish();
                                            }
                                        });
                                    }
                                };
                            }else{
                                // Only HandHeld reaches this branch. It sends the same fields to
                                // registerDevice and sends no SMS.
                                request = ApiClient.createDefaultService().create(TrackMeApi.class).registerDevice(loginInfo.getCell_Number(), loginInfo.getPin_Code(), nameBox.getText().toString(), imeiBox.getText().toString(), simCardBox.getText().toString(), enumBox1.getText().toString(), enumBox2.getText().toString(), enumBox3.getText().toString());
                                callback = new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.code() == 200) {
                                            try {
                                                JSONObject jsonObj = new JSONObject(response.body().string());
                                                // The reply's array is keyed "AddDeviceForPTResult"
                                                // rather than the Watch key. Using the wrong key
                                                // would throw JSONException.
                                                JSONObject deviceResult = jsonObj.getJSONArray("AddDeviceForPTResult").getJSONObject(0);
                                                String message = deviceResult.getString("Message");
                                                String loginStatus = deviceResult.getString("loginStatus");
                                                String successStatus = deviceResult.getString("successStatus");

                                                // Unlike the Watch path, the server's Message is
                                                // shown whatever loginStatus holds. The positive
                                                // handler is attached before show() here.
                                                dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", message, "OK");
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                        Add_Device.this.finish();
                                                    }
                                                });
                                                dialog.show();
                                            } catch (JSONException e) {
                                                // A parse error on this path only dismisses the
                                                // dialog, so the form stays filled and can be
                                                // submitted again.
                                                dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.NoDataAvailable.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                    }
                                                });
                                            } catch (IOException e) {
                                                // A read error on the body behaves the same as a
                                                // parse error: the screen stays open for another
                                                // attempt.
                                                dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.NoDataAvailable.toString(), "OK");
                                                dialog.show();
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                        materialDialog.dismiss();
                                                    }
                                                });
                                            }
                                        } else {
                                            // A non-200 reply on this path also leaves the
                                            // activity open after OK.
                                            dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.NoDataAvailable.toString(), "OK");
                                            dialog.show();
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Unlike the other HandHeld error cases, a transport
                                        // failure closes the screen when OK is tapped.
                                        dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        dialog.show();
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                                materialDialog.dismiss();
                                                Add_Device.this.finish();
                                            }
                                        });
                                    }
                                };
                            }
                            // Sends asynchronously, so onClick returns at once. On Android,
                            // Retrofit delivers the chosen callback on the main thread, which lets
                            // it build and show dialogs directly.
                            request.enqueue(callback);
                        }

                    } catch (Exception e) {
                        // Catches anything thrown while reading the form or building the request,
                        // such as a null spinner selection or null loginInfo. It shows
                        // CouldntComplete and closes the screen on OK.
                        dialog = DialogUtils.buildMessageDialog(Add_Device.this, "Add Device", ErrorMessage.CouldntComplete.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick( MaterialDialog materialDialog, DialogAction which) {
                                materialDialog.dismiss();
                                Add_Device.this.finish();
                            }
                        });
                    }
                }
            }
        });

    }



}
