/*
 * Collects a vehicle, a no-go area, a destination and a from/to date-time window, then sends them
 * to the server as a pre-inform request. On start it loads the vehicle list into an autocomplete
 * dropdown. Tapping the route field fetches the no-go areas and shows them in a list dialog, and
 * tapping From or To opens a date picker that chains into a time picker. Each field is re-checked
 * on every text change through ValidationWatcher, and submitRequest runs the same validators in a
 * fixed order before it builds the call. When loading or submitting fails, a message dialog is
 * shown whose OK button closes the screen.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.GetNogoAreaResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.NOGoAreas;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The activity is the click listener for the route, From, To and submit views, and the callback
 * target for both pickers, so every picker result comes back through onDateSet and onTimeSet.
 */
public class No_Go_Area extends BaseActivity2 implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    Button submitButton;
    AutoCompleteTextView vehicleInput;
    EditText routeInput, destinationInput, fromInput, toInput;

    /**
     * Both pickers start at the current date and time. parseDateTime replaces them when a tapped
     * field already holds a value, so the picker reopens at that value.
     */
    DatePickerDialog dateDialog;
    TimePickerDialog timeDialog;

    TextInputLayout vehicleLayout, routeLayout, destinationLayout, fromLayout, toLayout;

    /**
     * Holds the text of the From or To field that was tapped last, and is used only to seed the
     * pickers.
     */
    String pickedDate;
    /**
     * onClick sets exactly one of these to true before a picker opens, which tells onTimeSet which
     * field to fill. If neither is set, the built text is not shown in any field.
     */
    boolean fromPicked = false, toPicked = false;
    /**
     * Built in two steps: onDateSet writes the date part and a trailing space, then onTimeSet
     * appends the time.
     */
    String dateTimeText = "";

    /**
     * Set only when the user picks an item from the vehicle dropdown.
     */
    VehicleListResult selectedVehicle;
    /**
     * Set when an area is picked from the list dialog. validateRoute requires the route text to
     * equal its name, and submitRequest sends its id.
     */
    GetNogoAreaResult selectedArea;
    /**
     * Stays null until the vehicle list loads with at least one entry. validateVehicle accepts
     * only text that this adapter contains.
     */
    ArrayAdapter<VehicleListResult> vehicleAdapter;

    ProgressDialog progressDialog;
    /**
     * A single builder field that each error path reuses, so it refers to whichever message dialog
     * was built last.
     */
    MaterialDialog.Builder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no__go__area);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is also what the date picker expects, so it is
        // passed as is.
        dateDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timeDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        vehicleInput = (AutoCompleteTextView) findViewById(R.id.tv_nogo_vehicle);
        routeInput = (EditText) findViewById(R.id.et_nogo_route);
        destinationInput = (EditText) findViewById(R.id.nogo_et_destination);
        fromInput = (EditText) findViewById(R.id.nogo_from);
        toInput = (EditText) findViewById(R.id.nogo_to);
        submitButton = (Button) findViewById(R.id.nogo_btn_submit);

        vehicleLayout = (TextInputLayout) findViewById(R.id.nga_met_vehicle);
        toLayout = (TextInputLayout) findViewById(R.id.nga_met_to);
        fromLayout = (TextInputLayout) findViewById(R.id.nga_met_from);
        routeLayout = (TextInputLayout) findViewById(R.id.nga_met_route);
        destinationLayout = (TextInputLayout) findViewById(R.id.nga_met_destination);

        // Each field gets its own watcher, so its error hint updates while the user types and not
        // only on submit.
        vehicleInput.addTextChangedListener(new ValidationWatcher(vehicleInput));
        routeInput.addTextChangedListener(new ValidationWatcher(routeInput));
        destinationInput.addTextChangedListener(new ValidationWatcher(destinationInput));
        fromInput.addTextChangedListener(new ValidationWatcher(fromInput));
        toInput.addTextChangedListener(new ValidationWatcher(toInput));

        // The From, To and route fields respond to clicks by opening pickers or a dialog instead
        // of being typed into. The destination field has no click handler.
        fromInput.setOnClickListener(this);
        toInput.setOnClickListener(this);
        routeInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        VehicleRepository vehicleRepository = new VehicleRepository();
        // The progress dialog is dismissed in both the success callback and the error callback of
        // the load.
        progressDialog = AppUtils.showProgressDialog(No_Go_Area.this, progressDialog);
        vehicleRepository.loadVehicles(this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(final List<VehicleListResult> vr) {
                AppUtils.dismissProgressDialog(progressDialog);
                // An empty list sets no adapter. Instead a NoDataAvailable dialog is shown, and
                // its OK button closes the screen.
                if (vr.size() != 0) {
                    vehicleAdapter = new ArrayAdapter<VehicleListResult>(No_Go_Area.this, android.R.layout.simple_dropdown_item_1line, vr);
                    // A threshold of 1 makes suggestions appear after the first character is
                    // typed.
                    vehicleInput.setThreshold(1);
                    vehicleInput.setAdapter(vehicleAdapter);
                } else {
                    alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No-Go Areas", ErrorMessage.NoDataAvailable.toString(), "OK");
                    alertDialog.show();
                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            No_Go_Area.this.finish();
                        }
                    });
                }
            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String error) {
                AppUtils.dismissProgressDialog(progressDialog);
                alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No-Go Areas", ErrorMessage.CouldntComplete.toString(), "OK");
                alertDialog.show();
                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        No_Go_Area.this.finish();
                    }
                });
            }
        });

        // Touching the field opens the full dropdown. Returning false lets the touch continue to
        // the view, so focus and the cursor still behave normally. Any exception while showing the
        // dropdown becomes a toast.
        vehicleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    vehicleInput.showDropDown();
                } catch (Exception ex) {
                    Toast.makeText(No_Go_Area.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        vehicleInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVehicle = (VehicleListResult) parent.getItemAtPosition(position);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_nogo);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Pre-Inform No Go Area");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), No_Go_Area.this);
    }

    @Override
    public void onPause() {
        // Closes a still-open progress dialog when the activity leaves the foreground, so it is
        // not left attached to a paused screen.
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }

    /**
     * The validators run in the order vehicle, route, destination, To, From, and the first failure
     * returns, so only that field's error is refreshed at this point. Once all of them pass, the
     * request is built from the field texts, the stored login info and selectedArea.
     */
    private void submitRequest() {
        boolean vehicleValidated = validateVehicle();
        if (!vehicleValidated) return;

        boolean routeValidated = validateRoute();
        if (!routeValidated) return;

        boolean destinationValidated = validateDestination();
        if (!destinationValidated) return;

        // To is checked before From. Each of these validators is also given the other field's
        // text.
        boolean toValidated = validateTo();
        if (!toValidated) return;

        boolean fromValidated = validateFrom();
        if (!fromValidated) return;

        // Failures while showing the progress dialog are ignored, so the request is still sent.
        try {
            progressDialog = AppUtils.showProgressDialog(No_Go_Area.this, progressDialog);
        } catch (Exception ex) {
        }

        TrackMeApi api = ApiClient.createPrimaryService().create(TrackMeApi.class);
        // The login info is kept in shared preferences as a JSON string under the LoginInfo key.
        // Gson turns it back into an object so the cell number and pin code can be read.
        LoginInfo loginInfo = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString()), LoginInfo.class);

        // selectedArea is non-null here because validateRoute returned true only when an area was
        // selected and its name matches the route text. The vehicle is sent as the typed text, and
        // the constant "3" and the null argument are passed exactly as shown.
        api.submitVehicleRequest(AppUtils.getAuthToken(), "<API_USER>", "<API_PASSWORD>", loginInfo.getCell_Number(), loginInfo.getPin_Code(), vehicleInput.getText().toString(), "3", fromInput.getText().toString(), toInput.getText().toString(), destinationInput.getText().toString(), null, selectedArea.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception ex) {
                }
                // Only HTTP 200 is parsed. Any other code shows NoDataAvailable and closes the
                // screen on OK.
                if (response.code() == 200) {
                    try {
                        // The body is read as raw JSON and must hold a PreinformResult object with
                        // Status and Message. A missing key or unparsable text goes to the catch
                        // block.
                        JSONObject body = new JSONObject(response.body().string());
                        JSONObject result = body.getJSONObject("PreinformResult");
                        // A success dialog is shown only when Status is "1". For any other value
                        // the server's message is shown and the screen stays open.
                        if (result.getString("Status").equals("1")) {
                            MaterialDialog.Builder builder;
                            builder = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go Request", result.getString("Message"), "OK");
                            // On success, pressing OK closes the screen because the request has
                            // been accepted.
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    No_Go_Area.this.finish();
                                }
                            });
                            builder.show();
                        } else {
                            DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go Request", result.getString("Message"), "OK").show();
                        }
                    } catch (Exception ex) {
                        // Reached when the body cannot be read or lacks the expected keys. It
                        // shows the same closing NoDataAvailable dialog as a non-200 response.
                        alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.NoDataAvailable.toString(), "OK");
                        alertDialog.show();
                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                No_Go_Area.this.finish();
                            }
                        });
                    }
                } else {
                    alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.NoDataAvailable.toString(), "OK");
                    alertDialog.show();
                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            No_Go_Area.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception ex) {
                }
                alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.NoDataAvailable.toString(), "OK");
                alertDialog.show();
                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        No_Go_Area.this.finish();
                    }
                });
            }
        });
    }

    /**
     * The time picker is shown before the date text is written. This still works because onTimeSet
     * runs only after the user confirms a time. monthOfYear is zero-based, so index 2 is written
     * as 3. Month and day are not zero-padded.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dateTimeText = "";
        timeDialog.show(getSupportFragmentManager(), "timepicker");
        dateTimeText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " ";
    }

    /**
     * Appends a zero-padded 24-hour time to the date part. For example, hour 9 and minute 5 give
     * 09:05:59, which yields a value that parseDateTime can split again on the next tap.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // seconds are always stored as 59
        dateTimeText += String.format("%02d:%02d:%02d", hourOfDay, minute, 59);
        // fromPicked is checked first. If neither flag is set, the text is built but written to no
        // field.
        if (fromPicked) {
            fromInput.setText(dateTimeText);
        } else if (toPicked) {
            toInput.setText(dateTimeText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The area list is fetched again on every tap of the route field, and nothing is
            // cached between taps.
            case R.id.et_nogo_route: {
                try {
                    progressDialog = AppUtils.showProgressDialog(No_Go_Area.this, progressDialog);
                } catch (Exception ex) {
                }
                TrackMeApi api = ApiClient.createPrimaryService().create(TrackMeApi.class);
                Call<NOGoAreas> call = api.getNoGoAreas(AppUtils.getAuthToken(), "<API_USER>", "<API_PASSWORD>");
                call.enqueue(new Callback<NOGoAreas>() {
                    @Override
                    public void onResponse(Call<NOGoAreas> call, Response<NOGoAreas> response) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception ex) {
                        }
                        if (response.code() == 200) {
                            try {
                                // Declared final so the selection callback can index into the same
                                // list that the dialog displayed.
                                final ArrayList<GetNogoAreaResult> areas = response.body().getGetNogoAreaResult();
                                DialogUtils.showListDialog("No-Go Areas", areas, No_Go_Area.this, new DialogUtils.ItemSelectionListener() {
                                    @Override
                                    public void onItemSelected(int position) {
                                        // selectedArea is assigned before setText. The text change
                                        // fires the route watcher, which then compares the new
                                        // text with the new area's name and passes.
                                        selectedArea = areas.get(position);
                                        routeInput.setText(selectedArea.getName());
                                    }
                                });
                            } catch (Exception ex) {
                                alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.NoDataAvailable.toString(), "OK");
                                alertDialog.show();
                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        No_Go_Area.this.finish();
                                    }
                                });
                            }
                        } else {
                            alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.NoDataAvailable.toString(), "OK");
                            alertDialog.show();
                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    No_Go_Area.this.finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<NOGoAreas> call, Throwable t) {
                        try {
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception ex) {
                        }
                        alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.NoDataAvailable.toString(), "OK");
                        alertDialog.show();
                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                No_Go_Area.this.finish();
                            }
                        });
                    }
                });
                break;
            }
            case R.id.nogo_btn_submit: {
                try {
                    // Any exception thrown while validating or building the request is caught
                    // here. It shows CouldntComplete, and OK closes the screen.
                    submitRequest();
                } catch (Exception ex) {
                    alertDialog = DialogUtils.buildMessageDialog(No_Go_Area.this, "No Go", ErrorMessage.CouldntComplete.toString(), "OK");
                    alertDialog.show();
                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            No_Go_Area.this.finish();
                        }
                    });

                }
                break;
            }
            case R.id.nogo_from: {
                // The field's current text seeds the pickers, so reopening starts at the value
                // chosen earlier. An empty field keeps the pickers as they were.
                pickedDate = fromInput.getText().toString();
                parseDateTime(pickedDate);
                // Called after parseDateTime, so the year range applies to the picker instance
                // that is about to be shown.
                dateDialog.setYearRange(2017, 2028);
                // Skips show when the picker fragment is already added, for example after a quick
                // second tap.
                if (!dateDialog.isAdded()) {
                    dateDialog.show(getSupportFragmentManager(), "datepicker");
                }
                // The flags can be set after show because the picker result arrives later through
                // the callbacks.
                fromPicked = true;
                toPicked = false;
                break;
            }
            case R.id.nogo_to: {
                pickedDate = toInput.getText().toString();
                parseDateTime(pickedDate);
                toPicked = true;
                fromPicked = false;
                if (!dateDialog.isAdded()) {
                    dateDialog.show(getSupportFragmentManager(), "datepicker");
                }
                break;
            }
        }
    }

    // Expects "year-month-day hour:minute:second" and recreates the pickers at that value
    public void parseDateTime(String date) {
        // Empty text leaves the current pickers unchanged. For a value such as Y-3-5 09:05:59,
        // splitting on the space gives the date and time parts. Splitting those on "-" and ":"
        // gives the numbers. The seconds are ignored.
        if (date.length() != 0) {
            String[] mainArray = date.split(" ");
            String[] dateComponents = mainArray[0].split("-");
            String[] timeComponents = mainArray[1].split(":");
            // The month is stored one-based in the text, so 1 is subtracted to get the picker's
            // zero-based index, and 3 becomes 2.
            dateDialog = DatePickerDialog.newInstance(this, Integer.parseInt(dateComponents[0]), Integer.parseInt(dateComponents[1]) - 1, Integer.parseInt(dateComponents[2]));
            timeDialog = TimePickerDialog.newInstance(this, Integer.parseInt(timeComponents[0]), Integer.parseInt(timeComponents[1]), false, false);
        }
    }

    /**
     * FormValidator checks the text first. If that check passes but no area has been chosen, or
     * the text was edited away from the chosen area's name, Invalid_Area is set. This means a
     * route can only come from the list dialog.
     */
    private boolean validateRoute() {
        boolean isValid = FormValidator.validateArea(routeInput.getText().toString(), routeLayout);
        if (isValid && (selectedArea == null || !routeInput.getText().toString().equals(selectedArea.getName()))) {
            routeLayout.setErrorEnabled(true);
            routeLayout.setError(ErrorMessage.Invalid_Area.toString());
            return false;
        }
        return isValid;
    }

    /**
     * The text must match an entry in the loaded adapter before FormValidator runs. The error is
     * cleared only when both checks pass, and a text that is not found always sets
     * Invalid_Vehicle.
     */
    private boolean validateVehicle() {
        boolean isFound = AppUtils.adapterContains(vehicleAdapter, vehicleInput.getText().toString());
        boolean isValid = false;
        if (isFound) {
            isValid = FormValidator.validateVehicle(vehicleInput.getText().toString(), vehicleLayout);
            if (isValid) vehicleLayout.setErrorEnabled(false);
        } else {
            vehicleLayout.setErrorEnabled(true);
            vehicleLayout.setError(ErrorMessage.Invalid_Vehicle.toString());
        }
        return isValid;
    }

    private boolean validateDestination() {
        return FormValidator.validateDestination(destinationInput.getText().toString(), destinationLayout);
    }

    private boolean validateTo() {
        return FormValidator.validateToDate(toInput.getText().toString(), fromInput.getText().toString(), toLayout);
    }

    private boolean validateFrom() {
        return FormValidator.validateFromDate(fromInput.getText().toString(), toInput.getText().toString(), fromLayout);
    }

    /**
     * Each field gets its own watcher, and the watched view's id picks the validator to run. Only
     * afterTextChanged does any work, and it runs after every edit, including text set by code
     * such as the pickers or the area dialog.
     */
    private class ValidationWatcher implements TextWatcher {
        private View watchedView;

        private ValidationWatcher(View view) {
            this.watchedView = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (watchedView.getId()) {
                case R.id.tv_nogo_vehicle: {
                    validateVehicle();
                    break;
                }
                case R.id.nogo_from: {
                    validateFrom();
                    break;
                }
                case R.id.nogo_to: {
                    validateTo();
                    break;
                }
                case R.id.et_nogo_route: {
                    validateRoute();
                    break;
                }
                case R.id.nogo_et_destination: {
                    validateDestination();
                    break;
                }
            }
        }
    }
}
