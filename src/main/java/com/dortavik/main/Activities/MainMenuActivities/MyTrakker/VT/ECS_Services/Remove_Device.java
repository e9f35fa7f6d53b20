/*
 * Presents a form where the user picks one of their vehicles and a removal type, asks the server
 * for the amount payable on that pair, and submits a removal request through TrackMeApi. onCreate
 * wires every listener: the vehicle list loads asynchronously into an autocomplete adapter,
 * picking a vehicle fills its detail fields and re-runs the removal-type listener, and picking a
 * type fetches the due amount. The fields selectedVehicle, activityID and adapter are shared
 * between those listeners and submitRemoval, so a submission only gets through once a vehicle and
 * a type have both been chosen. Failed loads and submissions show a message dialog whose OK button
 * closes the activity.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.DtVehiclesiD;
import com.dortavik.main.Models.ECS.GetAmountPayable;
import com.dortavik.main.Models.ECS.Removal.DtVehiclesiDAndExtended;
import com.dortavik.main.Models.ECS.Removal.ObjSeviceDetail;
import com.dortavik.main.Models.ECS.Removal.Removal_Activity;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.ECS.Vehicle_With_Amount;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Remove_Device extends BaseActivity2 {
    Spinner removal_type;
    Button submitButton;
    TextInputLayout vehicleLayout;
    TextView engineNumberTV, chasisNumberTV, makeTV, modelTV;
    AutoCompleteTextView vehicle_select;
    /**
     * Holds the loaded vehicles; stays null until loadVehicles returns a non-empty list, and
     * validateVehicle checks the typed text against it.
     */
    ArrayAdapter<VehicleListResult> adapter;
    /**
     * Last item chosen in the spinner, compared by its string text.
     */
    Object removalType;
    TrackMeApi objMeterApis;
    LoginInfo loginInfo;
    /**
     * Assigned only when the user clicks a dropdown suggestion, so it is null until then.
     */
    VehicleListResult selectedVehicle;
    EditText amountDueET;
    /**
     * Set by the spinner listener and read by submitRemoval, so the submitted request uses the
     * same activity id as the amount query.
     */
    String activityID;
    /**
     * One dialog reference reused by every show and dismiss call in this screen.
     */
    ProgressDialog progressDialog;
    /**
     * Shared builder that each message overwrites; only the latest one is kept.
     */
    MaterialDialog.Builder dialog;

    @Override
    public void onPause() {
        // Any progress dialog still shown for a vehicle load or submission is dismissed when the
        // activity leaves the foreground.
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove__device);
        // One service instance serves both the amount query and the removal submission.
        objMeterApis = ApiClient.createFallbackService().create(TrackMeApi.class);
        loginInfo = LoginInfoCache.getLoginInfo(this);
        //region UIReferences
        removal_type = (Spinner) findViewById(R.id.spinner1);
        submitButton = (Button) findViewById(R.id.submit);
        vehicleLayout = (TextInputLayout) findViewById(R.id.rd_met_vehicle);
        // Position 0 is a placeholder that the spinner listener and validateRemovalType recognise
        // by this exact text, so changing the wording means changing those comparisons too.
        String[] arraySpinner = new String[]
                {
                        "Select Removal Type", "Temporary", "Permanent"
                };
        //endregion
        //region ToolbarSetup
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_remove);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Removal of Device");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        //endregion
        //region SpinnerBuilder
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, arraySpinner);
        // The adapter used here is a local that shadows the adapter field; the field is only
        // assigned in the vehicle callback through Remove_Device.this.adapter.
        removal_type.setAdapter(adapter);
        // Starts on the placeholder before the listener below is attached.
        removal_type.setSelection(0, false);
        removal_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int arg2, long arg3) {
                removalType = arg0.getItemAtPosition(arg2);
                // Any real choice triggers an amount query; the placeholder only shows a toast.
                if (!removalType.toString().equals("Select Removal Type")) {
                    try {
                        GetAmountPayable getAmountPayable = new GetAmountPayable();
                        // "Temporary" sends "702" and every other real entry, which here is only
                        // "Permanent", sends "700"; the same value goes into activityID for the
                        // later submission.
                        if (removalType.toString().equals("Temporary")) {
                            getAmountPayable.setActivityID("702");
                            activityID = "702";
                        } else {
                            getAmountPayable.setActivityID("700");
                            activityID = "700";
                        }
                        getAmountPayable.setServiceType("InDoor");
                        getAmountPayable.setUserIDCellNo(loginInfo.getCell_Number());
                        ArrayList<DtVehiclesiD> dtVehiclesiDs = new ArrayList<>();
                        DtVehiclesiD dtVehiclesiD = new DtVehiclesiD();
                        dtVehiclesiD.setVehicleExtendedWrantty("0");
                        // If no vehicle has been clicked yet, selectedVehicle is null, this call
                        // throws, and the catch below shows the toast instead of querying.
                        dtVehiclesiD.setVehiclesIDs(selectedVehicle.getId());
                        dtVehiclesiDs.add(dtVehiclesiD);
                        getAmountPayable.setDtVehiclesiD(dtVehiclesiDs);
                        // The query runs asynchronously, so the amount field fills in later and
                        // the user can keep editing meanwhile.
                        objMeterApis.getPayableVehicles(AppUtils.getAuthToken(), getAmountPayable).enqueue(new Callback<List<Vehicle_With_Amount>>() {
                            @Override
                            public void onResponse(Call<List<Vehicle_With_Amount>> call, Response<List<Vehicle_With_Amount>> response) {
                                List<Vehicle_With_Amount> response_list = response.body();
                                if (response_list != null && !response_list.isEmpty()) {
                                    // Only the first entry is used; a reply with two vehicles
                                    // shows the first one's total and ignores the second.
                                    amountDueET.setText(response_list.get(0).getTotalAmount());
                                } else {
                                    Toast.makeText(Remove_Device.this, "Cannot Get Due Amount \n" +
                                            "Please select Valid Values..", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Vehicle_With_Amount>> call, Throwable t) {
                                Toast.makeText(Remove_Device.this, "Cannot Get Due Amount \n" +
                                        "Please select Valid Values..", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception ex) {
                        Toast.makeText(Remove_Device.this, "Cannot Get Due Amount \n" +
                                "Please select Valid Values..", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                    Toast.makeText(Remove_Device.this, "Chose valid Removal type..", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //endregion
        //region SuggestionsSetup
        vehicle_select = (AutoCompleteTextView) findViewById(R.id.vehicle_select);
        vehicle_select.addTextChangedListener(new ValidationWatcher(vehicle_select));
        // The progress dialog covers the vehicle load and is dismissed when the list arrives or
        // when the activity pauses.
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        new VehicleRepository().loadVehicles(this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(List<VehicleListResult> vehicleList) {
                AppUtils.dismissProgressDialog(progressDialog);
                try {
                    // An empty list leaves the adapter null and shows a dialog whose OK closes the
                    // screen, since nothing can be removed.
                    if(vehicleList.size()!=0) {
                        Remove_Device.this.adapter = new ArrayAdapter<>(Remove_Device.this,
                                android.R.layout.simple_dropdown_item_1line, vehicleList);
                        // Suggestions start appearing after the first typed character.
                        vehicle_select.setThreshold(1);
                        vehicle_select.setAdapter(Remove_Device.this.adapter);
                    }
                    else{
                        dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                                ErrorMessage.NoDataAvailable.toString(),
                                "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                materialDialog.dismiss();
                                finish();
                            }
                        });
                    }
                } catch (NullPointerException ex) {
                    Toast.makeText(Remove_Device.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                }

            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                        ErrorMessage.NoDataAvailable.toString(),
                        "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        });
        // Touching the field opens the full suggestion list without typing; returning false lets
        // the view still handle the touch itself, for focus and cursor placement.
        vehicle_select.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    vehicle_select.showDropDown();
                } catch (Exception ex) {
                    Toast.makeText(Remove_Device.this,"Unable to load data.", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        //endregion
        //region PopulatingVehicleDetails
        engineNumberTV = (TextView) findViewById(R.id.engine_num);
        chasisNumberTV = (TextView) findViewById(R.id.chasis_num);
        makeTV = (TextView) findViewById(R.id.make);
        modelTV = (TextView) findViewById(R.id.model);
        amountDueET = (EditText) findViewById(R.id.amount_due);
        vehicle_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                selectedVehicle = null;
                // The item comes from the filtered adapter at the clicked position, so it matches
                // what the user saw.
                selectedVehicle = (VehicleListResult) parent.getAdapter().getItem(pos);
                engineNumberTV.setText(selectedVehicle.getEngineNumber());
                chasisNumberTV.setText(selectedVehicle.getChasisNumber());
                makeTV.setText(selectedVehicle.getMake());
                modelTV.setText(selectedVehicle.getModel());
                // The autocomplete has already replaced the text with the item's string, which ran
                // the watcher while selectedVehicle still held the previous value; validating
                // again clears that stale error.
                validateVehicle();
                // Clears the amount belonging to the previous vehicle before a new one is fetched.
                amountDueET.setText("");
                // The spinner does not fire again when its selection is unchanged, so the listener
                // is called by hand to fetch the amount for the new vehicle with the same removal
                // type.
                if (removal_type.getSelectedItemPosition() != 0) {
                    removal_type.getOnItemSelectedListener().onItemSelected(removal_type,
                            removal_type.getSelectedView(), removal_type.getSelectedItemPosition(),
                            removal_type.getSelectedItemId());
                }
            }
        });
        //endregion
        //region SubmitRemovalApp
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception thrown while building or sending the request, for example from
                    // missing login info, ends in the error dialog that closes the screen.
                    submitRemoval();
                } catch (Exception ex) {
                    dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                            ErrorMessage.CouldntComplete.toString(),
                            "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            materialDialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        });
        //endregion
    }

    /**
     * Checks the vehicle first and stops at the first failure, so a removal-type error only shows
     * once the vehicle is valid. It then builds a Removal_Activity from the login cell number, the
     * activityID chosen in the spinner and the selected vehicle id, plus fixed values sent as
     * written, and posts it; the reply decides between a success message and an error dialog, and
     * both close the screen on OK.
     */
    private void submitRemoval() {
        if (!validateVehicle()) {
            return;
        }
        if (!validateRemovalType()) {
            return;
        }
        // Shown before the request is built; both callbacks dismiss it.
        progressDialog = AppUtils.showProgressDialog(Remove_Device.this, progressDialog);
        Removal_Activity removal_activity = new Removal_Activity();
        removal_activity.setUserCellNo(loginInfo.getCell_Number());
        // Extended warranty is sent as null here, while the vehicle entry below carries "0" for
        // its own warranty flag.
        removal_activity.setExtendedWarranty(null);
        removal_activity.setActivityID(activityID);
        removal_activity.setSubActivityID("76");
        removal_activity.setActivityName("Remove_Device");
        removal_activity.setLocationID("699");
        removal_activity.setCommentsReason("Request For Removal Add By Mobile App");
        ObjSeviceDetail serviceDetail = new ObjSeviceDetail();
        serviceDetail.setServiceType("InDoor");
        serviceDetail.setCityId("2");
        serviceDetail.setAppointmentId("0");
        serviceDetail.setContactNumber(loginInfo.getCell_Number());
        serviceDetail.setAddress("Add By Mobile App");
        removal_activity.setObjSeviceDetail(serviceDetail);
        // The request takes a list of vehicles, but this screen always sends exactly one entry.
        DtVehiclesiDAndExtended dtVehiclesiDAndExtended = new DtVehiclesiDAndExtended();
        ArrayList<DtVehiclesiDAndExtended> list_dt = new ArrayList<>();
        dtVehiclesiDAndExtended.setVehicleExtendedWrantty("0");
        dtVehiclesiDAndExtended.setVehiclesIDs(selectedVehicle.getId());
        list_dt.add(dtVehiclesiDAndExtended);
        removal_activity.setDtVehiclesiDAndExtended(list_dt);
        objMeterApis.submitRemovalActivity(AppUtils.getAuthToken(), removal_activity).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Only HTTP 200 is parsed; every other code goes straight to the error dialog.
                if (response.code() == 200) {
                    try {
                        // The body is read once as a string and parsed as JSON; a read failure
                        // lands in the IOException catch.
                        String stringResponse = response.body().string();
                        JSONObject jObject = new JSONObject(stringResponse);
                        // Status is compared as the string "1"; a missing key makes getString
                        // throw and falls to the JSONException catch.
                        String status = jObject.getString("Status");
                        // On success the server's own Message text is shown rather than a fixed
                        // message.
                        if (status.equals("1")) {
                            dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Removal Request",
                                    jObject.getString("Message"),
                                    "OK");
                            dialog.build();
                            // Here the OK callback is attached before show(), unlike the error
                            // paths, which attach it right after.
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    materialDialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                                    ErrorMessage.CouldntComplete.toString(),
                                    "OK");
                            dialog.show();
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    materialDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    } catch (IOException e) {
                        dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                                ErrorMessage.CouldntComplete.toString(),
                                "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                materialDialog.dismiss();
                                finish();
                            }
                        });
                    } catch (JSONException e) {
                        dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                                ErrorMessage.CouldntComplete.toString(),
                                "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                materialDialog.dismiss();
                                finish();
                            }
                        });
                    }
                } else {
                    dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                            ErrorMessage.CouldntComplete.toString(),
                            "OK");
                    dialog.show();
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
                // Network or conversion failures also dismiss the progress dialog and close the
                // screen on OK.
                AppUtils.dismissProgressDialog(progressDialog);
                dialog = DialogUtils.buildMessageDialog(Remove_Device.this, "Remove Device",
                        ErrorMessage.CouldntComplete.toString(),
                        "OK");
                dialog.show();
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
     * The text must be a string the adapter contains, a vehicle must have been clicked, and that
     * vehicle's string must equal the current text. For example, after picking a vehicle and
     * typing one more character, the text no longer matches selectedVehicle's string, so the field
     * shows Invalid_Vehicle. With a null adapter, the result of the first test rests on
     * AppUtils.adapterContains.
     */
    private boolean validateVehicle() {
        if (!AppUtils.adapterContains(adapter, vehicle_select.getText().toString())
                || selectedVehicle == null
                || !selectedVehicle.toString().equals(vehicle_select.getText().toString())) {
            vehicleLayout.setErrorEnabled(true);
            vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
            return false;
        }
        // Only after the selection checks pass does the text go through FormValidator; the error
        // is cleared only when that also passes.
        boolean isValid = FormValidator.validateVehicle(vehicle_select.getText().toString(), vehicleLayout);
        if (isValid) {
            vehicleLayout.setErrorEnabled(false);
        }
        return isValid;
    }

    private boolean validateRemovalType() {
        // Fails only while the placeholder is selected; any real type is accepted.
        if (removal_type.getSelectedItem().toString().equals("Select Removal Type")) {
            // Marks the spinner's visible row itself: sets an error on it, turns it red and
            // replaces its text with the error message. This only changes the shown view, not the
            // adapter's entries.
            TextView errorText = (TextView) removal_type.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText(ErrorMessage.Invalid_Values.toString());
            return false;
        }
        return true;
    }

    /**
     * Re-validates a field after each edit by switching on the watched view's id; only
     * afterTextChanged does anything, and in this screen it is attached only to the vehicle field.
     */
    class ValidationWatcher implements TextWatcher {

        private View v;

        private ValidationWatcher(View v) {
            this.v = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The case is picked by the id of the view passed to the constructor, so one watcher
            // class can serve several fields.
            switch (v.getId()) {
                case R.id.vehicle_select: {
                    validateVehicle();
                    break;
                }
                case R.id.spinner1:{
                    validateRemovalType();
                    break;
                }
            }
        }
    }
}
