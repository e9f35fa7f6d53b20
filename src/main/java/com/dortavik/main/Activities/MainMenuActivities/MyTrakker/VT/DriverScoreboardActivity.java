/*
 * Shows a per-vehicle driving scoreboard for a chosen day or week. On create it reads the saved
 * date-filter setting, computes startDate, endDate and the header label, then fetches the user's
 * vehicles and requests scores three registration numbers at a time. Scrolling to the bottom
 * requests the next three. vehicleIndex is shared between the reg-no builders and the response
 * handler, which uses it to match returned rows to the batch just sent and copy each vehicle's
 * add-on flag. Arrow buttons shift dateOffset by one day or week and reload from the first batch;
 * a search box filters loaded rows, and tapping an add-on row opens a detail screen.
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
import android.view.Menu;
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
import com.dortavik.main.Models.VT.DriverScoreboardModel;
import com.dortavik.main.Models.VT.GetVRNListFromContactResult;
import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.VehicleFetcher;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.VehicleAnalyticsAdapter;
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

public class DriverScoreboardActivity extends BaseActivity2 {

    LoginInfo loginInfo = null;
    private ImageView leftFilterButton, rightFilterButton, noDataImage;
    ImageView searchButton;
    private String savedText = "";
    private LinearLayout filterLayout,legendLayout;
    TextView  filterDateText, noDataText;
    DataSettingModel dataSetting;
    /**
     * Days from today that the shown range ends on; 0 is the current day or week. The arrow
     * handlers only step it back once from 0 and forward again while it is negative.
     */
    private int dateOffset = 0;
    /**
     * Both use the "service" pattern, yyyy-MM-dd HH:mm:ss, and are sent with every scoreboard
     * request and passed to the detail screen.
     */
    private String endDate = "", startDate = "";
    /**
     * Set when the settings screen is opened from here, so onResume reloads only on return from
     * that screen.
     */
    private boolean awaitingSettings = false;
    /**
     * Exclusive end of the last batch of vehicles requested. buildRegNoList resets it to 3 and
     * buildRegNoListFrom adds 3, so each response is matched against vehicleList indexes
     * vehicleIndex-3 up to vehicleIndex.
     */
    int vehicleIndex = 0;
    ArrayList<GetVRNListFromContactResult> vehicleList = new ArrayList<>();
    RecyclerView scoreboardList;
    VehicleAnalyticsAdapter adapter;
    EditText searchInput;
    InputMethodManager inputMethodManager;
    ProgressDialog progressDialog;
    /**
     * Blocks scroll-triggered paging while a next-batch request is in flight; both response and
     * failure clear it.
     */
    boolean isLoading = false;
    /**
     * Rows accumulate here across pages. filteredItems holds search results, and row taps read it
     * while searchActive is true.
     */
    List<DriverScoreboardModel> scoreboardItems = new ArrayList<>();
    List<DriverScoreboardModel> filteredItems = new ArrayList<>();
    private boolean searchActive = false;

    // Score out of 100, lowered by weighted event counts per 1000 km; never below 0.
    private float computeScore(int count_overSpeed, int count_harshBraking, int count_harshAccalaration,
                               int count_harshCornering, int km_driven) {
        float rating;
        if (km_driven != 0) {
            // Weights 0.4, 0.15, 0.3, 0.15 apply to events per 1000 km. Example: 2 over-speed and
            // 1 harsh-braking events over 100 km cost 2/100*1000*0.4 = 8 plus 1/100*1000*0.15 =
            // 1.5, giving 90.5. Zero km skips the divisions, which would give infinity or NaN, and
            // scores 100.
            rating = (float) (100 - Double.valueOf((((double) count_overSpeed / km_driven) * 1000 * 0.4) + (((double) count_harshBraking / km_driven) * 1000 * 0.15) + (((double) count_harshAccalaration / km_driven) * 1000 * 0.3) + (((double) count_harshCornering / km_driven) * 1000 * 0.15)));
            if (rating < 0) {
                rating = 0;
            }
        } else
            rating = 100;
        return rating;
    }

    /**
     * Joins the first three registration numbers (with base) with commas. Missing indexes are
     * skipped, so fewer than three vehicles give a shorter list. It also resets vehicleIndex to 3,
     * so the next page starts at the fourth vehicle.
     */
    private String buildRegNoList(ArrayList<GetVRNListFromContactResult> vehicleList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            try {
                builder.append(vehicleList.get(i).getRegNoWithBase() + ",");
            } catch (IndexOutOfBoundsException e) {
            }
        }
        vehicleIndex = 3;
        try {
            // Drops the trailing comma, so "A,B,C," becomes "A,B,C". An empty builder makes
            // substring(0, -1) throw, and "" is returned.
            return builder.substring(0, builder.length() - 1).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as buildRegNoList but for indexes from to from+2. vehicleIndex grows by 3 even when
     * fewer vehicles remain, so once past the end it returns "" and still advances.
     */
    private String buildRegNoListFrom(ArrayList<GetVRNListFromContactResult> vehicleList, int from) {
        StringBuilder builder = new StringBuilder();
        for (int i = from; i < from + 3; i++) {
            try {
                builder.append(vehicleList.get(i).getRegNoWithBase() + ",");
            } catch (IndexOutOfBoundsException e) {
            }
        }
        vehicleIndex += 3;
        try {
            return builder.substring(0, builder.length() - 1).toString();
        } catch (StringIndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * Builds a new formatter per call. "day" gives weekday, day and short month; "week" gives day
     * and short month; "month" gives the short month only; "service" gives the full timestamp the
     * API receives.
     */
    private String formatDate(Date date, String dateType) {
        SimpleDateFormat formatter = null;
        if (dateType.equalsIgnoreCase("day")) {
            formatter = new SimpleDateFormat("EEE, d MMM");
        } else if (dateType.equalsIgnoreCase("week")) {
            formatter = new SimpleDateFormat("dd MMM");
        } else if (dateType.equalsIgnoreCase("month")) {
            formatter = new SimpleDateFormat("MMM");
        } else if (dateType.equalsIgnoreCase("service")) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        // Only "day", "week", "month" and "service" are handled; any other type leaves formatter
        // null, and format then throws NullPointerException. Patterns use the default time zone,
        // and all but "service" the default locale.
        return formatter.format(date);
    }

    /**
     * Keeps the current time of day and moves only the date, so offset 0 means now.
     */
    private Date dateAtOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    /**
     * Milliseconds are not reset, but the "service" pattern drops them.
     */
    private Date dateAtStartOfDay(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Last whole second of the offset day, used as the end of past ranges.
     */
    private Date dateAtEndOfDay(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * Greys the right arrow when the current day or week is shown, since nothing lies ahead, and
     * greys the left arrow otherwise. Filter values other than "day" and "week" touch neither
     * arrow. It must run before updateDateRangeLabel because it can change dateOffset.
     */
    private void updateFilterArrows() {
        // A missing setting or filter falls back to "day"; only a null setting also gets "today"
        // and "this week" defaults.
        if (dataSetting == null || dataSetting.getdatafilter() == null) {
            if (dataSetting == null) {
                dataSetting = new DataSettingModel();
                dataSetting.setDaySetting("today");
                dataSetting.setWeekSetting("this week");
            }
            dataSetting.setdatafilter("day");
        }

        if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
            if (dataSetting.getDaySetting().equalsIgnoreCase("today")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();

            } else {
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                // For a day setting other than "today", this starts the range one day back. Each
                // call subtracts again, so callers run it right after dateOffset is 0, as onCreate
                // and onResume do.
                dateOffset = dateOffset - 1;
            }
        } else if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {
            if (dataSetting.getWeekSetting().equalsIgnoreCase("this week")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();

            } else {
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                // Likewise starts a week setting other than "this week" seven days back.
                dateOffset = dateOffset - 7;
            }
        }
    }

    /**
     * Shows the progress dialog and queues one request for the comma-joined registration numbers
     * over startDate to endDate. A first page, when scoreboardItems is empty, replaces the list
     * and builds a new adapter; a later page appends and notifies. Retrofit delivers these
     * callbacks on the Android main thread, so views are updated directly.
     */
    private void fetchScoreboard(String regNoList) {
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        TrackMeApi api = ApiClient.createPrimaryService().create(TrackMeApi.class);
        Call<List<DriverScoreboardModel>> getScoreBoard = api.getDriverScoreboard(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                startDate, endDate, regNoList);
        getScoreBoard.enqueue(new Callback<List<DriverScoreboardModel>>() {
            @Override
            public void onResponse(Call<List<DriverScoreboardModel>> call, Response<List<DriverScoreboardModel>> response) {
                isLoading = false;
                AppUtils.dismissProgressDialog(progressDialog);
                // A non-200 response only clears the loading state and spinner; the list stays as
                // it was and no message is shown.
                if (response.code() == 200) {
                    try {
                        // The no-data image appears only when both the response and the loaded
                        // rows are empty, so an empty later page keeps existing rows. A null body
                        // throws a NullPointerException, which the catch below handles.
                        if (response.body().size() != 0 || scoreboardItems.size() != 0) {
                            noDataImage.setVisibility(View.GONE);
                            if (scoreboardItems.size() > 0) {
                                int sizeBeforeExtending = scoreboardItems.size();
                                scoreboardItems.addAll(response.body());
                                for (int i = sizeBeforeExtending; i < scoreboardItems.size(); i++) {
                                    // New rows are matched, case-insensitively, only against the
                                    // batch just requested, and the first match wins. Example: on
                                    // the second page vehicleIndex is 6, so vehicles 3 to 5 are
                                    // checked.
                                    for (int j = vehicleIndex - 3; j < vehicleIndex; j++) {
                                        if (scoreboardItems.get(i).getRegNo().equalsIgnoreCase(vehicleList.get(j).getRegNo())) {
                                            scoreboardItems.get(i).setIsAddonActive(vehicleList.get(j).getHasVehicleAnalyticAddOn());
                                            break;
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // The response list itself becomes scoreboardItems, so later pages
                                // append into it. After buildRegNoList, vehicleIndex is 3, so both
                                // loops below start at 0.
                                scoreboardItems = response.body();
                                for (int i = vehicleIndex - 3; i < scoreboardItems.size(); i++) {
                                    for (int j = vehicleIndex - 3; j < vehicleIndex; j++) {
                                        if (scoreboardItems.get(i).getRegNo().equalsIgnoreCase(vehicleList.get(j).getRegNo())) {
                                            scoreboardItems.get(i).setIsAddonActive(vehicleList.get(j).getHasVehicleAnalyticAddOn());
                                            break;
                                        }
                                    }
                                }

                                // A new adapter is created on each first page. After a date or
                                // settings change this replaces the old one.
                                adapter = new VehicleAnalyticsAdapter(DriverScoreboardActivity.this, scoreboardItems);
                                scoreboardList.setLayoutManager(new LinearLayoutManager(DriverScoreboardActivity.this));
                                scoreboardList.setAdapter(adapter);
                            }
                        } else {
                            noDataImage.setVisibility(View.VISIBLE);
                            // Returning here skips attaching the scroll listener, so paging stops
                            // until another fetch returns data.
                            return;
                        }
                        // Load the next batch of vehicles when the list is scrolled to the bottom.
                        scoreboardList.clearOnScrollListeners();
                        scoreboardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // canScrollVertically(1) is false at the bottom. The check runs
                                // only when the scroll state changes, not on every scrolled pixel.
                                if (!recyclerView.canScrollVertically(1)) {
                                    if (!isLoading) {
                                        // Set before the call so repeated state changes at the
                                        // bottom don't queue duplicate pages.
                                        isLoading = true;
                                        // buildRegNoListFrom advances vehicleIndex before the
                                        // response arrives, and the handler relies on that to find
                                        // the batch it sent.
                                        fetchScoreboard(buildRegNoListFrom(vehicleList, vehicleIndex));
                                    }
                                }
                            }
                        });

                    } catch (NullPointerException e) {
                        // A null body or null registration number ends up here: the no-data image
                        // is shown and the exception message is toasted.
                        noDataImage.setVisibility(View.VISIBLE);
                        Toast.makeText(DriverScoreboardActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DriverScoreboardModel>> call, Throwable t) {
                isLoading = false;
                AppUtils.dismissProgressDialog(progressDialog);
                // Any transport failure, on the first page or a later one, clears the loading
                // state and shows the connection-error dialog.
                MaterialDialog.Builder materialDialog = DialogUtils.buildMessageDialog(DriverScoreboardActivity.this, "FleetView", ErrorMessage.ConnectionError.toString(), "OK");
                materialDialog.show();
                materialDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Sets startDate, endDate and the header from dataSetting and dateOffset. For "day", the start
     * is midnight of the offset day and the end is now at offset 0, else 23:59:59. For "week", the
     * start is midnight six days before the end day, covering seven days. Example: offset -7 gives
     * a start at day -13, 00:00:00, and an end at day -7, 23:59:59. It must run before
     * fetchScoreboard, which reads both fields.
     */
    public void updateDateRangeLabel() {
        if (dataSetting == null || dataSetting.getdatafilter() == null) {
            if (dataSetting == null) {
                dataSetting = new DataSettingModel();
                dataSetting.setDaySetting("today");
                dataSetting.setWeekSetting("this week");
            }
            dataSetting.setdatafilter("day");
        }

        // Filter values other than "day" and "week" leave the dates and header unchanged.
        if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
            if (dataSetting.getDaySetting().equalsIgnoreCase("today")) {
                if (dateOffset == 0) {
                    endDate = formatDate(dateAtOffset(dateOffset), "service");
                } else {
                    endDate = formatDate(dateAtEndOfDay(dateOffset), "service");
                }
            } else {
                if (dateOffset == 0) {
                    endDate = formatDate(dateAtOffset(dateOffset), "service");
                } else {
                    endDate = formatDate(dateAtEndOfDay(dateOffset), "service");
                }
            }
            startDate = formatDate(dateAtStartOfDay(dateOffset), "service");
            filterDateText.setText(formatDate(dateAtOffset(dateOffset), "day"));
        } else if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {
            if (dataSetting.getWeekSetting().equalsIgnoreCase("this week")) {
                if (dateOffset == 0) {
                    endDate = formatDate(dateAtOffset(dateOffset), "service");
                } else {
                    endDate = formatDate(dateAtEndOfDay(dateOffset), "service");
                }
                startDate = formatDate(dateAtStartOfDay(dateOffset - 6), "service");
                // Header reads "dd MMM - dd MMM", from the first to the last day of the seven.
                filterDateText.setText(formatDate(dateAtOffset(dateOffset - 6), "week") + " - " + formatDate(dateAtOffset(dateOffset), "week"));
            } else {
                if (dateOffset == 0) {
                    endDate = formatDate(dateAtOffset(dateOffset), "service");
                } else {
                    endDate = formatDate(dateAtEndOfDay(dateOffset), "service");
                }
                startDate = formatDate(dateAtStartOfDay(dateOffset - 6), "service");
                filterDateText.setText(formatDate(dateAtOffset(dateOffset - 6), "week") + " - " + formatDate(dateAtOffset(dateOffset), "week"));
            }
        }
    }

    /**
     * Matches a case-insensitive substring of each loaded row's registration number and builds a
     * new filteredItems. Empty text shows the full list. With no rows loaded it does nothing, and
     * filteredItems keeps its previous value.
     */
    void filterScoreboard(String text) {
        if (scoreboardItems.size() != 0) {
            filteredItems = new ArrayList<>();
            for (DriverScoreboardModel item : scoreboardItems) {
                if (item.getRegNo().toLowerCase().contains(text.toLowerCase()))
                    filteredItems.add(item);
            }
            adapter.updateItems(text.equalsIgnoreCase("") ? scoreboardItems : filteredItems);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_scoreboard);
        // Keeps the keyboard hidden until the search button opens it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        scoreboardList = (RecyclerView) findViewById(R.id.recyclerDriverScoreboard);
        filterDateText = (TextView) findViewById(R.id.ta_tv_filter_date);
        leftFilterButton = (ImageView) findViewById(R.id.left_btn_filter);
        rightFilterButton = (ImageView) findViewById(R.id.right_btn_filter);
        noDataText = (TextView) findViewById(R.id.tv_no_data);
        noDataImage = (ImageView) findViewById(R.id.img_no_data);
        searchButton = (ImageView) findViewById(R.id.search);
        searchInput = (EditText) findViewById(R.id.etSearch);
        searchInput.setHint("Search Vehicle");
        filterLayout = (LinearLayout) findViewById(R.id.tv_filter_layout);
        legendLayout = (LinearLayout) findViewById(R.id.legend_layout);
        searchButton.setVisibility(View.VISIBLE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_driver_scorecard);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Driver Scorecard");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        String loginInfoStr = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString());
        loginInfo = GsonHolder.getGson().fromJson(loginInfoStr, LoginInfo.class);

        // When the stored data-settings value equals "a", a default day/today/this-week setting is
        // created, saved as JSON, and the changed flag is stored as "no". Otherwise the saved JSON
        // is parsed.
        if (SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()).equalsIgnoreCase("a")) {
            dataSetting = new DataSettingModel();
            dataSetting.setDaySetting("today");
            dataSetting.setWeekSetting("this week");
            dataSetting.setdatafilter("day");
            SharedPrefsHelper.saveStringValue(new Gson().toJson(dataSetting), PreferenceKey.DataSettings.toString(), this);
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
        } else {
            dataSetting = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
        }
        // Arrows come first because they may move dateOffset; the dates are then ready before any
        // scoreboard request.
        updateFilterArrows();
        updateDateRangeLabel();
        // The vehicle list arrives asynchronously, and the first page is requested only after it
        // does.
        VehicleFetcher.fetchVehicles(this, new VehicleFetcher.VehiclesCallback() {
            @Override
            public void onSuccess(VehiclesWithBase vehiclesWithBase) {
                try {
                    vehicleList.clear();
                    vehicleList = vehiclesWithBase.getGetVRNListFromContactResult();
                    // A null list shows the no-data image and sends no request. Any exception in
                    // this callback is reduced to a generic toast.
                    if (vehicleList != null) {
                        fetchScoreboard(buildRegNoList(vehicleList));
                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(DriverScoreboardActivity.this, "Error occured.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(DriverScoreboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets onResume tell a return from the settings screen apart from other resumes.
                awaitingSettings = true;
                Intent intent = new Intent(DriverScoreboardActivity.this, DataSettingsActivity.class);
                DriverScoreboardActivity.this.startActivity(intent);
            }
        });

        scoreboardList.addOnItemTouchListener(new RecyclerItemClickListener(this, scoreboardList, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While searching, positions refer to filteredItems. Right after the search button
                // is tapped, that is the same list object as scoreboardItems.
                if (searchActive) {
                    try {
                        // Only rows whose add-on flag is "1" open the detail screen. The flag was
                        // copied from vehicleList in fetchScoreboard.
                        if (filteredItems.get(position).getIsAddonActive().equalsIgnoreCase("1")){
                            // In this branch any parse failure jumps to the empty catch, so the
                            // detail screen does not open for that row.
                            int countHarshBraking = Integer.parseInt(filteredItems.get(position).getCountHarshBraking());
                            int countOverSpeed = Integer.parseInt(filteredItems.get(position).getCountOverSpeed());
                            int countHarshAccelaration = Integer.parseInt(filteredItems.get(position).getCountHarshAcceleration());
                            int countHarshCornering = Integer.parseInt(filteredItems.get(position).getCountHarshCornering());
                            // An empty km string is treated as 0, which computeScore scores as
                            // 100.
                            int kmDriven = Integer.parseInt(filteredItems.get(position).getKmDriven().length() == 0 ? "0" : filteredItems.get(position).getKmDriven());
                            float rating = computeScore(countOverSpeed, countHarshBraking, countHarshAccelaration, countHarshCornering, kmDriven);
                                // The detail screen gets the current range and registration
                                // number; the computed score is not passed.
                                Intent intent = new Intent(DriverScoreboardActivity.this, ScoreCardDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("start_date", startDate);
                                bundle.putString("end_date", endDate);
                                bundle.putString("reg_no", filteredItems.get(position).getRegNo());
                                intent.putExtras(bundle);
                                startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // In this branch only the score step is guarded, so navigation goes ahead even
                    // when counts fail to parse.
                    if (scoreboardItems.get(position).getIsAddonActive().equalsIgnoreCase("1")){
                        try {
                        int countHarshBraking = Integer.parseInt(scoreboardItems.get(position).getCountHarshBraking());
                        int countOverSpeed = Integer.parseInt(scoreboardItems.get(position).getCountOverSpeed());
                        int countHarshAccelaration = Integer.parseInt(scoreboardItems.get(position).getCountHarshAcceleration());
                        int countHarshCornering = Integer.parseInt(scoreboardItems.get(position).getCountHarshCornering());
                        int kmDriven = Integer.parseInt(scoreboardItems.get(position).getKmDriven().length() == 0 ? "0" : scoreboardItems.get(position).getKmDriven());
                        float rating = computeScore(countOverSpeed, countHarshBraking, countHarshAccelaration, countHarshCornering, kmDriven);
                        } catch (NumberFormatException e) {
                            // The score is not passed on, so unreadable counts still open the detail screen.
                        }
                            Intent intent = new Intent(DriverScoreboardActivity.this, ScoreCardDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("start_date", startDate);
                            bundle.putString("end_date", endDate);
                            bundle.putString("reg_no", scoreboardItems.get(position).getRegNo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Moves back one step (a week or a day) only from the current period, offset 0. It clears
        // the rows, recomputes dates and refetches from the first batch, then greys the left
        // arrow.
        leftFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {
                    if (dateOffset == 0) {
                        dateOffset = dateOffset - 7;
                        // Clearing first makes the response take the first-page path and build a
                        // new adapter.
                        scoreboardItems.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        updateDateRangeLabel();
                        fetchScoreboard(buildRegNoList(vehicleList));
                        leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                        rightFilterButton.clearColorFilter();
                    }
                } else if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
                    if (dateOffset == 0) {
                        dateOffset = dateOffset - 1;
                        scoreboardItems.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        updateDateRangeLabel();
                        fetchScoreboard(buildRegNoList(vehicleList));
                        leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                        rightFilterButton.clearColorFilter();
                    }
                }
            }
        });
        // Moves forward only while the offset is negative, by the step of the active filter.
        // Example: on "week", -7 becomes 0 and the right arrow is greyed again.
        rightFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateOffset < 0) {
                    if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {
                        dateOffset = dateOffset + 7;
                        scoreboardItems.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        updateDateRangeLabel();
                        fetchScoreboard(buildRegNoList(vehicleList));
                        rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                        leftFilterButton.clearColorFilter();
                    } else if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
                        dateOffset = dateOffset + 1;
                        scoreboardItems.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        updateDateRangeLabel();
                        fetchScoreboard(buildRegNoList(vehicleList));
                        rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                        leftFilterButton.clearColorFilter();
                    }
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActive = true;
                searchInput.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Aliases the full list, so taps before any text is typed still index the right
                // rows.
                filteredItems = scoreboardItems;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit reruns the filter over every loaded row.
                filterScoreboard(editable.toString());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_driver_score, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_legends:
                // Toggles the legend panel and returns false.
                if (legendLayout.getVisibility() == View.VISIBLE) {
                    legendLayout.setVisibility(View.GONE);
                } else {
                    legendLayout.setVisibility(View.VISIBLE);
                }
                return false;
            case android.R.id.home:
                // While searching, the home button closes the search and restores the full list
                // instead of leaving the screen.
                if (searchActive) {
                    searchActive = false;
                    searchInput.setVisibility(View.GONE);
                    searchInput.clearFocus();
                    searchInput.setText("");
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    filterScoreboard("");
                    return true;
                }
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the stored changed flag is "yes" and the settings screen was opened
        // from here. Resetting the flag to "no" stops later resumes from reloading again.
        if (SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.IsDataSettingsChanged.toString()).equalsIgnoreCase("yes")) {
            if (awaitingSettings) {
                awaitingSettings = false;
                SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
                dataSetting = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
                // The reset to 0 must come before updateFilterArrows, which may step the offset
                // back once for a past-day or past-week setting.
                dateOffset = 0;
                updateFilterArrows();
                updateDateRangeLabel();
                // Cleared so the next response takes the first-page path.
                scoreboardItems.clear();
                VehicleFetcher.fetchVehicles(this, new VehicleFetcher.VehiclesCallback() {
                    @Override
                    public void onSuccess(VehiclesWithBase vehiclesWithBase) {
                        try {
                            vehicleList.clear();
                            vehicleList = vehiclesWithBase.getGetVRNListFromContactResult();
                            fetchScoreboard(buildRegNoList(vehicleList));
                            // The fetch is only queued at this point, so this notify shows the
                            // cleared list while the request is pending.
                            if (adapter != null) adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Toast.makeText(DriverScoreboardActivity.this, "Error occured.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(DriverScoreboardActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
