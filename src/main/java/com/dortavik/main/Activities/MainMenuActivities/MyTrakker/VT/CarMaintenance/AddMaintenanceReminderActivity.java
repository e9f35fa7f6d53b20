/*
 * Collects a vehicle, maintenance type, date, time, advance-alert choice and comments, then writes
 * a matching event into the device calendar provider and records it with the backend. onCreate
 * loads the option arrays, builds views and pickers, fills the form from a "reminder" extra when
 * editing, loads vehicles and wires listeners. Submitting asks for calendar permissions and runs
 * validateInput, which copies the inputs into fields that the later steps read. A new reminder
 * goes scheduleReminder, then insertCalendarEvent, then uploadReminder. An edit first goes
 * removeReminder, then deleteCalendarEvent, which calls scheduleReminder again.
 * insertCalendarEvent sets eventId, remindersUri and reminderValues, and the upload callback reads
 * them.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.CarMaintenance;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import android.support.design.widget.TextInputLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fourmob.datetimepicker.date.SimpleMonthAdapter;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.GetVRNListFromContactResult;
import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.Models.VehicleMaintenance.GetMaintenanceResponse;
import com.dortavik.main.Models.VehicleMaintenance.GetPeriodicMaintenanceDataResult;
import com.dortavik.main.R;
import com.dortavik.main.Retrofit.WebServiceConstants;
import com.dortavik.main.Utils.AppUtils;

import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.MaintenanceType;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.api.TrackMeApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.main.Utils.VehicleFetcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import android.support.v4.content.ContextCompat;

public class AddMaintenanceReminderActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    //contexts
    private Context context= this;
    private LoginInfo loginInfo;
    private Bundle extras;
    /**
     * Non-null only in edit mode, set in onCreate from the "reminder" extra; it picks the submit
     * path and the success message.
     */
    private GetPeriodicMaintenanceDataResult existingReminder;

    //views
    private Toolbar toolbar;
    private AutoCompleteTextView reminderInput, vehicleInput, priorTimeInput;
    private EditText dateInput,timeInput, commentsInput, otherInput;
    private Button submitButton;
    private TextInputLayout otherLayout;
    private TimePickerDialog timePicker;
    private DatePickerDialog datePicker;
    ArrayAdapter<GetVRNListFromContactResult> vehicleAdapter;

    /**
     * Loaded from R.array.reminders in onCreate before initViews, which needs it for the dropdown
     * adapter; matched by index with reminderTypeIds.
     */
    private String[] reminderOptions;
    private String title;
    /**
     * Set by the date and time field click listeners to record which picker was opened last;
     * onDateSet writes the field only when dateSelected is true.
     */
    private boolean timeSelected, dateSelected;
    private ProgressDialog progressDialog;

    //model
    private String vehicleName,  date;
    /**
     * reminderTime holds 12-hour text from AppUtils.to12HourFormat. comments and
     * otherMaintenanceName become the literal "null" when left empty.
     */
    private String reminderTime, comments,otherMaintenanceName;
    private String maintenanceType;
    private ArrayList<String> vehicleRegNos = new ArrayList<>();
    /**
     * Prepared by insertCalendarEvent as a zero-minute alert row; it is inserted only after the
     * backend accepts the upload.
     */
    private ContentValues reminderValues ;

    /**
     * Row id of the most recently inserted calendar event, taken from the last path segment of the
     * insert URI and sent to the backend.
     */
    private long eventId ;
    /**
     * Set by insertCalendarEvent to the reminders table URI that matches the platform level; the
     * upload callback inserts alert rows into it.
     */
    private Uri remindersUri;
    private String priorTime;

    private String[] priorTimeOptions;
    /**
     * Minutes of advance alert, matched by index with priorTimeOptions; for example the option at
     * index 4 gives 30.
     */
    private Integer[] priorTimeValues = {0, 5, 10,15,30,60,1440};
    private String reminderType;
    /**
     * Maintenance type ids matched by index with reminderOptions; for example id 4 is at index 2,
     * so an existing reminder of type 4 shows reminderOptions[2].
     */
    private Integer[] reminderTypeIds={1,3,4,6};
    /**
     * Minutes of the advance alert. It stays 0 until a prior-time option is picked or an edited
     * reminder fills it in.
     */
    private int reminderDuration =0;

    /**
     * Checks the label for "Fuel", "Service", "Filter" and "Custom" in that order, and the first
     * match picks both the MaintenanceType name and the event title. A label with none of these
     * words does nothing, and validateInput rejects such labels earlier. The time goes through
     * AppUtils.to24HourFormat because insertCalendarEvent splits it on ':' and uses the first part
     * as hour-of-day.
     */
    private void scheduleReminder(String type, int duration){

        if (type.contains("Fuel")) {

            maintenanceType = MaintenanceType.Fuel.getName();

            insertCalendarEvent(date, AppUtils.to24HourFormat(reminderTime), "Refueling for your vehicle "+vehicleName+" is scheduled today.",comments ,duration);

        }else if (type.contains("Service")) {

            maintenanceType = MaintenanceType.Service.getName();

            insertCalendarEvent(date, AppUtils.to24HourFormat(reminderTime), "Your vehicle's service for "+vehicleName +" is scheduled today.",comments ,duration);

        }else if (type.contains("Filter")) {

            maintenanceType = MaintenanceType.Filter.getName();

            insertCalendarEvent(date, AppUtils.to24HourFormat(reminderTime), "Your vehicle's filter maintenance for "+vehicleName +" is scheduled today."  ,comments ,duration);
        }else if (type.contains("Custom")) {

            maintenanceType = MaintenanceType.Others.getName();

            insertCalendarEvent(date, AppUtils.to24HourFormat(reminderTime), "Your vehicle's "+otherMaintenanceName+" maintenance for "+vehicleName +" is scheduled today ." , comments ,duration);
        }
    }
    /**
     * Sends the reminder to the backend after its calendar event exists. The start is date plus
     * time and the end is date plus " 11:59 pm", which matches the 23:59 end on the calendar
     * event. The submit button is disabled while the request runs so a second tap cannot send it
     * twice. It is re-enabled on failure or on an unsuccessful response, but stays disabled after
     * success.
     */
    private void uploadReminder (int minutes) {

        submitButton.setEnabled(false);
        progressDialog =AppUtils.showProgressDialog(context,progressDialog);

        ApiClient.createPrimaryService()
                .create(TrackMeApi.class)
                .insertPeriodicMaintenanceData(WebServiceConstants.InsertPeriodicMaintenanceData(),AppUtils.getAuthToken(),"YOUR_API_USER","YOUR_API_PASSWORD",
                        maintenanceType,vehicleName,date+" "+reminderTime,date+" 11:59 pm",loginInfo.getCell_Number(),comments,
                        String.valueOf(eventId),otherMaintenanceName,String.valueOf(minutes))
                .enqueue(new Callback<GetMaintenanceResponse>() {
                    @Override
                    public void onFailure(Call<GetMaintenanceResponse> call, Throwable t) {
                        Toast.makeText(context, ErrorMessage.CouldntComplete.toString(),Toast.LENGTH_SHORT).show();
                        submitButton.setEnabled(true);
                        AppUtils.dismissProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(Call<GetMaintenanceResponse> call, Response<GetMaintenanceResponse> response) {

                        if (response.isSuccessful()) {

                            try {

                                // Inserts the zero-minute alert prepared by insertCalendarEvent,
                                // so an alert fires at the start time.
                                context.getContentResolver().insert(remindersUri, reminderValues);

                              // A second alert row is added only for a positive lead time, for
                              // example 30 gives alerts at 30 minutes before and at the start. A 0
                              // choice would only repeat the first row.
                              if (minutes > 0) {

                                  reminderValues = new ContentValues();
                                  reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                                  reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                                  reminderValues.put(CalendarContract.Reminders.MINUTES, minutes);
                                  context.getContentResolver().insert(remindersUri, reminderValues);
                              }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                           if(existingReminder == null)
                               Toast.makeText(context,"Reminder Added Successfully",Toast.LENGTH_SHORT).show();
                           else
                               Toast.makeText(context,"Reminder Edited Successfully",Toast.LENGTH_SHORT).show();

                            AppUtils.dismissProgressDialog(progressDialog);
                        }else {
                            submitButton.setEnabled(true);
                            AppUtils.dismissProgressDialog(progressDialog);
                        }
                    }
                });
    }
    /**
     * Deletes the backend record by its ID. Only on a successful response does it delete the old
     * calendar event, and deleteCalendarEvent then schedules the replacement. On failure the
     * throwable message is shown. An unsuccessful response does nothing.
     */
    private void removeReminder (String id) {

        ApiClient.createPrimaryService()
                .create(TrackMeApi.class)
                .removePeriodicMaintenanceData(WebServiceConstants.RemovePeriodicMaintenanceData(),AppUtils.getAuthToken(),"YOUR_API_USER","YOUR_API_PASSWORD",
                        id)
                .enqueue(new Callback<GetMaintenanceResponse>() {
                    @Override
                    public void onFailure(Call<GetMaintenanceResponse> call, Throwable t) {
                        Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<GetMaintenanceResponse> call, Response<GetMaintenanceResponse> response) {

                        if (response.isSuccessful()) {

                            // The event id is kept as text on the record and parsed here to find
                            // the calendar row.
                            deleteCalendarEvent(Integer.valueOf(existingReminder.getEventId()));
                        }
                    }
                });
    }

    /**
     * Reads the stored login JSON into loginInfo, whose cell number uploadReminder sends. It finds
     * the views and builds both pickers set to the current date and time. It binds reminderOptions
     * and priorTimeOptions to their dropdowns, so onCreate must load those arrays before calling
     * it.
     */
    private void initViews () {
        loginInfo = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.LoginInfo.toString()), LoginInfo.class);

        SimpleMonthAdapter.CalendarDay dpo = new SimpleMonthAdapter.CalendarDay();

        otherLayout = (TextInputLayout) findViewById(R.id.tilOther);
        otherInput = (EditText) findViewById(R.id.etOther);

        reminderInput = (AutoCompleteTextView) findViewById(R.id.actvSelectReminder);
        vehicleInput = (AutoCompleteTextView) findViewById(R.id.actvSelectVehicle);
        commentsInput = (EditText) findViewById(R.id.etComments);
        submitButton = (Button) findViewById(R.id.btnAddReminder);
        dateInput = (EditText) findViewById(R.id.etFromDate);
        timeInput = (EditText) findViewById(R.id.etTime);
        priorTimeInput = (AutoCompleteTextView) findViewById(R.id.actvPriorTime);

        Calendar now = Calendar.getInstance();
        datePicker = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Limits the year choices in the date picker to 2019 through 2028.
        datePicker.setYearRange(2019,2028);
        // datePicker.setMinDate(dpo): datetimepicker 0.0.2 has no minimum date

        timePicker = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false, false);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, reminderOptions);
        // A threshold of 1 starts filtering after one typed character; the touch listeners in
        // setListeners show the full list without typing.
        reminderInput.setThreshold(1);
        reminderInput.setAdapter(adapter);

        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, priorTimeOptions);
        priorTimeInput.setThreshold(1);
        priorTimeInput.setAdapter(timeAdapter);
    }
    private void setListeners() {

        // The dropdown opens only after loadVehicles has found at least one vehicle. Returning
        // false lets the normal touch handling, focus and cursor, go on.
        vehicleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if(vehicleRegNos.size()>0)
                        vehicleInput.showDropDown();
                } catch (NullPointerException nullException) {
                    Toast.makeText(context,"Unable to load vehicle",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        // The adapter holds result objects, so the picked item is the vehicle record. A record
        // with OnRemovalPortal equal to 1 shows a payment-due message but stays selected.
        vehicleInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                GetVRNListFromContactResult vehicleWithBase = (GetVRNListFromContactResult) adapterView.getItemAtPosition(i);

                if(vehicleWithBase.getOnRemovalPortal() == 1)
                    AppUtils.showMessage("Payment Due on "+vehicleWithBase.getRegNo(), AddMaintenanceReminderActivity.this);
            }
        });

        timeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdded stops a rapid second tap from showing the same dialog fragment twice;
                // the flags then mark the time picker as the active one.
                if (!timePicker.isAdded()) {

                    timePicker.show(getSupportFragmentManager(), "timepicker");
                    timeSelected = true;
                    dateSelected = false;

                }
            }
        });

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!datePicker.isAdded()) {

                    datePicker.show(getSupportFragmentManager(), "datepicker");
                    dateSelected = true;
                    timeSelected = false;

                }
            }
        });

        // Asks for both calendar permissions through Dexter and continues at once when a rationale
        // would be shown. Nothing happens unless both are granted. A new reminder is scheduled
        // directly, while an existing one is first removed on the backend.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dexter.withActivity(AddMaintenanceReminderActivity.this)
                        .withPermissions(
                                Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                                if (multiplePermissionsReport.areAllPermissionsGranted()) {

                                    if(validateInput() && existingReminder == null)
                                        scheduleReminder(reminderInput.getText().toString().trim(), reminderDuration);
                                    else if(validateInput() && existingReminder != null)
                                        removeReminder(String.valueOf(existingReminder.getID()));
                                }
                            }
                        }).check();
            }
        });
        // On release of Enter, the last newline and anything after it are cut, so the comments
        // stay on one line; for example "oil change\n" becomes "oil change". Clearing and then
        // appending leaves the cursor at the end. With no newline, lastIndexOf gives -1, the
        // substring throws and the catch leaves the text as it is.
        commentsInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                try {

                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                        String enteredText = ((EditText) v).getText().toString();

                        String[] lines = enteredText.split("\\n");

                        if (lines.length >= 1) {
                            String text = enteredText.substring(0, enteredText.lastIndexOf("\n"));
                            ((EditText) v).setText("");
                            ((EditText) v).append(text);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        reminderInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row id equals the position in the filtered list, so the chosen label is
                // compared with the fourth entry of the full list, which reveals the free-text
                // name field.
                otherLayout.setVisibility(reminderOptions[3].equals(adapterView.getItemAtPosition(i)) ? View.VISIBLE:View.GONE);
            }
        });

        // The position refers to the filtered list, so the picked label is looked up in the full
        // priorTimeOptions list to find the minutes at the same index in priorTimeValues.
        priorTimeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

              reminderDuration = priorTimeValues[Arrays.asList(priorTimeOptions).indexOf(adapterView.getItemAtPosition(i))];
            }
        });

        // Shows all reminder types on touch, not only those that match typed text; returning false
        // keeps the default touch handling.
        reminderInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    reminderInput.showDropDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Same as the reminder type field: the full list of lead times shows on touch.
        priorTimeInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    priorTimeInput.showDropDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Copies every input, trimmed, into the model fields and checks them in order. The first
     * failed check shows its message and returns false. A type passes if it contains one of the
     * four words, and a custom name is required only when the type equals "Custom" exactly. Empty
     * comments and custom names become the literal "null". insertCalendarEvent turns that back
     * into an empty description, and onCreate treats it as empty when filling the form.
     */
    private boolean validateInput() {

        vehicleName = vehicleInput.getText().toString().trim();
        date = dateInput.getText().toString().trim();
        reminderTime = timeInput.getText().toString().trim();
        comments = commentsInput.getText().toString().trim();
        priorTime = priorTimeInput.getText().toString().trim();
        reminderType = reminderInput.getText().toString().trim();
        otherMaintenanceName = otherInput.getText().toString().trim();

        if(TextUtils.isEmpty(vehicleName))
            Toast.makeText(context,"Please Select a Vehicle",Toast.LENGTH_SHORT).show();

        else if(TextUtils.isEmpty(date))
            Toast.makeText(context,"Please Select Reminder Date",Toast.LENGTH_SHORT).show();

        else if(TextUtils.isEmpty(reminderTime))
            Toast.makeText(context,"Please Select Reminder Time",Toast.LENGTH_SHORT).show();

        else if(TextUtils.isEmpty(priorTime))
            Toast.makeText(context,"Please Select Prior Time",Toast.LENGTH_SHORT).show();

        else if(TextUtils.isEmpty(reminderType))
            Toast.makeText(context,"Please Select Reminder Type",Toast.LENGTH_SHORT).show();

        else if(!reminderType.contains("Fuel") && !reminderType.contains("Service") && !reminderType.contains("Filter") && !reminderType.contains("Custom"))
            Toast.makeText(context,"Please Select Reminder Type",Toast.LENGTH_SHORT).show();

        else if(reminderType.equals("Custom") && TextUtils.isEmpty(otherMaintenanceName))
            Toast.makeText(context,"Please Enter Custom Reminder",Toast.LENGTH_SHORT).show();
        else {

            if(TextUtils.isEmpty(comments))
                comments = "null";

            if(TextUtils.isEmpty(otherMaintenanceName))
                otherMaintenanceName = "null";

            return true;
        }
        return false;
    }

    /**
     * Picks the provider authority by platform level: 7 and below use "calendar", later ones
     * "com.android.calendar". It deletes the event row by id and then calls scheduleReminder with
     * the current type and lead time, so in the edit path the old event is replaced by a new one
     * and a new backend record. It returns the count of deleted rows, and the rescheduling runs
     * whatever that count is.
     */
    private int deleteCalendarEvent (int reminderId) {

        int deletedEvent = 0;
        int androidVersion = android.os.Build.VERSION.SDK_INT;

        if (androidVersion <= 7) {
            Uri eventsUri = Uri.parse("content://calendar/events");
            Uri eventRemoveUri = ContentUris.withAppendedId(eventsUri, reminderId);
            deletedEvent = context.getContentResolver().delete(eventRemoveUri, null, null);

        } else {
            Uri eventsUri = Uri.parse("content://com.android.calendar/events");
            Uri eventRemoveUri = ContentUris.withAppendedId(eventsUri, reminderId);
            deletedEvent = context.getContentResolver().delete(eventRemoveUri, null, null);
        }

        scheduleReminder(reminderInput.getText().toString(), reminderDuration);
        return deletedEvent;
    }
    /**
     * Fetches the user's vehicles asynchronously. On success it fills vehicleRegNos, which only
     * gates the dropdown, and binds the result objects directly. ArrayAdapter shows each one
     * through its toString. Any exception while binding, such as a missing list, shows a generic
     * error.
     */
    public void loadVehicles() {

        VehicleFetcher.fetchVehicles(context, new VehicleFetcher.VehiclesCallback() {
            @Override
            public void onError(String error) {
                Toast.makeText(context,ErrorMessage.CouldntComplete.toString(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(VehiclesWithBase vehiclesResult) {

                try {
                    for (GetVRNListFromContactResult vehicle : vehiclesResult.getGetVRNListFromContactResult())
                        vehicleRegNos.add(vehicle.getRegNo());

                    vehicleAdapter = new ArrayAdapter<>(AddMaintenanceReminderActivity.this, android.R.layout.simple_dropdown_item_1line, vehiclesResult.getGetVRNListFromContactResult());
                    vehicleInput.setThreshold(1);
                    vehicleInput.setAdapter(vehicleAdapter);
                } catch (Exception e) {
                    Toast.makeText(context,"Error occured.",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the start from the date text and the "HH:mm" time, and the end as 23:59 on the same
     * day. For example "5-3-2024" with "14:30" gives 14:30 to 23:59 on that day. A parse error is
     * only logged. The event goes to calendar id 1 in the default time zone, and the new row id
     * becomes eventId. The zero-minute alert row is prepared but not inserted here. The upload
     * runs only if WRITE_CALENDAR is granted, where 0 is PackageManager.PERMISSION_GRANTED.
     */
    public void insertCalendarEvent(String date, String time, String title, String description, int duration) {

        Calendar beginTime = null ;
        Calendar endTime = null;

        try {
            beginTime = AppUtils.getCalendar(new SimpleDateFormat("dd-MM-yyyy").parse(date));
            beginTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
            beginTime.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));

            endTime = AppUtils.getCalendar(new SimpleDateFormat("dd-MM-yyyy").parse(date));
            endTime.set(Calendar.HOUR_OF_DAY,23);
            endTime.set(Calendar.MINUTE, 59);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.CALENDAR_ID, 1);
        eventValues.put(CalendarContract.Events.TITLE, title);

        // "null" is the empty marker from validateInput, so it is stored as an empty description.
        if(description.equals("null"))
            eventValues.put(CalendarContract.Events.DESCRIPTION, "");
        else
            eventValues.put(CalendarContract.Events.DESCRIPTION, description);

        eventValues.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
        eventValues.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
        eventValues.put(CalendarContract.Events.HAS_ALARM, true);
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());


        Uri eventsUri;
        Uri attendeesUri;
        // Level 8 and above use the com.android.calendar authority, and older levels use
        // "calendar", the same split as deleteCalendarEvent.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            eventsUri = Uri.parse("content://com.android.calendar/events");
            remindersUri = Uri.parse("content://com.android.calendar/reminders");
            attendeesUri = Uri.parse("content://com.android.calendar/attendees");
        } else {
            eventsUri = Uri.parse("content://calendar/events");
            remindersUri = Uri.parse("content://calendar/reminders");
            attendeesUri = Uri.parse("content://calendar/attendees");
        }

        Uri calEvent = context.getContentResolver().insert(eventsUri, eventValues);

        eventId = Long.parseLong(calEvent.getLastPathSegment());

        reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminderValues.put(CalendarContract.Reminders.MINUTES, 0);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != 0)
            return;

        uploadReminder(duration);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker gives a zero-based month, so March arrives as 2 and is written as 3, for
        // example "5-3-2024", without zero padding.
        ++monthOfYear;

        if(dateSelected)
            dateInput.setText(dayOfMonth+ "-" + monthOfYear + "-" + year);
    }

    /**
     * A date must be chosen first. For a date other than today, any time is accepted. For today
     * the chosen hour and minute are set on today's date and must be later than now; for example
     * at 10:15 a pick of 10:00 is rejected with a message.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

        if (!TextUtils.isEmpty(dateInput.getText().toString())) {

            if(!AppUtils.isToday(dateInput.getText().toString()))
                timeInput.setText(AppUtils.to12HourFormat(hourOfDay + ":" + minute));

            else {
                Calendar currentCal = Calendar.getInstance();
                Calendar selectedCal = Calendar.getInstance();
                selectedCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selectedCal.set(Calendar.MINUTE, minute);

                if(selectedCal.getTimeInMillis() > currentCal.getTimeInMillis())
                    timeInput.setText(AppUtils.to12HourFormat(hourOfDay + ":" + minute));

                else
                    Toast.makeText(context,"Time must be greater than the current time",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context, "Please Select Reminder Date First", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context,CarMaintenance_MainScreen.class));
        finish();
    }

    /**
     * The option arrays load before initViews because its adapters need them. In edit mode the
     * stored start is split at its first space into date text and time text, for example "5-3-2024
     * 10:30 am". If there is no space, the substring throws and the whole start goes into the date
     * field. The lead time and type labels are found by index in their value arrays, and setText
     * with false keeps the dropdowns from filtering. maintenanceType is replaced by
     * scheduleReminder before any upload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_maintenance_reminder);

        priorTimeOptions = getResources().getStringArray(R.array.reminderPriorTime);
        reminderOptions = getResources().getStringArray(R.array.reminders);

        toolbar = (Toolbar)findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Add Reminder");

        initViews();

        extras = getIntent().getExtras();

        if(extras!= null && extras.get("reminder") != null) {

            existingReminder = (GetPeriodicMaintenanceDataResult) extras.get("reminder");

            title = "Edit Reminder";
            maintenanceType = String.valueOf(existingReminder.getMaintenanceType());
            // A stored comment of "null" or blank shows as an empty field, the reverse of the
            // marker validateInput writes.
            commentsInput.setText((existingReminder.getComments().trim().equals("null") || TextUtils.isEmpty(existingReminder.getComments().trim()))? "" : existingReminder.getComments().trim());

            try {
                int indexOfSpace = existingReminder.getStartDate().trim().indexOf(" ");
                dateInput.setText(existingReminder.getStartDate().trim().substring(0,indexOfSpace));
                timeInput.setText(existingReminder.getStartDate().trim().substring(indexOfSpace));

                reminderDuration = Integer.parseInt(existingReminder.getReminderDuration().trim());
                priorTimeInput.setText(priorTimeOptions[Arrays.asList(priorTimeValues).indexOf(reminderDuration)],false);
                reminderInput.setText(reminderOptions[Arrays.asList(reminderTypeIds).indexOf(existingReminder.getMaintenanceType())],false);

                if(reminderInput.getText().toString().trim().equals("Custom")) {

                    otherLayout.setVisibility(View.VISIBLE);
                    otherInput.setText(existingReminder.getOtherMaintenanceName());

                }else otherLayout.setVisibility(View.GONE);

            }catch (Exception e) {
                e.printStackTrace();
                dateInput.setText(existingReminder.getStartDate().trim());
            }

            vehicleInput.setText(existingReminder.getRegNo().trim());

            submitButton.setText("Edit Reminder");
            toolbar.setTitle(title);
        }

        if(getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loadVehicles();
        setListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        // The toolbar up arrow goes through onBackPressed, so it also returns to the main screen.
        case android.R.id.home:
            onBackPressed();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
