/*
 * Shows per-vehicle trip analytics for one day or a seven-day window. onCreate reads the stored
 * login and data settings, then fetches the vehicle list. When that fetch succeeds,
 * updateFilterColors picks the period and shifts dayOffset, and updateDateLabel turns dayOffset
 * into the startDate/endDate strings. loadTripAnalytics then sends those strings to the API,
 * copies each vehicle's add-on flag onto the matching rows and binds the adapter. The arrow
 * buttons, the settings screen (through onResume) and the search box all change shared state and
 * then rerun that label-then-load sequence or refilter the loaded rows, and a row tap opens
 * TripSummaryActivity for the same date range.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.DataSettingModel;
import com.dortavik.main.Models.VT.GetVRNListFromContactResult;
import com.dortavik.main.Models.VT.TripAnalyticsData;
import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.VehicleFetcher;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.TripAnalyticsAdapter;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TripAnalyticsActivity extends BaseActivity2 {

    RecyclerView recyclerView;
    TextView dateFilterText;
    private ImageView leftFilterButton;
    private ImageView rightFilterButton;
    private LinearLayout filterLayout;
    ProgressDialog progressDialog;
    TripAnalyticsAdapter adapter;
    TextView noDataText;
    private ImageView noDataImage;
    /**
     * Rows from the last successful response, unfiltered; row taps index into it when search mode
     * is off, and filterVehicles restores it for an empty query.
     */
    List<TripAnalyticsData> tripAnalyticsList;
    /**
     * Holds the filter period ("day" or "week") and its day/week sub-settings, parsed from JSON
     * kept in shared preferences.
     */
    DataSettingModel dataSettings;
    /**
     * Set only when the settings screen is opened from this activity, so onResume reloads after
     * that trip and not after any other resume.
     */
    private boolean returningFromSettings = false;
    /**
     * Counted in days from now; the arrows move it by 1 for days or 7 for weeks, and it never goes
     * above 0.
     */
    private int dayOffset = 0; // 0 = today/current week
    /**
     * Decides whether row taps resolve their position against filteredList or tripAnalyticsList.
     */
    private boolean searchMode = false;
    EditText searchEditText;
    ImageView searchButton;
    private String filterPeriod ="day";
    /**
     * Replaced by the fetched list; used only to copy each vehicle's add-on flag onto analytics
     * rows by registration number.
     */
    ArrayList<GetVRNListFromContactResult> vehicles = new ArrayList<>();
    InputMethodManager inputMethodManager;
    LoginInfo loginInfo = null;

    /**
     * Callers pass only "day", "week" or "service". The first three patterns build the on-screen
     * label in the default locale. "service" uses Locale.US with a fixed numeric pattern for the
     * timestamps sent to the API and to TripSummaryActivity.
     */
    private String formatDate(Date date, String period) {
        SimpleDateFormat sdf = null;
        if (period.equalsIgnoreCase("day")) {
            sdf = new SimpleDateFormat("EEE, d MMM");   // e.g. "Tue, 28 Apr"
        } else if (period.equalsIgnoreCase("week")) {
            sdf = new SimpleDateFormat("dd MMM");   // e.g. "26 Apr"
        } else if (period.equalsIgnoreCase("month")) {
            sdf = new SimpleDateFormat("MMM");   // e.g. "Apr"
        }
        else if (period.equalsIgnoreCase("service")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);   // e.g. "2026-04-28 14:05:00"
        }
        return sdf.format(date);
    }
    /**
     * Keeps the current time of day and shifts only the date; for example, offset -1 at 14:05
     * gives yesterday at 14:05.
     */
    private Date dateAt(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return cal.getTime();
    }
    /**
     * Milliseconds are left as they are, but the "service" pattern drops them, so the sent start
     * is exactly hh:mm:ss 00:00:00 of that day.
     */
    private Date startOfDay(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * Reads the startDate and endDate fields, so updateDateLabel must run first, and loginInfo
     * must already be parsed. Both callbacks dismiss the progress dialog.
     */
    private void loadTripAnalytics(){
        progressDialog = AppUtils.showProgressDialog(TripAnalyticsActivity.this, progressDialog);

        TrackMeApi mytick = ApiClient.createPrimaryService().create(TrackMeApi.class);


        // Sends the stored cell number and PIN together with the two "yyyy-MM-dd HH:mm:ss" range
        // strings.
        Call<List<TripAnalyticsData>> tripAnalytics = mytick.getTripAnalytics(AppUtils.getAuthToken(),"<API_USER>","<API_PASSWORD>",loginInfo.getCell_Number(),loginInfo.getPin_Code(),startDate,endDate);


        tripAnalytics.enqueue((new Callback<List<TripAnalyticsData>>() {
            @Override
            public void onResponse(Call<List<TripAnalyticsData>> call, Response<List<TripAnalyticsData>> response) {

                AppUtils.dismissProgressDialog(progressDialog);
                // Any other status code only dismisses the dialog; the list and the screen keep
                // their previous contents.
                if(response.code() == 200){

                    try{
                        // On an empty result the existing adapter, if any, is emptied in place
                        // instead of being rebuilt, so old rows do not stay visible.
                        if(response.body().size()  == 0){
                            noDataImage.setVisibility(View.VISIBLE);
                            tripAnalyticsList = response.body();
                            if(adapter != null){adapter.setItems(tripAnalyticsList);}
                        }else{
                            noDataImage.setVisibility(View.GONE);
                            tripAnalyticsList = response.body();

                            //add addon key
                            for (int i = 0; i < tripAnalyticsList.size(); i++) {
                                for (int j = 0; j < vehicles.size(); j++) {
                                    if(tripAnalyticsList.get(i).getRegNo().replace(" ", "-").equalsIgnoreCase(vehicles.get(j).getRegNo())){
                                        tripAnalyticsList.get(i).setIsAddonActive(vehicles.get(j).getHasVehicleAnalyticAddOn());
                                        break;
                                    }
                                }
                            }

                            // A new adapter replaces the old one on each non-empty load;
                            // filterVehicles and the empty-result branch work on this reference.
                            adapter = new TripAnalyticsAdapter(TripAnalyticsActivity.this, tripAnalyticsList);

                            recyclerView.setLayoutManager(new LinearLayoutManager(TripAnalyticsActivity.this));
                            recyclerView.setAdapter(adapter);
                        }
                    }catch(NullPointerException ex){
                        noDataImage.setVisibility(View.VISIBLE);
                    }



                }

            }

            @Override
            public void onFailure(Call<List<TripAnalyticsData>> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TripAnalyticsActivity.this, "FleetApp",
                        ErrorMessage.ConnectionError.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        TripAnalyticsActivity.this.finish();
                    }
                });
            }
        }));
    }
    /**
     * Used as the range end for past days; for today, updateDateLabel uses the current time
     * instead so the range does not reach into the future.
     */
    private Date endOfDay(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    /**
     * Written only by updateDateLabel in "yyyy-MM-dd HH:mm:ss" form; read by loadTripAnalytics and
     * passed to TripSummaryActivity on row taps.
     */
    private String endDate ="";
    private String startDate ="";

    /**
     * Fills in default settings (day, today, this week) when none exist. It greys the right arrow
     * when the setting is the current period, since there is nothing later to step to. Otherwise
     * it greys the left arrow and moves dayOffset back one period, so a day setting other than
     * "today" gives -1 and a week setting other than "this week" gives -7. Because each call
     * subtracts again, callers must reset or start dayOffset at 0 first.
     */
    private void updateFilterColors() {
        if(dataSettings ==null || dataSettings.getdatafilter()==null) {
            if(dataSettings ==null) {
                dataSettings = new DataSettingModel();
                dataSettings.setDaySetting("today");
                dataSettings.setWeekSetting("this week");

            }
            dataSettings.setdatafilter("day");
        }

        // Only "day" and "week" are handled; any other stored filter leaves the arrows and
        // dayOffset as they are.
        if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
            if(dataSettings.getDaySetting().equalsIgnoreCase("today")){
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
            }else{

                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                dayOffset -= 1;
            }
        }
        else if(dataSettings.getdatafilter().equalsIgnoreCase("week")) {

            if(dataSettings.getWeekSetting().equalsIgnoreCase("this week")){
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
            }else{
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                dayOffset -=7;

            }
        }

    }

    /**
     * Applies the same defaults as updateFilterColors, then derives the range only from dayOffset.
     * Both inner branches compute the same values, so the sub-setting only matters through the
     * offset that updateFilterColors already applied.
     */
    public void updateDateLabel() {
        if(dataSettings ==null || dataSettings.getdatafilter()==null) {
            if(dataSettings ==null) {
                dataSettings = new DataSettingModel();
                dataSettings.setDaySetting("today");
                dataSettings.setWeekSetting("this week");

            }
            dataSettings.setdatafilter("day");
        }


        if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {


            if(dataSettings.getDaySetting().equalsIgnoreCase("today")){
                // Day range: midnight of the offset day to now when dayOffset is 0, or to 23:59:59
                // for a past day; with offset -1 the range is yesterday 00:00:00 to yesterday
                // 23:59:59.
                endDate = formatDate(dayOffset == 0 ? dateAt(dayOffset) : endOfDay(dayOffset), "service");
                startDate = formatDate(startOfDay(dayOffset), "service");
                dateFilterText.setText(formatDate(dateAt(dayOffset), "day"));
            }else{
                endDate = formatDate(dayOffset == 0 ? dateAt(dayOffset) : endOfDay(dayOffset), "service");
                startDate = formatDate(startOfDay(dayOffset), "service");
                dateFilterText.setText(formatDate(dateAt(dayOffset), "day"));
            }



        }
        else if(dataSettings.getdatafilter().equalsIgnoreCase("week")){

            if(dataSettings.getWeekSetting().equalsIgnoreCase("this week")){



                endDate = formatDate(dayOffset == 0 ? dateAt(dayOffset) : endOfDay(dayOffset), "service");
                // Week range: seven calendar days including the offset day, starting at midnight
                // six days earlier. With offset -7 the window is the seven days before the current
                // one, labelled "dd MMM - dd MMM".
                startDate = formatDate(startOfDay(dayOffset - 6), "service");
                dateFilterText.setText(formatDate(dateAt(dayOffset - 6), "week")
                        + " - " + formatDate(dateAt(dayOffset), "week"));
            }
            else{

                endDate = formatDate(dayOffset == 0 ? dateAt(dayOffset) : endOfDay(dayOffset), "service");
                startDate = formatDate(startOfDay(dayOffset - 6), "service");
                dateFilterText.setText(formatDate(dateAt(dayOffset - 6), "week")
                        + " - " + formatDate(dateAt(dayOffset), "week"));

            }



        }

    }
    /**
     * Matches the query as a case-insensitive substring of each registration number and rebuilds
     * filteredList each call, which row taps read in search mode. An empty query shows the full
     * list. If no list or adapter exists yet, the exception is caught and the screen is left
     * unchanged.
     */
    void filterVehicles(String query){

        try{

            if(tripAnalyticsList.size() != 0){
                filteredList = new ArrayList<>();
                for (TripAnalyticsData vehicle : tripAnalyticsList) {
                    if (vehicle.getRegNo().toLowerCase().contains(query.toLowerCase())) {
                        filteredList.add(vehicle);
                    }
                }
                adapter.setItems(query.equalsIgnoreCase("") ? tripAnalyticsList: filteredList);

            }

        }catch(Exception ex){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_analytics);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerTripAnalytics);
        filterLayout = (LinearLayout) findViewById(R.id.ta_filter_layout);
        dateFilterText = (TextView) findViewById(R.id.ta_tv_filter_date);
        leftFilterButton = (ImageView) findViewById(R.id.left_btn_filter);
        rightFilterButton = (ImageView) findViewById(R.id.right_btn_filter);
        noDataText = (TextView)findViewById(R.id.tv_no_data);
        noDataImage = (ImageView)findViewById(R.id.img_no_data);

        searchButton = (ImageView)findViewById(R.id.search);
        searchEditText = (EditText)findViewById(R.id.etSearch);
        searchEditText.setHint("Search Vehicle");

        // Keeps the keyboard hidden when the screen opens; the search button shows it on demand.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripAnalytics);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Trip Analytics");
        searchButton.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // The login JSON from preferences supplies the cell number and PIN used in every analytics
        // request.
        String loginInfoString = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString());
        loginInfo = GsonHolder.getGson().fromJson(loginInfoString, LoginInfo.class);

        // When the stored settings string equals "a", a day/today/this week default is built and
        // saved, and the changed flag is set to "no"; otherwise the stored JSON is parsed.
        if(SharedPrefsHelper.getStringWithDefault(this,PreferenceKey.DataSettings.toString()).equalsIgnoreCase("a")) {
            dataSettings = new DataSettingModel();
            dataSettings.setDaySetting("today");
            dataSettings.setWeekSetting("this week");
            dataSettings.setdatafilter("day");
            String settings = (new Gson()).toJson(dataSettings);
            SharedPrefsHelper.saveStringValue(settings,PreferenceKey.DataSettings.toString(),this);
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
        }else{

            dataSettings =(new Gson()).fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()), DataSettingModel.class);

        }

        // The analytics load waits for this asynchronous vehicle fetch so that add-on flags can be
        // matched to rows.
        VehicleFetcher.fetchVehicles(this, new VehicleFetcher.VehiclesCallback() {
            @Override
            public void onSuccess(VehiclesWithBase vehiclesWithBase) {
                try {
                    vehicles.clear();

                    // The cleared list is replaced by the fetched reference, which may be null.
                    vehicles = vehiclesWithBase.getGetVRNListFromContactResult();

                    updateFilterColors();
                    updateDateLabel();
                    // With no vehicle list the API is not called and only the no-data image is
                    // shown.
                    if(vehicles != null) {loadTripAnalytics();}else {noDataImage.setVisibility(View.VISIBLE);}

                }catch (Exception ex){
                    Toast.makeText(TripAnalyticsActivity.this, "Error occured.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String message) {
                Toast.makeText(TripAnalyticsActivity.this, message, Toast.LENGTH_SHORT).show();

            }
        });





        // A tap opens the trip summary only when the row's add-on flag is "1" and its acc-on count
        // is non-zero. It passes the current date range and the row's registration number.
        // Exceptions are caught only in search mode.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(searchMode){
                    try{
                        if(filteredList.get(position).getIsAddonActive().equalsIgnoreCase("1")){
                            if(filteredList.get(position).getAccOnCount() != 0){
                                Intent i = new Intent(TripAnalyticsActivity.this, TripSummaryActivity.class);
                                Bundle b = new Bundle();
                                b.putString("start_date", startDate);
                                b.putString("end_date", endDate);
                                b.putString("reg_no", filteredList.get(position).getRegNo());
                                i.putExtras(b);
                                startActivity(i);
                            }
                        }
                    }catch (Exception ex){

                    }
                }
                else{
                    if(tripAnalyticsList.get(position).getIsAddonActive().equalsIgnoreCase("1")) {

                        if(tripAnalyticsList.get(position).getAccOnCount() != 0){
                            Intent i = new Intent(TripAnalyticsActivity.this, TripSummaryActivity.class);
                            Bundle b = new Bundle();
                            b.putString("start_date", startDate);
                            b.putString("end_date", endDate);
                            b.putString("reg_no", tripAnalyticsList.get(position).getRegNo());
                            i.putExtras(b);
                            startActivity(i);
                        }

                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Marks the trip so that onResume can reload with the new settings when the user comes
        // back.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returningFromSettings = true;
                Intent i = new Intent(TripAnalyticsActivity.this, DataSettingsActivity.class);
                startActivity(i);
            }
        });

        leftFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only at offset 0, so the user can go back exactly one period: today to
                // yesterday, or the current seven days to the previous seven.
                if((dataSettings.getdatafilter().equalsIgnoreCase("week") && dayOffset==0) || dataSettings.getdatafilter().equalsIgnoreCase("day") && dayOffset==0) {
                    // Step back one period: 7 days for a week, 1 for a day
                    if (dataSettings.getdatafilter().equalsIgnoreCase("week")) {
                        dayOffset -= 7;
                    } else if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
                        dayOffset -= 1;
                    }
                    updateDateLabel();
                    loadTripAnalytics();
                    // The left arrow is greyed after stepping back, showing that no earlier period
                    // is reachable.
                    leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                    rightFilterButton.clearColorFilter();
                }
            }
        });

        rightFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when viewing a past period; one step forward returns dayOffset to 0
                // for the period that moved it back.
                if(dayOffset < 0) {
                    // Step forward one period: 7 days for a week, 1 for a day
                    if (dataSettings.getdatafilter().equalsIgnoreCase("week")) {
                        dayOffset += 7;
                    } else if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
                        dayOffset += 1;
                    }
                    updateDateLabel();
                    loadTripAnalytics();
                    rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                    leftFilterButton.clearColorFilter();
                }

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchMode = true;
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Starts filteredList as the full list so that taps made before any typing resolve
                // to the right rows.
                filteredList = tripAnalyticsList;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the loaded rows; nothing is fetched from the server.
                filterVehicles(s.toString());
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // In search mode the first Up press only leaves search. Clearing the text already
            // triggers a refilter through the watcher, and filterVehicles("") restores the full
            // list. A second press navigates back.
            if(searchMode){
                searchMode = false;
                searchEditText.setVisibility(View.GONE);
                searchEditText.setText("");
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,
                        0);
                filterVehicles("");
                return true;

            }else{
            onBackPressed();
            return true;
        }

        }
        return super.onOptionsItemSelected(item);
    }

    private List<TripAnalyticsData> filteredList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the settings screen was opened from here and reported a change. The
        // flag is set back to "no" so later resumes skip the reload. dayOffset is reset before
        // updateFilterColors because that method applies the one-period step itself.
        if(SharedPrefsHelper.getStringWithDefault(this,PreferenceKey.IsDataSettingsChanged.toString()).equalsIgnoreCase("yes") && returningFromSettings){
            returningFromSettings = false;
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
            dataSettings =(new Gson()).fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
            dayOffset = 0;
            updateFilterColors();
            updateDateLabel();
            loadTripAnalytics();
        }
    }

    private boolean pendingLoad = false;

}
