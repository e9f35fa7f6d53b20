/*
 * Lets the user pick a vehicle and a from/to date-time, then fetches that vehicle's fuel consumed
 * and refuelled totals and shows them as a two-slice pie chart with text values. onCreate builds
 * the default pickers, wires the views and starts loadVehicles, which fills the vehicle dropdown
 * or closes the screen through a dialog. The date fields open the date picker, which then opens
 * the time picker; onDateSet and onTimeSet build the text together in selectedDateTime. The
 * pickingFrom and pickingTo flags decide which field gets that text. Submit runs the vehicle, from
 * and to checks in that order before any request is sent.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.Toolbar;
import android.support.v7.widget.CardView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.github.mikephil.charting.charts.PieChart;
import android.support.design.widget.TextInputLayout;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dortavik.main.Models.FuelReportResponse;
import com.dortavik.main.Models.VT.GetVRNListResult;
import com.dortavik.main.Models.VT.VehicleList;
import com.dortavik.main.R;
import com.dortavik.main.Retrofit.WebServiceConstants;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;

import com.github.mikephil.charting.components.Description;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.Utils.UiHelper;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.storage.SharedPrefsHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import retrofit2.Call;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Acts as the click listener for both date fields and the submit button, and as the callback for
 * both pickers.
 */
public class FuelReportActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    private LinearLayout noRecordLayout;
    private TextView consumedText;
    private TextView refueledText;
    private PieChart fuelChart;
    private TextView regNoText;
    private CardView fuelCard;
    /**
     * Kept in a field so each loadVehicles outcome can build its dialog and then attach the OK
     * handler that closes the screen.
     */
    MaterialDialog.Builder alertDialog;

    EditText fromDateField, toDateField;
    AutoCompleteTextView vehicleSelect;
    Button submitButton;
    TextInputLayout vehicleLayout, fromDateLayout, toDateLayout;
    VehicleList vehicleList;
    /**
     * Stays null until a 200 response with a non-null body arrives; the touch listener depends on
     * that to tell the user the list is not ready.
     */
    List<GetVRNListResult> vehicles;
    ProgressDialog progressDialog;
    DatePickerDialog datePicker;
    TimePickerDialog timePicker;
    /**
     * Created only when the vehicle list is non-empty; validateVehicle checks the typed text
     * against it.
     */
    ArrayAdapter<GetVRNListResult> vehicleAdapter;

    /**
     * Filled in two steps: onDateSet writes "year-month-day " and onTimeSet adds "hh:mm:ss". This
     * is also the format initPickers parses back.
     */
    String selectedDateTime = "";
    /**
     * At most one flag is true at a time. If neither is set, onTimeSet drops the picked time.
     */
    boolean pickingFrom = false, pickingTo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_report);

        Calendar calendar = Calendar.getInstance();
        // The default pickers open at the current date and time. A date field that already has
        // text replaces them through initPickers.
        datePicker = DatePickerDialog.newInstance(FuelReportActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));

        timePicker = TimePickerDialog.newInstance(FuelReportActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                false, false);

        fromDateField = findViewById(R.id.from_date);
        toDateField = findViewById(R.id.to_date);
        vehicleSelect = findViewById(R.id.vh_tv_vehicle_select);
        submitButton = findViewById(R.id.vh_btn_submit);
        vehicleLayout = findViewById(R.id.vh_met_vehicle);
        toDateLayout = findViewById(R.id.vh_met_to);
        fromDateLayout = findViewById(R.id.vh_met_from);
        fuelCard = findViewById(R.id.cvFuelCard);
        consumedText = findViewById(R.id.txtFuelConsumed);
        refueledText = findViewById(R.id.txtFuelRefueled);
        regNoText = findViewById(R.id.tvVehcileRegNo);
        fuelChart = findViewById(R.id.pChartFuel);
        noRecordLayout = findViewById(R.id.llNoRecord);

        // Each edit of a date field, including the text set by onTimeSet, is validated again at
        // once, so the error state follows the picks.
        fromDateField.addTextChangedListener(new FieldValidationWatcher(fromDateField));
        toDateField.addTextChangedListener(new FieldValidationWatcher(toDateField));

        fromDateField.setOnClickListener(FuelReportActivity.this);
        toDateField.setOnClickListener(FuelReportActivity.this);
        submitButton.setOnClickListener(FuelReportActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar_vehicle_history);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Fuel Report");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), FuelReportActivity.this);

        // Runs once per creation. Until its callback builds the adapter, the dropdown has no
        // suggestions.
        loadVehicles();

        vehicleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUtils.hideKeyboard(FuelReportActivity.this);
                // Warns about a payment due when the chosen entry's removal flag equals 1; the
                // selection itself is still kept.
                if (vehicleAdapter.getItem(position).getOnRemovalPortal() == 1) {
                    AppUtils.showMessage("Payment Due on " + vehicleAdapter.getItem(position).getRegNo(), FuelReportActivity.this);
                }
            }
        });

        vehicleSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    // Opens the full list on touch, not only after typing. If the vehicle list has
                    // not loaded yet, the list is null and the catch shows a toast instead.
                    if (vehicles.size() > 0)
                        vehicleSelect.showDropDown();
                } catch (NullPointerException e2) {
                    Toast.makeText(FuelReportActivity.this, "Unable to load vehicle", Toast.LENGTH_SHORT).show();

                }
                // Returning false lets the touch go on to the view's normal handling, so focus and
                // the cursor still work.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Any click on a date field or the submit button hides the previous result card. A new
        // submit shows it again only if the totals are non-zero.
        fuelCard.setVisibility(View.GONE);
        Gson gson = new Gson();
        UiHelper.reset();
        switch (v.getId()) {
            case R.id.from_date:
                // Reopens the picker at the date and time already in the field. An empty field
                // keeps the current pickers.
                initPickers(fromDateField.getText().toString());
                datePicker.setYearRange(2002, 2028);
                if (!datePicker.isAdded())
                    datePicker.show(getSupportFragmentManager(), "datepicker");

                // The flags are set after show() is called, but the picker callbacks come later in
                // response to the user, so the flags are ready before onTimeSet reads them.
                pickingFrom = true;
                pickingTo = false;
                break;

            case R.id.to_date:
                initPickers(toDateField.getText().toString());
                pickingTo = true;
                pickingFrom = false;
                if (!datePicker.isAdded())
                    datePicker.show(getSupportFragmentManager(), "datepicker");
                break;
            case R.id.vh_btn_submit:
                try {
                    AppUtils.hideKeyboard(FuelReportActivity.this);
                    loadFuelReport();

                } catch (Exception e3) {
                    // Shows the message of any exception thrown while the report request is being
                    // prepared.
                    Toast.makeText(FuelReportActivity.this, e3.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Makes no request unless all three checks pass. Each failing check puts its own error on its
     * layout. On success it sends the raw text of the from field, the to field and the vehicle
     * field.
     */
    private void loadFuelReport() {
        if (!validateVehicle()) {
            return;
        } else {
            if (!validateFromDate()) {
                return;
            } else {
                if (!validateToDate()) {
                    return;
                } else
                {
                    try {
                        // The progress dialog is kept in a field so onResponse, onFailure and
                        // onPause can dismiss it.
                        progressDialog = AppUtils.showProgressDialog(FuelReportActivity.this,  progressDialog);

                    } catch (Exception ex) {
                    }
                    ApiClient.createPrimaryService().create(TrackMeApi.class)
                            .getFuelReport(WebServiceConstants.getFuelReport(), AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                                    fromDateField.getText().toString(), toDateField.getText().toString(),vehicleSelect.getText().toString())
                            .enqueue(new Callback<FuelReportResponse>() {
                                @Override
                                public void onResponse(Call<FuelReportResponse> call, Response<FuelReportResponse> response) {
                                    progressDialog.dismiss();
                                    // A body of null, for example from a non-2xx response, gives
                                    // only a toast. The chart and the card keep their earlier
                                    // state.
                                    if (response.body() == null) {
                                        Toast.makeText(FuelReportActivity.this, "Error Occured", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    fuelChart.setRotationEnabled(false);
                                    fuelChart.getLegend().setEnabled(false);
                                    fuelChart.setCenterTextSize(20);
                                    fuelChart.setDrawEntryLabels(false);
                                    fuelChart.setCenterTextColor(getResources().getColor(R.color.colorPrimary));
                                    fuelChart.setDrawCenterText(true);
                                    Description description = new Description();
                                    description.setText("");
                                    fuelChart.setDescription(description);
                                    // The colours go to the entries in order: the first colour for
                                    // consumed and the second for refuelled.
                                    int colors[] = {getResources().getColor(R.color.greenMiddle),
                                            getResources().getColor(R.color.colorPrimary),
                                    };

                                    ArrayList<PieEntry> pieEntries = new ArrayList<>();
                                    // Each slice uses intValue, so any fractional part is dropped
                                    // from the slice, while the text views below show the full
                                    // toString value.
                                    pieEntries.add(new PieEntry(response.body().getConsumed().intValue()));
                                    pieEntries.add(new PieEntry(response.body().getRefuel().intValue()));

                                    PieDataSet dataSet = new PieDataSet(pieEntries, "");
                                    dataSet.setValueTextSize(14);
                                    dataSet.setValueTextColor(Color.WHITE);
                                    dataSet.setColors(colors);
                                    PieData pieData = new PieData();
                                    pieData.setDataSet(dataSet);
                                    fuelChart.setData(pieData);

                                    // The "no record" check also uses truncated values. For
                                    // example, consumed 0.4 and refuel 0.3 both become 0, so the
                                    // no-record layout is shown instead of the card.
                                    if (response.body().getConsumed().intValue() == 0 && response.body().getRefuel().intValue() == 0) {
                                        noRecordLayout.setVisibility(View.VISIBLE);
                                        fuelCard.setVisibility(View.GONE);
                                    } else {
                                        noRecordLayout.setVisibility(View.GONE);
                                        fuelCard.setVisibility(View.VISIBLE);
                                        consumedText.setText(response.body().getConsumed().toString());
                                        refueledText.setText(response.body().getRefuel().toString());
                                        // Labels the card with the vehicle text as it was when the
                                        // response arrived, not when the request was sent.
                                        regNoText.setText(vehicleSelect.getText().toString());
                                    }
                                }

                                @Override
                                public void onFailure(Call<FuelReportResponse> call, Throwable t) {
                                    // A network failure only closes the progress dialog. The user
                                    // gets no message, and the card stays hidden from the earlier
                                    // click.
                                    progressDialog.dismiss();
                                    t.printStackTrace();
                                }
                            });
                }
            }

        }
    }

    private boolean validateFromDate() {

        // Passes the from text together with the to text, so FormValidator can judge the from date
        // against the other field. Errors appear on fromDateLayout.
        return FormValidator.validateFromDateWithHistory(fromDateField.getText().toString(), toDateField.getText().toString(), fromDateLayout);
    }

    private boolean validateToDate() {

        // Passes the to text first and the from text second; errors appear on toDateLayout.
        return FormValidator.validateDateWithHistory(toDateField.getText().toString(), fromDateField.getText().toString(), toDateLayout);
    }

    private boolean validateVehicle() {
        // Blank text fails first. Otherwise the text must match an adapter item through
        // AppUtils.adapterContains.
        if (vehicleSelect.getText().toString().trim().isEmpty()) {
            vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
            return false;
        } else {
            // A name the user typed fails unless it matches an adapter entry. Before the list
            // loads the adapter is null, so what happens then depends on AppUtils.adapterContains.
            if (!AppUtils.adapterContains(vehicleAdapter, vehicleSelect.getText().toString())) {
                vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
                return false;
            } else {

                // Turning the error off, not just clearing its text, also removes the space the
                // layout keeps for the error.
                vehicleLayout.setErrorEnabled(false);
            }

            return true;
        }


    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports months from 0; the +1 stores the calendar month, and initPickers
        // subtracts 1 again when it reads the field back.
        monthOfYear++;
        // Cleared on every date pick, so a date picked again is not added after an older date.
        selectedDateTime = "";

        // If the time picker is already showing, the method returns before writing the date. The
        // buffer then stays empty until the next date pick.
        if (timePicker.isAdded())
            return;

        else {
            // show() only schedules the dialog, so the date part below is written before the user
            // can pick a time.
            timePicker.show(getSupportFragmentManager(), "timepicker");
        }

        // Month and day are not zero-padded. For example, month index 2 and day 7 give "-3-7 ".
        selectedDateTime += year + "-" +
                monthOfYear + "-" + dayOfMonth + " ";

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Hour and minute are zero-padded and seconds are always 00. For example, 9:05 becomes
        // "09:05:00", which completes "year-month-day 09:05:00".
        selectedDateTime += String.format("%02d:%02d:%02d", hourOfDay, minute, 0);

        if (pickingFrom) {
            fromDateField.setText(selectedDateTime);
        } else if (pickingTo) {
            toDateField.setText(selectedDateTime);
        } else {
            return;
        }

    }


    /**
     * Called from onCreate. It signs in with the cached cell number and PIN. Every outcome except
     * a non-empty list ends in a dialog whose OK button closes the activity; a non-200 response
     * gives only a toast and leaves the screen open.
     */
    public void loadVehicles() {

        try {
            progressDialog = AppUtils.showProgressDialog(FuelReportActivity.this,  progressDialog);

        } catch (Exception ex) {
        }
        ApiClient.createPrimaryService().create(TrackMeApi.class)
                .getVehicleList(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                        LoginInfoCache.getLoginInfo(this).getCell_Number(), LoginInfoCache.getLoginInfo(this).getPin_Code())
                .enqueue(new Callback<VehicleList>() {
                    @Override
                    public void onResponse(Call<VehicleList> call, Response<VehicleList> response) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);

                        } catch (Exception ex) {
                        }
                        if (response.code() == 200) {
                            try {
                                // The new instance is replaced right away by the response body,
                                // which may be null.
                                vehicleList = new VehicleList();
                                vehicleList = response.body();
                                if (vehicleList == null) {
                                    alertDialog = DialogUtils.buildMessageDialog(FuelReportActivity.this, "Vehicles", ErrorMessage.NoDataAvailable.toString(), "OK");
                                    // The dialog appears only while this activity has window
                                    // focus; the OK handler is attached either way.
                                    if (FuelReportActivity.this.hasWindowFocus())
                                        alertDialog.show();
                                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            FuelReportActivity.this.finish();
                                        }
                                    });
                                } else {
                                    vehicles = vehicleList.getGetVRNListResult();
                                    if (vehicles.size() != 0) {
                                        Gson gson = new Gson();
                                        String strJson = gson.toJson(vehicleList);
                                        // Stores the whole response as JSON under the VehicleList
                                        // preference key, so other code can read the list without
                                        // a new request.
                                        SharedPrefsHelper.saveString(strJson, PreferenceKey.VehicleList.toString(), FuelReportActivity.this);


                                        vehicleAdapter = new ArrayAdapter<GetVRNListResult>
                                                (FuelReportActivity.this, android.R.layout.simple_dropdown_item_1line,
                                                        vehicles);
                                        // A threshold of 1 shows matching suggestions after the
                                        // first typed character.
                                        vehicleSelect.setThreshold(1);
                                        vehicleSelect.setAdapter(vehicleAdapter);
                                    } else {
                                        alertDialog = DialogUtils.buildMessageDialog(FuelReportActivity.this, "Vehicle History", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        if (FuelReportActivity.this.hasWindowFocus())
                                            alertDialog.show();
                                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                                FuelReportActivity.this.finish();
                                            }
                                        });
                                    }

                                }
                            } catch (Exception ex3) {
                                alertDialog = DialogUtils.buildMessageDialog(FuelReportActivity.this, "Vehicle History", ErrorMessage.NoDataAvailable.toString(), "OK");
                                if (FuelReportActivity.this.hasWindowFocus())
                                    alertDialog.show();
                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        FuelReportActivity.this.finish();
                                    }
                                });
                            }

                        } else {
                            Toast.makeText(FuelReportActivity.this, "Error Occured", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<VehicleList> call, Throwable t) {

                        try {
                            AppUtils.dismissProgressDialog(progressDialog);

                        } catch (Exception ex) {
                        }
                        alertDialog = DialogUtils.buildMessageDialog(FuelReportActivity.this, "Vehicle History", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (FuelReportActivity.this.hasWindowFocus())
                            alertDialog.show();
                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                FuelReportActivity.this.finish();
                            }
                        });
                    }
                });

    }


    /**
     * Rebuilds both pickers at the date and time in the field's text. The text must be
     * "year-month-day hh:mm:ss" as written by onTimeSet; text without the space-separated time
     * part fails at timeParts. Seconds are ignored. For example, "…-3-7 09:05:00" opens the date
     * picker at month index 2, day 7, and the time picker at 9:05.
     */
    public void initPickers(String date) {
        if (date.length() == 0) {
            return;
        }

        String[] fullDateAndTime = date.split(" ");
        String[] dateParts = fullDateAndTime[0].split("-");
        String[] timeParts = fullDateAndTime[1].split(":");

        int yearSelected = Integer.parseInt(dateParts[0]);
        int monthSelected = Integer.parseInt(dateParts[1]) - 1;
        int daySelected = Integer.parseInt(dateParts[2]);

        datePicker = DatePickerDialog.newInstance(FuelReportActivity.this, yearSelected, monthSelected,
                daySelected);

        int hoursSelected = Integer.parseInt(timeParts[0]);
        int minutesSelected = Integer.parseInt(timeParts[1]);

        timePicker = TimePickerDialog.newInstance(FuelReportActivity.this, hoursSelected, minutesSelected,
                false, false);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super discards the saved view and fragment state. A recreated
        // activity therefore starts empty and loads the vehicles again through onCreate.
        outState.clear();
    }

    /**
     * Validates the field it was built for after every text change; the before and on-change hooks
     * do nothing.
     */
    private class FieldValidationWatcher implements TextWatcher {
        private View view;

        private FieldValidationWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {

            switch (view.getId()) {
                case R.id.from_date:
                    validateFromDate();
                    break;
                case R.id.to_date:
                    validateToDate();
                    break;
                case R.id.vh_tv_vehicle_select:
                    validateVehicle();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        try {
            // Closes any open progress dialog before the activity pauses.
            AppUtils.dismissProgressDialog(progressDialog);

        } catch (Exception ex) {
        }
        super.onPause();
    }

}
