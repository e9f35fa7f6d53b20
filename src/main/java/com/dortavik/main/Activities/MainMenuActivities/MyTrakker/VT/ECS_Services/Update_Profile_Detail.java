/*
 * Lets the user pick one of their vehicles from a dropdown, loads the profile linked to that
 * vehicle into the residential address, billing address and email fields, and sends the edited
 * values back to the server. onCreate loads the vehicle list through VehicleRepository into the
 * dropdown adapter. Choosing an item stores selectedVehicle, clears userProfile and calls
 * loadUserProfile, which fills userProfile and the fields from the response. The submit handler
 * reads those shared fields, so an update is sent only after a profile has loaded for the vehicle
 * whose text is still in the dropdown. Failed or non-200 requests show a message dialog whose OK
 * button closes the activity, and one progressDialog field is reused by every request.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.GetUserProfile_From_Vehicles_ID;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.RequiredFieldWatcher;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;

public class Update_Profile_Detail extends BaseActivity2 {

    /**
     * Each layout wraps one input and is passed to RequiredFieldWatcher.validateAll on submit, in
     * the order these are listed.
     */
    TextInputLayout vehicleSelectLayout, residentialAddressLayout, billingAddressLayout, emailLayout;
    AutoCompleteTextView vehicleSelectField;
    EditText residentialAddressField, billingAddressField, emailField;
    Button submitButton;
    /**
     * Stays null until the repository callback runs; the touch handler catches the exception from
     * calling size() on null and shows a toast instead.
     */
    List<VehicleListResult> vehicles;
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    /**
     * Shared by the vehicle load, profile load and update calls; AppUtils.showProgressDialog
     * receives the current instance and its return value replaces it.
     */
    ProgressDialog progressDialog;
    /**
     * Response of the last profile request; its account number and customer ID are sent with the
     * update, and submit is refused while it is null.
     */
    GetUserProfile_From_Vehicles_ID userProfile;
    /**
     * Last item picked from the dropdown; submit compares its toString() with the current text to
     * detect edits made after picking.
     */
    private VehicleListResult selectedVehicle;
    /**
     * Reused by the error dialogs and by both failure paths of the update; the update's success
     * dialog uses a local builder instead.
     */
    MaterialDialog.Builder dialog;


    /**
     * Fetches the profile for the given vehicle id asynchronously and, on a 200 response, keeps it
     * in userProfile for submit and copies its three editable values into the fields. An exception
     * while reading the response, for example from calling getters on a null body, is caught and
     * handled like a failed request.
     */
    public void loadUserProfile(String id) {

        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        ApiClient.createPrimaryService().create(TrackMeApi.class).getUserProfileByVehicleId(AppUtils.getAuthToken(), id).enqueue(new Callback<GetUserProfile_From_Vehicles_ID>() {
            @Override
            public void onResponse(Call<GetUserProfile_From_Vehicles_ID> call, Response<GetUserProfile_From_Vehicles_ID> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error dialog.
                if (response.code() == 200) {

                    try {
                        userProfile = response.body();
                        residentialAddressField.setText(userProfile.getUserResidentialAddress());
                        billingAddressField.setText(userProfile.getUserBillingAddress());
                        emailField.setText(userProfile.getUserEmail());
                    } catch (Exception ex) {
                        dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                        // show() is only called while this window has focus. The button handler is
                        // attached in both cases.
                        if (hasWindowFocus()) {
                            dialog.show();
                        }
                        // OK closes the activity, so a profile that cannot be read ends the screen
                        // rather than leaving the user on empty fields.
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                materialDialog.dismiss();
                                finish();
                            }
                        });
                    }

                } else {
                    dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus()) {
                        dialog.show();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            materialDialog.dismiss();
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<GetUserProfile_From_Vehicles_ID> call, Throwable t) {
                // Retrofit reports network errors and failures while converting the response here,
                // and they get the same dialog as a bad status code.
                AppUtils.dismissProgressDialog(progressDialog);
                dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                if (hasWindowFocus()) {
                    dialog.show();
                }
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Binds the views, starts the vehicle load under the progress dialog, and installs the touch,
     * item-click and submit listeners. The listeners are registered right away, so they can fire
     * before the vehicle list or any profile has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile_detail);

        vehicleSelectLayout = (TextInputLayout) findViewById(R.id.select_vehicle);
        residentialAddressLayout = (TextInputLayout) findViewById(R.id.residential_add);
        billingAddressLayout = (TextInputLayout) findViewById(R.id.billing_add);
        emailLayout = (TextInputLayout) findViewById(R.id.emailadd);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_updateProfile);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Update Profile Details");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        vehicleSelectField = (AutoCompleteTextView) findViewById(R.id.up_tv_vehicle_select);
        residentialAddressField = (EditText) findViewById(R.id.up_tv_residential_detail);
        billingAddressField = (EditText) findViewById(R.id.up_tv_billing_details);
        emailField = (EditText) findViewById(R.id.up_email);
        submitButton = (Button) findViewById(R.id.up_btn_submit);

        // Load the Vehicles
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);


        new VehicleRepository().loadVehicles(this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(List<VehicleListResult> vehicleListResults) {
                AppUtils.dismissProgressDialog(progressDialog);
                vehicles = vehicleListResults;
                try {
                    // A null list throws here and is caught below; an empty list shows a toast and
                    // leaves vehicleAdapter unset.
                    if (vehicles.size() != 0) {
                        vehicleAdapter = new ArrayAdapter<VehicleListResult>(Update_Profile_Detail.this, android.R.layout.simple_dropdown_item_1line, vehicles);
                        // Threshold 1 makes suggestions appear after the first typed character.
                        vehicleSelectField.setThreshold(1);
                        vehicleSelectField.setAdapter(vehicleAdapter);

                    } else {
                        Toast.makeText(Update_Profile_Detail.this, "No Vehicle Registered on this number.", Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException ex) {
                    Toast.makeText(Update_Profile_Detail.this, "Unable to load Vehicles.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Without the vehicle list nothing can be selected, so a failed load ends the
                // screen through the OK button.
                dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                if (hasWindowFocus()) {
                    dialog.show();
                }
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        });


        //  When click on the dropdown button
        vehicleSelectField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Touching the field opens the whole list even before anything is typed.
                    if (vehicles.size() > 0) {
                        vehicleSelectField.showDropDown();
                    }
                } catch (Exception e) {
                    Toast.makeText(Update_Profile_Detail.this, ErrorMessage.NoDataAvailable.toString(), Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // focus and text handling.
                return false;
            }
        });

        // Load the profile of the selected vehicle
        vehicleSelectField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the VehicleListResult objects themselves, so the picked item
                // is cast back and its id read directly.
                selectedVehicle = (VehicleListResult) parent.getItemAtPosition(position);
                // Clearing the old profile first means submit is rejected until the response for
                // the newly chosen vehicle has arrived.
                userProfile = null;
                loadUserProfile(selectedVehicle.getId());
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<TextInputLayout> inputLayouts = new ArrayList<>();
                inputLayouts.add(vehicleSelectLayout);
                inputLayouts.add(residentialAddressLayout);
                inputLayouts.add(billingAddressLayout);
                inputLayouts.add(emailLayout);

                // Submission goes further only when validateAll returns true for all four layouts;
                // otherwise nothing else happens here.
                if (RequiredFieldWatcher.validateAll(inputLayouts)) {
                    // Three guards: the typed text must match an adapter entry, a profile must be
                    // loaded, and the text must still equal the picked vehicle's toString().
                    // Example: pick vehicle A, then type the name of registered vehicle B without
                    // choosing it from the list; the first check passes but the last fails, so the
                    // field is cleared and marked invalid.
                    if (AppUtils.adapterContains(vehicleAdapter, vehicleSelectField.getText().toString())
                            && userProfile != null && selectedVehicle != null
                            && selectedVehicle.toString().equals(vehicleSelectField.getText().toString())) {
                        progressDialog = AppUtils.showProgressDialog(Update_Profile_Detail.this, progressDialog);
                        TrackMeApi apis = ApiClient.createPrimaryService().create(TrackMeApi.class);
                        // The primary number comes from the LoginInfo JSON saved in shared
                        // preferences and is parsed with Gson on every submit.
                        String primaryNum = new com.google.gson.Gson().fromJson(SharedPrefsHelper.getStringOrDefault(Update_Profile_Detail.this, PreferenceKey.LoginInfo.toString()), LoginInfo.class).getCell_Number();

                        // Arguments are positional: primary number, email, residential address,
                        // billing address, then the account number and customer ID from the loaded
                        // profile, and the vehicle text last.
                        Call<ResponseBody> call = apis.updateAccountDetails(AppUtils.getAuthToken(), primaryNum, emailField.getText().toString(), residentialAddressField.getText().toString(), billingAddressField.getText().toString(), userProfile.getAccountNo(), userProfile.getCustomerID(), vehicleSelectField.getText().toString());

                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                AppUtils.dismissProgressDialog(progressDialog);
                                if (response.code() == 200) {

                                    try {
                                        String body = response.body().string();
                                        // A body that is not a JSON object takes the JSONException
                                        // path and shows the error dialog instead of the success
                                        // message.
                                        JSONObject jsonObject = new JSONObject(body);
                                        // The success text is fixed here rather than taken from
                                        // the response.
                                        String result = "User profile updated successfully. Please log out one time and log in again to see your changes";
                                        MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", result, "OK");

                                        dialog.build();
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                materialDialog.dismiss();
                                                finish();
                                            }
                                        });
                                    } catch (IOException e) {
                                        dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                materialDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                materialDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        e.printStackTrace();
                                    }

                                } else {
                                    // A non-200 status from the update shows the generic error,
                                    // and the response body is not read.
                                    dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                            materialDialog.dismiss();
                                            finish();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                AppUtils.dismissProgressDialog(progressDialog);
                                dialog = DialogUtils.buildMessageDialog(Update_Profile_Detail.this, "Update Profile", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        });
                    } else {
                        // Clearing the text makes the user pick again from the dropdown, and that
                        // pick also reloads the profile.
                        vehicleSelectField.setText("");
                        vehicleSelectField.setError(ErrorMessage.Invalid_Values.toString());
                    }
                }
            }
        });
    }

    /**
     * Callbacks that arrive after this still check hasWindowFocus before they show their dialog.
     */
    @Override
    public void onPause() {
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }
}
