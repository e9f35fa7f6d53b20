/*
 * Lets the user pick one of their vehicles and a from/to date-time range, fetches that vehicle's
 * movement report and lists it. The footer buttons then pass the list on to the map screen or the
 * playback screen. On creation it loads the user's vehicle list from the server into an
 * autocomplete dropdown. Tapping a date field opens a date picker and then a time picker. The two
 * picker callbacks build one "year-month-day hh:mm:ss" string in dateTime and write it into
 * whichever field the fromSelected/toSelected flags point at. Submit validates in order (vehicle,
 * from date, range, at most 24 hours) before calling getMovementReport. The response replaces
 * movementReports, which both footer buttons send as the "MovementData" extra.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.Models.VT.GetVRNListResult;
import com.dortavik.main.Models.VT.MovementReport;
import com.dortavik.main.Models.VT.VehicleList;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.adapters.MovementHistoryAdapter;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class Vehicle_History_Form extends BaseActivity2 implements View.OnClickListener,
            DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener
{
    EditText fromDateField,toDateField;
    AutoCompleteTextView vehicleSelect;
    Button submitButton;
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    VehicleList vehicleList;
    ArrayAdapter<GetVRNListResult> vehicleAdapter;
    ProgressDialog progressDialog;
    /**
     * Null until loadVehicles gets a 200 response with a body, so the touch listener below guards
     * its size() call with a catch.
     */
    List<GetVRNListResult> vrnList;
    RecyclerView recyclerView;
    MovementHistoryAdapter historyAdapter;
    RelativeLayout footer;
    Button histButton;
    Button replayButton;
    TextInputLayout vehicleLayout,toDateLayout,fromDateLayout;
    MaterialDialog.Builder dialog;
    /**
     * Shared by onDateSet and onTimeSet. The date half is written first and the time half is
     * appended when the time is chosen.
     */
    String dateTime = "";
    /**
     * After a date field is tapped, exactly one of these two flags is true. onTimeSet reads them
     * to decide which field gets the result.
     */
    boolean fromSelected = false;
    boolean toSelected = false;
    /**
     * Replaced by each successful response's list, so the footer buttons always pass the list from
     * the latest fetch.
     */
    ArrayList<GetMovementReportResult> movementReports = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_history);

        histButton = (Button)findViewById(R.id.btn_hist);
        replayButton = (Button)findViewById(R.id.btn_replay);
        replayButton.setOnClickListener(this);
        histButton.setOnClickListener(this);

        recyclerView = (RecyclerView)findViewById(R.id.rv_datapack);
        footer = (RelativeLayout)findViewById(R.id.footer);

        // The footer holds the map and replay buttons. It stays hidden until a response arrives
        // with a non-null list.
        footer.setVisibility(View.GONE);

        // Both pickers start at the current moment. Calendar months are 0-based, which is why
        // onDateSet adds one.
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this,calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        timePickerDialog = TimePickerDialog.newInstance(this,calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),false,false);

        fromDateField = (EditText)findViewById(R.id.from_date);
        toDateField = (EditText)findViewById(R.id.to_date);
        vehicleSelect = (AutoCompleteTextView)findViewById(R.id.vh_tv_vehicle_select);
        submitButton = (Button)findViewById(R.id.vh_btn_submit);
        vehicleLayout = (TextInputLayout)findViewById(R.id.vh_met_vehicle);
        toDateLayout = (TextInputLayout)findViewById(R.id.vh_met_to);
        fromDateLayout = (TextInputLayout)findViewById(R.id.vh_met_from);

        // Each edit of a date field, including the text written by onTimeSet, runs that field's
        // validator again.
        fromDateField.addTextChangedListener(new FieldWatcher (fromDateField));
        toDateField.addTextChangedListener(new FieldWatcher (toDateField));

        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_history);
        setSupportActionBar (toolbar);
        toolbar.setTitle ("History Playback");

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // Asynchronous. The dropdown adapter and vrnList are set only when the response arrives.
        loadVehicles();

        // Touching the field opens the full list even with no text typed. Returning false keeps
        // normal touch handling such as focus. When vrnList is still null, size() throws and the
        // catch shows a toast instead.
        vehicleSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try
                {
                    if (vrnList.size()>0)
                    {
                        vehicleSelect.showDropDown();
                    }
                    return false;
                }
                catch (NullPointerException e)
                {
                    Toast.makeText(Vehicle_History_Form.this,"Unable to load vehicle",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    /**
     * Maps the watched view's id to its validator, so one class serves both date fields.
     */
    private class FieldWatcher implements TextWatcher {
        private View target;

        private FieldWatcher(View view) {
            target = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            switch (target.getId()) {
                case R.id.from_date:
                    validateFromDateInput();
                    return;
                case R.id.to_date:
                    validateDateRange();
                    return;
                case R.id.vh_tv_vehicle_select:
                    validateVehicle();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The validators run in order and stop at the first failure, so only the first invalid field
     * shows its error for that attempt.
     */
    private void submit() {
        if(!validateVehicle()){
            return;
        }
        if(!validateFromDateInput()){
            return;
        }
        if(!validateDateRange()){
            return;
        }
         else {
            // Only the value matters here: it is compared with 24. For example, 08:00 one day to
            // 09:00 the next gives 25 and is refused, while exactly 24 passes.
            double diff = AppUtils.getHoursDifference(fromDateField.getText().toString(), toDateField.getText().toString(), Vehicle_History_Form.this);
            // a history request may span at most 24 hours
            if (diff <= 24) {
                footer.setVisibility(View.GONE);
                try {
                    // Kept in the field so the response callbacks and onPause can dismiss the same
                    // dialog. Failures while showing it are ignored.
                    progressDialog = AppUtils.showProgressDialog(this, progressDialog);
                } catch (Exception e) {
                }

                // The vehicle and both dates are sent exactly as the field text reads, in the
                // picker's "year-month-day hh:mm:ss" form.
                Call<MovementReport> call = ApiClient.createSecondaryService().create(TrackMeApi.class)
                        .getMovementReport(AppUtils.getAuthToken(), "API_USER_PLACEHOLDER", "API_PASSWORD_PLACEHOLDER", vehicleSelect.getText().toString(), fromDateField.getText().toString(), toDateField.getText().toString());
                call.enqueue(new Callback<MovementReport>() {
                    @Override
                    public void onResponse(Call<MovementReport> call2, Response<MovementReport> response) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception e) {
                        }

                        MovementReport movementReport = new MovementReport();

                        // Only HTTP 200 is parsed. Any other code shows the server-error dialog
                        // and leaves the previous list in movementReports.
                        if (response.code() == HttpsURLConnection.HTTP_OK) {
                            try {
                                movementReport = response.body();
                                // A null body throws here and is caught below as a toast. A null
                                // result list is stored as-is and leads to the no-data dialog.
                                movementReports = movementReport.getGetMovementReportResult();
                                if(movementReports!=null)
                                {
                                    footer.setVisibility(View.VISIBLE);
                                    // With an empty list the footer is still shown, so the map
                                    // screen can be opened with no positions and will show its own
                                    // no-data dialog.
                                    if(movementReports.size()==0){
                                        Toast.makeText(Vehicle_History_Form.this,"No data available",Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        historyAdapter = new MovementHistoryAdapter(Vehicle_History_Form.this, movementReports);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(Vehicle_History_Form.this));
                                        recyclerView.setAdapter(historyAdapter);
                                    }


                                }
                                else
                                {
                                    dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History",ErrorMessage.NoDataAvailable.toString(),"OK");
                                    // The dialog is shown only while the activity is not
                                    // finishing.
                                    if(!Vehicle_History_Form.this.isFinishing())
                                    {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                            materialDialog.dismiss();
                                        }
                                    });
                                }
                            } catch (NullPointerException e) {
                                Toast.makeText(Vehicle_History_Form.this, "Error occured while fetching data", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History",ErrorMessage.Unabletogetthedatafromtheserver.toString(),"OK");
                            if(!Vehicle_History_Form.this.isFinishing())
                            {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    materialDialog.dismiss();
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<MovementReport> call, Throwable t) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception e) {
                        }

                        dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History",ErrorMessage.Unabletogetthedatafromtheserver.toString(),"OK");
                        if(!isFinishing())
                        {
                            dialog.show();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                materialDialog.dismiss();
                            }
                        });
                    }
                });
            } else {
                // More than 24 hours shows the range message, and only if the window has focus at
                // that moment.
                dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History",ErrorMessage.DifferenceDate.toString(),"OK");
                if(hasWindowFocus())
                {
                    dialog.show();
                }
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        materialDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * The text must be non-blank and must also match an entry of the loaded dropdown adapter, so
     * typed text that is not in the list is rejected.
     */
    private boolean validateVehicle() {
        if (vehicleSelect.getText().toString().trim().isEmpty()) {
            vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
            return false;
        }
        if(!AppUtils.adapterContains(vehicleAdapter, vehicleSelect.getText().toString())){
            vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
            return false;
        }

        // Disabling the error removes any message set by an earlier failed check.
        vehicleLayout.setErrorEnabled(false);
        return true;
    }

    private boolean validateDateRange() {

        // The arguments are to then from, while the from-date validator below takes from then to.
        // Each writes its error into the layout it is given.
        return FormValidator.validateDateWithHistory(toDateField.getText().toString(),fromDateField.getText().toString(),toDateLayout);
    }

    private boolean validateFromDateInput() {

        return FormValidator.validateFromDateWithHistory(fromDateField.getText().toString(),toDateField.getText().toString(),fromDateLayout);
    }

    /**
     * Requests the vehicles for the cell number and PIN from the cached login info. Success with a
     * non-empty list stores the list as JSON under the VehicleList preference key and fills the
     * dropdown. An empty list, a null body, an exception or a network failure shows a dialog whose
     * OK closes the screen. A non-200 code only shows a toast and leaves vrnList unset.
     */
    public void loadVehicles(){
        try {
            progressDialog = AppUtils.showProgressDialog(Vehicle_History_Form.this, progressDialog);
        }catch (Exception e){

        }
        Call<VehicleList> call2 = ApiClient.createSecondaryService().create(TrackMeApi.class)
                .getVehicleList(AppUtils.getAuthToken(),"API_USER_PLACEHOLDER","API_PASSWORD_PLACEHOLDER",LoginInfoCache.getLoginInfo(this).getCell_Number(),LoginInfoCache.getLoginInfo(this).getPin_Code());
        call2.enqueue(new Callback<VehicleList>() {
            @Override
            public void onResponse(Call<VehicleList> call, Response<VehicleList> response) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){

                }

                if(response.code()== HttpsURLConnection.HTTP_OK){
                    try {
                        vehicleList = new VehicleList();
                        vehicleList = response.body();
                        if(vehicleList!=null){
                            vrnList=vehicleList.getGetVRNListResult();
                            if(vrnList.size()!=0){
                                String vehicleString = new Gson().toJson(vehicleList);
                                SharedPrefsHelper.saveString(vehicleString, PreferenceKey.VehicleList.toString(), Vehicle_History_Form.this);
                                vehicleAdapter = new ArrayAdapter<>(Vehicle_History_Form.this,
                                    android.R.layout.simple_dropdown_item_1line, vrnList);
                                // Suggestions appear after one typed character.
                                vehicleSelect.setThreshold(1);
                                vehicleSelect.setAdapter(vehicleAdapter);
                            }
                            else{
                                dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History", ErrorMessage.NoDataAvailable.toString(),"OK");
                                if(!Vehicle_History_Form.this.isFinishing())
                                {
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
                        else{
                            dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicles", ErrorMessage.NoDataAvailable.toString(),"OK");
                            if(!Vehicle_History_Form.this.isFinishing())
                            {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    finish();
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History", ErrorMessage.NoDataAvailable.toString(),"OK");
                        if(!Vehicle_History_Form.this.isFinishing())
                        {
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
                else{
                    Toast.makeText(Vehicle_History_Form.this, "Error Occured", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<VehicleList> call, Throwable t) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){

                }

                dialog = DialogUtils.buildMessageDialog(Vehicle_History_Form.this,"Vehicle History", ErrorMessage.CouldntComplete.toString(),"OK");
                if(!Vehicle_History_Form.this.isFinishing())
                {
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
     * The picker gives a 0-based month, so for example 0 becomes 1. dateTime is cleared so no
     * earlier value carries over. If the time picker is already added, the method returns with
     * dateTime left empty.
     */
    @Override
    public void onDateSet(DatePickerDialog picker, int year, int month, int day) {
        month+=1;
        dateTime = "";
        if(!timePickerDialog.isAdded()) {
            timePickerDialog.show(getSupportFragmentManager(), "timepicker");
            // Parts are not zero-padded: month 3 and day 7 give the year followed by "-3-7 ". The
            // space separates the date from the time that onTimeSet appends.
            dateTime+=year+"-"+month+"-"+day+" ";

        }
        else {
            return;
        }
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Seconds are always 00, and hours and minutes are padded. For example, 9:05 completes the
        // string as "...-3-7 09:05:00".
        dateTime+=String.format("%02d:%02d:%02d",hourOfDay,minute,0);
        if(fromSelected) {
            fromDateField.setText(dateTime);
        }
        else if(toSelected){
            toDateField.setText(dateTime);
        }
        else {
            return;
        }
    }

    // text has the form "year-month-day hour:minute:second"; the pickers reopen at that moment
    public void initPickers(String text) {
        // Empty text leaves the current pickers as they are. Otherwise the text is split on the
        // space, then on "-" and ":". The month is reduced by one for the 0-based picker and the
        // seconds are dropped. Text without a space makes date[1] throw
        // ArrayIndexOutOfBoundsException.
        if(text.length()!=0) {

            String[] date = text.split(" ");
            String[] ymd = date[0].split("-");
            String[] hms = date[1].split(":");

            datePickerDialog = DatePickerDialog.newInstance(this,Integer.parseInt(ymd[0]),Integer.parseInt(ymd[1])-1,Integer.parseInt(ymd[2]));
            timePickerDialog = TimePickerDialog.newInstance(this,Integer.parseInt(hms[0]),Integer.parseInt(hms[1]),false,false);
        }

    }

    @Override
    public void onClick(View v)
    {
        Gson gson = new Gson();
        switch (v.getId())
        {
            case R.id.from_date:

                initPickers(fromDateField.getText().toString());
                // Applies to the picker instance just created or kept by initPickers. The to-date
                // path does not set a range.
                datePickerDialog.setYearRange(2002, 2028);
                if(!datePickerDialog.isAdded()) {
                    datePickerDialog.show(getSupportFragmentManager(),"datepicker");
                }
                // The flags are set before the user finishes picking, so they are in place when
                // onTimeSet runs.
                fromSelected=true;
                toSelected=false;
                break;
            case R.id.to_date:

                initPickers(toDateField.getText().toString());
                toSelected=true;
                fromSelected=false;
                if(!datePickerDialog.isAdded()) {
                    datePickerDialog.show(getSupportFragmentManager(),"datepicker");

                }
                else {
                    return;
                }
                break;
            case R.id.vh_btn_submit:
                try
                {
                    // Clears the previous list before a new request, so stale rows are not shown
                    // while it runs or if it fails.
                    recyclerView.setAdapter(null);
                    AppUtils.hideKeyboard(this);
                    submit();
                }
                catch (Exception ex)
                {
                    Toast.makeText(this,ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_hist:
                try
                {
                    Intent intent=new Intent(Vehicle_History_Form.this,VehicleMap.class);
                    intent.putExtra("RegNumber",vehicleSelect.getText().toString());
                    // Passes the list from the latest response, or the initial empty list if no
                    // report has been fetched yet.
                    intent.putParcelableArrayListExtra("MovementData",movementReports);
                    startActivity(intent);
                }
                catch (Exception ex)
                {
                    Toast.makeText(this,ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_replay:
                try
                {
                    Intent intent2=new Intent(Vehicle_History_Form.this,History_Playback.class);
                    // Uses the same extra keys as the map button, so both screens receive the same
                    // data.
                    intent2.putExtra("RegNumber",vehicleSelect.getText().toString());
                    intent2.putParcelableArrayListExtra("MovementData",movementReports);
                    startActivity(intent2);
                }
                catch (Exception ex)
                {
                    Toast.makeText(this,ex.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause(){

        try {
            // Closes the progress dialog if the screen pauses while a request is running. Errors
            // from that call are ignored.
            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){

        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super discards the saved view and fragment state, so a
        // recreated activity starts without the open pickers or typed values.
        outState.clear();
    }

}
