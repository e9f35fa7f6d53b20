/*
 * Lets the user pick a tracking device and a from/to date-time range, then fetches that device's
 * location history and opens PT_Mapping with the points. onCreate loads the device list into an
 * autocomplete field and routes the two date fields and the submit button to onClick. Tapping a
 * date field opens a date picker; onDateSet then opens the time picker, and onTimeSet writes the
 * combined text into whichever field the fromPicked/toPicked flags mark. On submit, devices of
 * type "PT" go through an ImHereClient login and a raw-JSON history call, while other types use a
 * typed playback-data call. Both paths turn the results into PT_General_Model points, serialize
 * them with Gson, and start PT_Mapping with the "PTPoints" and "dvcname" extras. Most error paths
 * show a message dialog whose OK button closes the activity.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.PT.Data;
import com.dortavik.main.Models.PT.HistoricalPoints;
import com.dortavik.main.Models.PT.PT2_Location_Model;
import com.dortavik.main.Models.PT.PT_General_Model;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.TrackerNameComparator;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PT_History extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    EditText fromDateField, toDateField;
    DatePickerDialog datePicker;
    TimePickerDialog timePicker;
    Button submitButton;
    /**
     * Device whose tracker id and type drive the history request. It is set by the dropdown item
     * listener, and on submit it is looked up again from the field text if it no longer matches.
     */
    Data selectedDevice;
    AutoCompleteTextView deviceSelect;
    /**
     * A single builder reused for every message dialog. Each result path rebuilds it before
     * showing it, so it only describes the latest outcome.
     */
    MaterialDialog.Builder errorDialog;
    LoginInfo loginInfo;
    ArrayAdapter<Data> deviceAdapter;
    /**
     * Shared by the device-list load and both history requests. It is dismissed in their callbacks
     * and again in onPause; show and dismiss errors are swallowed at each call site.
     */
    ProgressDialog progressDialog;
    /**
     * Resets the shared dateTimeText, opens the time picker, and appends "year-month-day " with
     * the picker's 0-based month shifted up by one. For example, year 2021, month 2, day 5 gives
     * "2021-3-5 ". Showing the picker before the append is harmless, because onTimeSet only runs
     * after the user picks a time.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        dateTimeText = "";
        timePicker.show(getSupportFragmentManager(), "timepicker");
        dateTimeText+=year+"-"+(month+1)+"-"+day+" ";
    }

    @Override

    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        // Appends a zero-padded time with seconds fixed at 00. For example, hour 9 and minute 5
        // add "09:05:00", completing "2021-3-5 09:05:00". If neither flag is set, the text is
        // built but written nowhere.
        dateTimeText += String.format("%02d:%02d:%02d", hour, minute, 0);

        if (fromPicked) {
            fromDateField.setText(dateTimeText);
        } else if (toPicked)
            toDateField.setText(dateTimeText);

    }

    /**
     * Recreates both pickers preset to the date and time in the given text, so reopening a field
     * starts from its current value. The text must be in the "y-m-d hh:mm:ss" form that onTimeSet
     * writes, because the split parts are parsed directly. Empty text keeps the existing pickers,
     * which onCreate set to the current time or an earlier call set to another value.
     */
    public void setPickersFromString(String dateString) {
        if (dateString.length() != 0) {
            String[] dateTimeSplit = dateString.split(" ");
            String[] dateSplit = dateTimeSplit[0].split("-");
            String[] timeSplit = dateTimeSplit[1].split(":");

            // The month is stored 1-based in the text but the picker takes it 0-based. For
            // example, "2021-3-5" becomes year 2021, month index 2, day 5.
            datePicker = DatePickerDialog.newInstance(this, Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1])-1, Integer.parseInt(dateSplit[2]));
            // Only hour and minute are read back; seconds are dropped because onTimeSet always
            // writes 00.
            timePicker = TimePickerDialog.newInstance(this, Integer.parseInt(timeSplit[0]), Integer.parseInt(timeSplit[1]), false, false);
        }
    }

    /**
     * Records which field the next completed date-time belongs to. onClick sets exactly one of the
     * two flags to true before the pickers report back.
     */
    boolean fromPicked = false, toPicked = false;
    /**
     * Accumulator shared by onDateSet, which starts it, and onTimeSet, which finishes it.
     */
    String dateTimeText = "";
    /**
     * Starts empty so the touch listener's size check works before the device list has loaded. It
     * is replaced by the loaded, sorted list.
     */
    ArrayList<Data> devices = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pt_et_from_date:
                // Presets the pickers from the field's current text before showing them. An empty
                // field keeps whatever the pickers already hold.
                setPickersFromString(fromDateField.getText().toString());
                datePicker.setYearRange(2002,2028);
                // The isAdded check stops the same picker fragment from being shown twice if the
                // field is tapped again while it is open.
                if(!datePicker.isAdded())
                    datePicker.show(getSupportFragmentManager(), "datepicker");
                // Setting the flags after show is fine, because the date and time callbacks only
                // fire after the user interacts with the picker.
                fromPicked = true;
                toPicked = false;
                break;


            case R.id.pt_et_to_date:
                // Same flow as the from field, but the flags send the result to the to field.
                setPickersFromString(toDateField.getText().toString());
                toPicked = true;
                fromPicked = false;
                if (!datePicker.isAdded())
                    datePicker.show(getSupportFragmentManager(), "datepicker");


                break;


            case R.id.pt_submit_btn_hist:
                //submit date strings (yyyy-m-d hh:mm:ss) to endpoint and on successful fetch, transition to PT_Mapping activity and show History
                if(fromDateField.getText().toString().length()==0 || toDateField.getText().toString().length()==0 || deviceSelect.getText().toString().length()==0 || !AppUtils.adapterContains(deviceAdapter,deviceSelect.getText().toString())) {
                    // Reached when a date is empty, when the device text is empty, or when
                    // AppUtils.adapterContains does not find the typed device text in the adapter.
                    Toast.makeText(this,"Please choose valid data",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Covers a name typed by hand instead of picked from the dropdown, or text edited
                // after picking. The device is then looked up by its text, so the request uses the
                // device the field shows.
                if (selectedDevice == null || !selectedDevice.toString().equals(deviceSelect.getText().toString()))
                    selectedDevice = AppUtils.adapterItem(deviceAdapter, deviceSelect.getText().toString());

                // Device type chooses the service. "PT" uses credentials from ImHereClient and a
                // raw JSON history call; every other type uses getPt2Location with the cached
                // login info.
                String deviceType=selectedDevice.getDeviceType();
                if(deviceType.equals("PT")){
                    final ImHereClient imHereClient=new ImHereClient();
                    // The history request is only made inside onLogin, using the cellNumber and
                    // pinCode that ImHereClient supplies rather than loginInfo.
                    imHereClient.sendImHere(new ImHereClient.LoginCallback() {
                        @Override
                        public void onLogin(String cellNumber, String pinCode) {
                            try {
                                progressDialog= AppUtils.showProgressDialog(PT_History.this,progressDialog);
                            }catch (Exception e){}
                            // Both dates are sent as the raw field text, in the "y-m-d hh:mm:ss"
                            // form written by onTimeSet.
                            ApiClient.createSyncService().create(TrackMeApi.class).getTrackerHistory(pinCode,cellNumber,
                                    selectedDevice.getTrackerId(), fromDateField.getText().toString(), toDateField.getText().toString()).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                    try {
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    }catch (Exception e){}
                                    // Only HTTP 200 is parsed; any other code falls through to the
                                    // failure dialog in the else branch.
                                    if(response.code()==200){
                                        try {
                                            // The body is read once as a string. An IOException
                                            // while reading goes to the IOException catch;
                                            // malformed JSON goes to the JSONException catch.
                                            JSONObject object=new JSONObject(response.body().string());
                                            // A loginStatus of "0" ends the request with a toast
                                            // only, leaving the form open for another try.
                                            if(object.getString("loginStatus").equals("0")){
                                                Toast.makeText(PT_History.this,"No data/Device is offline...",Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // A missing "data" key throws JSONException and shows
                                            // the could-not-complete dialog.
                                            JSONArray array=object.getJSONArray("data");
                                            if(array.length()==0){
                                                // For an empty result the dialog is shown only if
                                                // the window has focus; otherwise a toast is shown
                                                // and the activity finishes.
                                                errorDialog = DialogUtils.buildMessageDialog(PT_History.this,"Device Histroy", ErrorMessage.NoDataAvailable.toString(),"OK");
                                                if(hasWindowFocus())
                                                    errorDialog.show();
                                                else{
                                                    Toast.makeText(PT_History.this,"No Data Available",Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                                // In this branch OK only dismisses, so the user
                                                // stays on the form to choose another range.
                                                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                        materialDialog.dismiss();

                                                    }
                                                });
                                                return;
                                            }
                                            final ArrayList<PT_General_Model> points=new ArrayList<>();
                                            // Every element needs "lat", "lng" and "createTime". A
                                            // missing key throws JSONException before any map
                                            // opens. createTime becomes the model title, which
                                            // PT_Mapping shows as the marker snippet.
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject element=array.getJSONObject(i);
                                                PT_General_Model model=new PT_General_Model();
                                                model.setLatitude(element.getDouble("lat"));
                                                model.setLongitude(element.getDouble("lng"));
                                                model.setTitle(element.getString("createTime"));
                                                points.add(model);

                                            }
                                            Intent historyMap=new Intent(PT_History.this,PT_Mapping.class);
                                            // Points travel as Gson JSON, and PT_Mapping decodes
                                            // them with the same GsonHolder instance. "dvcname"
                                            // carries the device text for the marker titles.
                                            historyMap.putExtra("PTPoints", GsonHolder.getGson().toJson(points));
                                            historyMap.putExtra("dvcname",deviceSelect.getText().toString());
                                            startActivity(historyMap);
                                        }catch (JSONException e){
                                            errorDialog = DialogUtils.buildMessageDialog(PT_History.this,"History", ErrorMessage.CouldntComplete.toString(),"OK");
                                            // Without window focus the dialog is only built, not
                                            // shown, and the activity stays open.
                                            if(hasWindowFocus())
                                                errorDialog.show();
                                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                    materialDialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        }catch (IOException e) {
                                            errorDialog = DialogUtils.buildMessageDialog(PT_History.this,"History", ErrorMessage.CouldntComplete.toString(),"OK");
                                            if(hasWindowFocus())
                                                errorDialog.show();
                                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                    materialDialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        }
                                    }else {
                                        // Non-200 responses show the generic could-not-complete
                                        // dialog; OK closes the activity.
                                        errorDialog = DialogUtils.buildMessageDialog(PT_History.this,"History", ErrorMessage.CouldntComplete.toString(), "OK");
                                        if(hasWindowFocus())
                                            errorDialog.show();
                                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                materialDialog.dismiss();
                                                finish();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                    try {
                                        // onFailure covers transport errors and
                                        // response-conversion errors. The progress dialog is
                                        // cleared first so it does not stay over the error dialog.
                                        AppUtils.dismissProgressDialog(progressDialog);
                                    }catch (Exception e){}
                                    errorDialog = DialogUtils.buildMessageDialog(PT_History.this,"History", ErrorMessage.CouldntComplete.toString(),"OK");
                                    if(hasWindowFocus())
                                        errorDialog.show();
                                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                            materialDialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }else{
                    // other device types use the playback data service
                    try {
                        // Non-PT path: the credentials come from loginInfo, which onCreate read
                        // from LoginInfoCache.
                        progressDialog= AppUtils.showProgressDialog(PT_History.this,progressDialog);
                    }catch (Exception e){}
                    // "GetPlayBackData" is passed as the first argument along with the cached cell
                    // number and PIN, and Retrofit converts the body into PT2_Location_Model.
                    ApiClient.createUploadService().create(TrackMeApi.class).getPt2Location("GetPlayBackData", loginInfo.getCell_Number(),loginInfo.getPin_Code(), selectedDevice.getTrackerId(), fromDateField.getText().toString(), toDateField.getText().toString()).enqueue(new Callback<PT2_Location_Model>() {
                        @Override
                        public void onResponse(Call<PT2_Location_Model> call, Response<PT2_Location_Model> response) {
                            try {
                                AppUtils.dismissProgressDialog(progressDialog);
                            }catch (Exception e){}
                            if(response.code()==200) {
                                try {
                                    // Any exception in this block, such as from a null body or a
                                    // null point list, is handled by the catch below and reported
                                    // as no data rather than as a failure.
                                    PT2_Location_Model pt2_location_model = response.body();

                                    ArrayList<HistoricalPoints> historicalPoints = pt2_location_model.getHistoricalPoints();
                                    ArrayList<PT_General_Model> points=new ArrayList<>();
                                    // Unlike the PT path, an empty list here shows a dialog whose
                                    // OK button closes the activity.
                                    if(historicalPoints.size()>0){
                                        for(HistoricalPoints model:historicalPoints){
                                            PT_General_Model pt_general_model = new PT_General_Model();
                                            pt_general_model.setLatitude(model.getLatitude());
                                            pt_general_model.setLongitude(model.getLongitude());
                                            // The point time becomes the model title, which
                                            // PT_Mapping uses as the marker snippet.
                                            pt_general_model.setTitle(model.getTime());
                                            points.add(pt_general_model);
                                        }

                                        Intent historyMap=new Intent(PT_History.this,PT_Mapping.class);
                                        historyMap.putExtra("PTPoints", GsonHolder.getGson().toJson(points));
                                        historyMap.putExtra("dvcname",deviceSelect.getText().toString());
                                        startActivity(historyMap);
                                    }else{
                                        //no data available
                                        errorDialog = DialogUtils.buildMessageDialog(PT_History.this, "Device Histroy", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        if(hasWindowFocus())
                                            errorDialog.show();
                                        else{
                                            Toast.makeText(PT_History.this,"No Data Available",Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                materialDialog.dismiss();
                                                finish();
                                            }
                                        });
                                    }

                                } catch (Exception err) {
                                    Log.d("###",err.getMessage());

                                    // Without window focus this falls back to a toast and finish,
                                    // the same as the empty-list branch.
                                    errorDialog = DialogUtils.buildMessageDialog(PT_History.this, "History", ErrorMessage.NoDataAvailable.toString(), "OK");
                                    if(hasWindowFocus())
                                        errorDialog.show();
                                    else{
                                        Toast.makeText(PT_History.this,"No Data Available",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                            materialDialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            }else{

                                // A non-200 status gets both a toast and, if the window has focus,
                                // the could-not-complete dialog.
                                Toast.makeText(PT_History.this,"Other than 200",Toast.LENGTH_SHORT).show();
                                errorDialog = DialogUtils.buildMessageDialog(PT_History.this, "Device Histroy", ErrorMessage.CouldntComplete.toString(), "OK");
                                if(hasWindowFocus())
                                    errorDialog.show();
                                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        materialDialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<PT2_Location_Model> call, Throwable t) {
                            try {
                                AppUtils.dismissProgressDialog(progressDialog);
                            }catch (Exception e){}

                            // A transport or conversion failure shows the could-not-complete
                            // dialog; OK closes the activity.
                            errorDialog = DialogUtils.buildMessageDialog(PT_History.this, "History", ErrorMessage.CouldntComplete.toString(), "OK");
                            if(hasWindowFocus())
                                errorDialog.show();
                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                    materialDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt__history);
        // Read first because loadPtDevices below and the non-PT history request both use its cell
        // number and PIN.
        loginInfo= LoginInfoCache.getLoginInfo(this);
        // Keeps the keyboard hidden on entry; the date fields are filled through the pickers
        // rather than by typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        submitButton = (Button) findViewById(R.id.pt_submit_btn_hist);
        fromDateField = (EditText) findViewById(R.id.pt_et_from_date);
        toDateField = (EditText) findViewById(R.id.pt_et_to_date);
        deviceSelect=(AutoCompleteTextView)findViewById(R.id.pt_device_select);

        // Returning false from onCreateActionMode cancels text selection mode, so no copy or paste
        // bar appears on the date field.
        fromDateField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });

        // Same selection blocking for the to field.
        toDateField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });

        // Gives errorDialog a value before any request completes; every later path replaces it
        // before showing.
        errorDialog = DialogUtils.buildMessageDialog(this,"Personal Trakking Devices", ErrorMessage.NoDataAvailable.toString(),"OK");

        VehicleRepository repository=new VehicleRepository();
        try {
            // Covers the device-list load and is dismissed in onDevicesLoaded.
            progressDialog= AppUtils.showProgressDialog(this,progressDialog);
        }catch (Exception e){}
        repository.loadPtDevices(loginInfo.getCell_Number(),loginInfo.getPin_Code(), this, new VehicleRepository.PtDevicesCallback() {
            @Override
            public void onDevicesLoaded(ArrayList<Data> data) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){}
                try {
                    // A null list throws here and is caught below as no data. An empty list leaves
                    // the adapter unset and shows no message.
                    if (data.size() > 0) {
                        devices=data;
                        // Sorted with TrackerNameComparator before adapting, so the dropdown
                        // follows that order.
                        Collections.sort(devices,new TrackerNameComparator());
                        deviceAdapter=new ArrayAdapter<Data>(PT_History.this,android.R.layout.simple_dropdown_item_1line,devices);
                        deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        deviceSelect.setAdapter(deviceAdapter);
                        // A threshold of 1 makes suggestions appear after a single typed
                        // character.
                        deviceSelect.setThreshold(1);
                    }
                }catch (NullPointerException exception){
                    errorDialog = DialogUtils.buildMessageDialog(PT_History.this,"Device History", ErrorMessage.NoDataAvailable.toString(),"OK");
                    if(hasWindowFocus())
                        errorDialog.show();
                    else{
                        Toast.makeText(PT_History.this,"No Data Available",Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            materialDialog.dismiss();
                            finish();
                        }
                    });
                    //no data to parse
                }
            }
        }, new VehicleRepository.DeviceErrorCallback() {
            @Override
            public void onError(final String err) {
                // The error text passed in is not shown; the generic could-not-complete message is
                // used instead.
                errorDialog = DialogUtils.buildMessageDialog(PT_History.this, "Device Histroy", ErrorMessage.CouldntComplete.toString(), "OK");
                if(hasWindowFocus())
                    errorDialog.show();
                else{
                    Toast.makeText(PT_History.this,"No Data Available",Toast.LENGTH_SHORT).show();
                    finish();
                }
                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        materialDialog.dismiss();
                        finish();
                    }
                });
            }
        });

        // Touching the field opens the full dropdown once devices exist. Returning false lets the
        // view still handle the touch for focus and the cursor.
        deviceSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (devices.size() > 0)
                        deviceSelect.showDropDown();
                }catch (Exception e){
                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(PT_History.this,"Device Histroy", ErrorMessage.NoDataAvailable.toString(),"OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                            materialDialog.dismiss();
                        }
                    });
                }
                return false;
            }
        });


        // Default pickers start at the current date and time, so the first tap on an empty field
        // begins from now.
        Calendar calendar = Calendar.getInstance();
        datePicker = DatePickerDialog.newInstance(PT_History.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker = TimePickerDialog.newInstance(PT_History.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        // Both date fields and the submit button share the onClick handler, which switches on the
        // view id.
        fromDateField.setOnClickListener(this);
        toDateField.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_history);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Device History");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // The device picked from the dropdown becomes selectedDevice directly, avoiding a text
        // lookup on submit when the text is unchanged.
        deviceSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // selectedDevice is set here from the adapter item at the chosen position, and again
                // on submit from the device text.
                selectedDevice=null;
                selectedDevice=(Data) adapterView.getAdapter().getItem(i);
            }
        });
    }

    @Override
    public void onPause(){
        try {
            // Clears any progress dialog when the screen loses the foreground, for example while a
            // request is still running, so it does not remain attached to a paused activity.
            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){}
        super.onPause();
    }

}
