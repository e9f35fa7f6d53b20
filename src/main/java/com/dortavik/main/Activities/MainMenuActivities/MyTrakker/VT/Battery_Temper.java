/*
 * A form that collects a vehicle, a tamper type, details and a from/to date-time, then submits
 * them as a pre-inform request. onCreate wires the views and loads the user's vehicles into an
 * autocomplete adapter, and onClick routes taps on the date fields, the type field and the submit
 * button. A date field opens a date picker, its onDateSet opens a time picker, and onTimeSet
 * writes the combined text into whichever field the fromSelected/toSelected flags name. Picking a
 * type stores its id in tamperTypeId, which submitPreInform later sends along with stored login
 * details. Most failures show a message dialog whose OK button closes the activity.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.GetBatteryTemperTypes;
import com.dortavik.main.Models.VT.GetBatteryTemperTypesResult;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.Utils.RequiredFieldWatcher;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import retrofit2.Call;
import com.afollestad.materialdialogs.DialogAction;

public class Battery_Temper extends BaseActivity2 implements View.OnClickListener, DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener
{
    EditText fromDateInput, toDateInput, typeInput, detailsInput;
    Button submitButton;
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    AutoCompleteTextView vehicleInput;
    TextInputLayout vehicleLayout,toDateLayout,fromDateLayout,typeLayout,detailsLayout;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    /**
     * selectedDateTime is the current text of the date field being edited. dateTime is built in
     * two steps: the date part in onDateSet, then the time appended in onTimeSet.
     */
    String selectedDateTime, dateTime = "";
    /**
     * Set in onClick so that exactly one is true after a date field is tapped, and read by
     * onTimeSet to choose the field to fill. Before any tap, both are false.
     */
    boolean fromSelected = false, toSelected = false;
    /**
     * Set only by the type list dialog's selection listener and sent unchanged by submitPreInform.
     */
    String tamperTypeId;
    /**
     * Holds the most recently built dialog. Each response handler replaces it with a new builder.
     */
    MaterialDialog.Builder pendingDialog;
    /**
     * One progress dialog reference shared by onCreate, the type lookup and the submit.
     * AppUtils.showProgressDialog receives the current value and returns the one to keep.
     */
    ProgressDialog progressDialog;

    /**
     * Runs the five validators in a fixed order and returns at the first one that fails, so no
     * request is sent unless all pass. It then reads the cell number and pin code from stored
     * LoginInfo, shows progress and enqueues the request. The reply is handled on the Retrofit
     * callback.
     */
    private void submitPreInform() {
        if (!validateVehicle()) {
            return;
        }
        if (!validateType()) {
            return;
        }

        if (!validateDetails()) {
            return;
        }

        if (!validateFromDate()) {
            return;
        }
        if (!validateToDate()) {
            return;
        }

        String pinCode=null,cellNumber=null;

        com.google.gson.Gson gson=new com.google.gson.Gson();
        // LoginInfo is parsed from the JSON saved in shared preferences under
        // PreferenceKey.LoginInfo. Its cell number and pin code go into the request.
        LoginInfo loginInfo=gson.fromJson(SharedPrefsHelper.getStringOrDefault(Battery_Temper.this,
                PreferenceKey.LoginInfo.toString()),LoginInfo.class);
        // Errors from showing the progress dialog are ignored, so the request is still sent.
        try{
            progressDialog= AppUtils.showProgressDialog(Battery_Temper.this,progressDialog);
        }catch(Exception e){}
        cellNumber=loginInfo.getCell_Number();
        pinCode=loginInfo.getPin_Code();
        // The form values are sent in this order: vehicle text, from date, to date, details and
        // tamperTypeId, followed by fixed strings.
        ApiClient.createPrimaryService()
                .create(TrackMeApi.class)
                .submitVehicleRequest(AppUtils.getAuthToken(),"YOUR_API_USER","YOUR_API_PASSWORD",
                        cellNumber,pinCode,vehicleInput.getText().toString(),"2",fromDateInput.getText().toString(),
                        toDateInput.getText().toString(),detailsInput.getText().toString(),tamperTypeId,"49")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{
                            // Dismissed first so that the progress dialog is gone on every path
                            // through the response.
                            AppUtils.dismissProgressDialog(progressDialog);
                        }catch (Exception e){}
                        if (response.code()==200){
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response.body().string());
                                // Status and Message are read from a nested PreinformResult
                                // object. A missing key throws JSONException, which goes to the
                                // catch below.
                                jsonObject=jsonObject.getJSONObject("PreinformResult");
                                String status= jsonObject.getString("Status");


                                // Only status "1" leads to a dialog. For any other status, the
                                // progress dialog is dismissed and the form stays open with no
                                // message.
                                if (status.equals("1")){
                                    pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                            "Battery Tamper Request", jsonObject.getString("Message"),"OK");
                                    pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                            finish();
                                        }
                                    });
                                    // Dialogs are shown unless this activity is finishing. The
                                    // progress dialog dismissed above may still hold the focus.
                                    if (!isFinishing()){
                                        pendingDialog.show();
                                    }

                                }
                            }
                            catch (Exception e)
                            {
                                // Any failure while reading the body, parsing it or finding the
                                // keys shows the generic error, and OK closes the activity.
                                pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                        "Battery Tamper", ErrorMessage.CouldntComplete.toString(),"OK");
                                if (!isFinishing()){
                                    pendingDialog.show();
                                }
                                pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                        finish();
                                    }
                                });

                                return;
                            }
                        }
                        else{
                            // Any HTTP code other than 200 is treated as a failure without looking
                            // at the body.
                            pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                    "Battery Tamper", ErrorMessage.CouldntComplete.toString(),"OK");
                            if (!isFinishing()){
                                pendingDialog.show();
                            }
                            pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                    finish();
                                }
                            });

                            return;
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        try{
                            AppUtils.dismissProgressDialog(progressDialog);
                        }catch (Exception e){}
                        // Network or conversion failures from Retrofit end in the same generic
                        // error and close-on-OK behaviour.
                        pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                "Battery Tamper", ErrorMessage.CouldntComplete.toString(),"OK");
                        if (!isFinishing()){
                            pendingDialog.show();
                        }
                        pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                finish();
                            }
                        });

                    }
                });

    }

    /**
     * The typed text must match an entry in vehicleAdapter before FormValidator checks it.
     * Otherwise the layout shows Invalid_Vehicle and the check fails. The error is cleared here
     * only when FormValidator passes.
     */
    private boolean validateVehicle() {
        if(AppUtils.adapterContains(vehicleAdapter,vehicleInput.getText().toString())){
            boolean status = FormValidator.validateVehicle(vehicleInput.getText().toString(),vehicleLayout);
            if (status==true){
                vehicleLayout.setErrorEnabled(false);
            }
            return status;
        }
        vehicleLayout.setErrorEnabled(true);
        vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
        return false;
    }

    private boolean validateType() {
        boolean status = FormValidator.validateType(typeInput.getText().toString(),typeLayout);
        return status;
    }

    private boolean validateDetails() {
        boolean status = FormValidator.validateDetail(detailsInput.getText().toString(),detailsLayout);
        return status;
    }

    /**
     * Both date validators also receive the other field's text so that the pair can be checked
     * together. Each one passes its own field first.
     */
    private boolean validateFromDate() {
        boolean status = FormValidator.validateFromDate(fromDateInput.getText().toString(), toDateInput.getText().toString(), fromDateLayout);
        return status;
    }
    private boolean validateToDate() {
        boolean status = FormValidator.validateToDate(toDateInput.getText().toString(), fromDateInput.getText().toString(), toDateLayout);
        return status;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Reset so that an earlier selection's date and time are not left in front of the new
        // value.
        dateTime = "";
        // The time picker is shown right after the date is chosen. The rest of this method still
        // runs before the user can pick a time, so onTimeSet always appends to the date part
        // written below.
        timePickerDialog.show(getSupportFragmentManager(), "timepicker");

        // The picker's month is zero-based, so month index 2 is written as "3". Day and month are
        // not zero-padded, so a day 5 gives "-5 " with a trailing space before the time.
        monthOfYear++;
        dateTime = year + "-" + monthOfYear + "-" + dayOfMonth+" ";
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

        // Seconds are fixed at 59, and hour and minute are padded to two digits. Choosing 9:05
        // appends "09:05:59".
        dateTime = dateTime + String.format("%02d:%02d:%02d", hourOfDay, minute, 59);


        // If neither flag is set, the built text is kept in dateTime but written to no field.
        if (fromSelected) {
            fromDateInput.setText(dateTime);
        } else if (toSelected) {
            toDateInput.setText(dateTime);
        }

    }

    // Expects "year-month-day hour:minute:second" and re-creates both pickers at that value
    public void setPickersFromDateTime(String dateAndTime) {


        // Empty text leaves both pickers as they were, so the instances from onCreate or from an
        // earlier call are reused.
        if (dateAndTime.length() != 0) {

            // The text is split on the single space that onDateSet writes between date and time. A
            // text whose date part has month 3, with time "09:05:59", gives picker month 2, hour 9
            // and minute 5. Seconds are ignored.
            String[] dateTime = dateAndTime.split(" ");
            String date = dateTime[0];
            String time = dateTime[1];
            String[] dateArray = date.split("-");
            String[] timeArray = time.split(":");


            datePickerDialog = DatePickerDialog.newInstance(Battery_Temper.this,

                    Integer.parseInt(dateArray[0]),
                    Integer.parseInt(dateArray[1])-1,
                    Integer.parseInt(dateArray[2]));

            // New picker instances replace the old ones. That is why onClick calls this before
            // showing datePickerDialog, and why onDateSet shows the replaced timePickerDialog.
            timePickerDialog = TimePickerDialog.newInstance(Battery_Temper.this,
                    Integer.parseInt(timeArray[0]),
                    Integer.parseInt(timeArray[1]),
                    false, false);

        }

    }

    @Override
    public void onClick(View view) {

        // Clicks on detailsInput and vehicleInput are also routed here but match no case and do
        // nothing.
        switch (view.getId()){
            case R.id.bt_et_from:
                selectedDateTime = fromDateInput.getText().toString();
                setPickersFromDateTime(selectedDateTime);
                // Only the from-date path limits the picker's years to 2017 through 2028. The
                // to-date path keeps the picker's own range.
                datePickerDialog.setYearRange(2017, 2028);
                // The isAdded check keeps the same picker fragment from being added again while it
                // is already showing.
                if (!datePickerDialog.isAdded())
                    datePickerDialog.show(getSupportFragmentManager(), "datepicker");
                // The flags are set after show is called, but the user picks later, so onTimeSet
                // already sees the new values.
                fromSelected = true;
                toSelected = false;
                break;
            case R.id.bt_et_to:
                selectedDateTime = toDateInput.getText().toString();
                setPickersFromDateTime(selectedDateTime);

                toSelected = true;
                fromSelected = false;
                if (!datePickerDialog.isAdded())
                    datePickerDialog.show(getSupportFragmentManager(), "datepicker");
                break;
            // Fetches the tamper types each time the field is tapped and lists them in a dialog.
            // The chosen entry fills both tamperTypeId and the visible text.
            case R.id.bt_select_type:
                try{
                    progressDialog= AppUtils.showProgressDialog(Battery_Temper.this,progressDialog);
                }catch(Exception e){}

                try{
                    ApiClient.createPrimaryService()
                            .create(TrackMeApi.class)
                            .getBatteryTemperTypes(AppUtils.getAuthToken(),"YOUR_API_USER","YOUR_API_PASSWORD")
                            .enqueue(new Callback<GetBatteryTemperTypes>() {
                                @Override
                                public void onResponse(Call<GetBatteryTemperTypes> call, Response<GetBatteryTemperTypes> response) {
                                    Log.d("###res :", String.valueOf(response.code()));
                                    try{
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    }catch (Exception e){}
                                    if (response.code() == 200) {


                                        try {
                                            // A null body throws here and is handled by the catch
                                            // below with the generic error dialog.
                                            final ArrayList<GetBatteryTemperTypesResult> types = response.body().getGetBatteryTemperTypesResult();

                                            pendingDialog = DialogUtils.showListDialog("Select Tamper Type", types, Battery_Temper.this, new DialogUtils.ItemSelectionListener() {
                                                @Override
                                                public void onItemSelected(int which) {
                                                    // which indexes the same list that was shown in the
                                                    // dialog, so the id and the name come from the same
                                                    // entry.
                                                    tamperTypeId = types.get(which).getId();
                                                    typeInput.setText(types.get(which).getName());
                                                }
                                            });

                                            return;
                                        } catch (Exception e) {
                                            MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                                    "Battery Tamper Types", ErrorMessage.CouldntComplete.toString(),"OK");
                                            if (!isFinishing()){
                                                errorDialog.show();
                                            }
                                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                                    finish();
                                                }
                                            });

                                            return;
                                        }
                                    } else {
                                        pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                                "Battery Tamper Types", ErrorMessage.CouldntComplete.toString(),"OK");
                                        if (!isFinishing()){
                                            pendingDialog.show();
                                        }
                                        pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                                finish();
                                            }
                                        });

                                        return;
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetBatteryTemperTypes> call, Throwable t) {
                                    try{
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    }catch (Exception e){}
                                    pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                                            "Battery Tamper Types", ErrorMessage.CouldntComplete.toString(),"OK");
                                    if (!isFinishing()){
                                        pendingDialog.show();
                                    }
                                    pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                                            finish();
                                        }
                                    });

                                }
                            });
                }catch (Exception e){
                    // Handles exceptions thrown while building or enqueuing the call. This path
                    // checks hasWindowFocus, not isFinishing, before showing the dialog.
                    pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                            "Battery Tamper Types", ErrorMessage.CouldntComplete.toString(),"OK");
                    if (hasWindowFocus()){
                        pendingDialog.show();
                    }
                    pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                            finish();
                        }
                    });

                    return;
                }
                break;
            case R.id.bt_btn_submit:
                try{
                    // Exceptions thrown directly inside submitPreInform show the generic dialog
                    // here. Errors in its asynchronous callbacks are handled inside those
                    // callbacks.
                    submitPreInform();
                }catch (Exception e){
                    pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this,
                            "Battery Tamper", ErrorMessage.CouldntComplete.toString(),"OK");
                    if (hasWindowFocus()){
                        pendingDialog.show();
                    }
                    pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                            finish();
                        }
                    });
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery__temper);
        submitButton = (Button) findViewById(R.id.bt_btn_submit);
        // Both pickers start at the current date and time until a tap on a field that already
        // holds text re-creates them from that text.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(Battery_Temper.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        timePickerDialog = TimePickerDialog.newInstance(Battery_Temper.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        fromDateInput = (EditText) findViewById(R.id.bt_et_from);
        toDateInput = (EditText) findViewById(R.id.bt_et_to);
        typeInput = (EditText) findViewById(R.id.bt_select_type);
        detailsInput = (EditText) findViewById(R.id.bt_details);
        vehicleInput = (AutoCompleteTextView)findViewById(R.id.bt_nogo_vehicle);
        vehicleLayout = (TextInputLayout)findViewById(R.id.bt_met_vehicle);
        toDateLayout = (TextInputLayout)findViewById(R.id.bt_met_to_date);
        fromDateLayout = (TextInputLayout)findViewById(R.id.bt_met_from_date);
        typeLayout = (TextInputLayout)findViewById(R.id.bt_met_type);
        detailsLayout = (TextInputLayout)findViewById(R.id.bt_met_detail);
        Toolbar toolbar = findViewById(R.id.toolbar_battery);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Pre-Inform Battery Tamper");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),Battery_Temper.this);

        fromDateInput.setOnClickListener(this);
        toDateInput.setOnClickListener(this);
        typeInput.setOnClickListener(this);
        detailsInput.setOnClickListener(this);
        vehicleInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        vehicleInput.addTextChangedListener(new RequiredFieldWatcher(vehicleLayout));
        typeInput.addTextChangedListener(new RequiredFieldWatcher(typeLayout));
        detailsInput.addTextChangedListener(new RequiredFieldWatcher(detailsLayout));
        fromDateInput.addTextChangedListener(new RequiredFieldWatcher(fromDateLayout));
        toDateInput.addTextChangedListener(new RequiredFieldWatcher(toDateLayout));

        // Progress is shown while the vehicles load. Both callbacks below dismiss it before doing
        // anything else.
        progressDialog= AppUtils.showProgressDialog(Battery_Temper.this,progressDialog);
        VehicleRepository vehicleRepository=new VehicleRepository();
        vehicleRepository.loadVehicles(Battery_Temper.this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(List<VehicleListResult> vehicles) {
                try{
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){}
                // A non-empty list fills the autocomplete. An empty list shows NoDataAvailable
                // instead, and OK closes the activity.
                if (vehicles.size() != 0) {
                    vehicleAdapter = new ArrayAdapter<VehicleListResult>(Battery_Temper.this, android.R.layout.simple_dropdown_item_1line, vehicles);
                    // A threshold of 1 makes suggestions appear after a single typed character.
                    vehicleInput.setThreshold(1);
                    vehicleInput.setAdapter(vehicleAdapter);
                    return;
                }

                pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this, "Battery Tamper", ErrorMessage.NoDataAvailable.toString(),"OK");
                if (!isFinishing()){
                    pendingDialog.show();
                }
                pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String errorMessage) {
                try{
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){
                }
                pendingDialog = DialogUtils.buildMessageDialog(Battery_Temper.this, "Battery Tamper", ErrorMessage.CouldntComplete.toString(),"OK");
                if (!isFinishing()){
                    pendingDialog.show();
                }
                pendingDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog,DialogAction dialogAction) {
                        materialDialog.dismiss();
                        finish();
                    }
                });

            }
        });


        // Touching the vehicle field opens the full dropdown. Returning false lets the field's
        // normal touch handling, such as focus and cursor placement, still run.
        vehicleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {
                    vehicleInput.showDropDown();
                }
                catch (Exception e){
                    // A failure here shows only a short Toast and leaves the activity open, unlike
                    // the dialog paths elsewhere.
                    Toast.makeText(Battery_Temper.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return false;
            }
        });

    }

    @Override
    public void onPause() {
        try{
            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){
        }
        super.onPause();
    }
}
