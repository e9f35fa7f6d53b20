/*
 * Shows one group member's history for a chosen time window, either as a location track on a map
 * with summary fields or as a list of check-ins. onCreate reads the saved filter settings and the
 * intent's group JSON and member index. updateFilterColors and updateDateFilter then turn the
 * settings and dayOffset into the startDateTime and endDateTime strings that loadLocationHistory
 * or loadCheckInHistory send to the server. The left and right arrow buttons step the window back
 * or forward by editing the settings and dayOffset, recomputing the range and reloading. onResume
 * reloads the same way after the settings screen has saved a change.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.Single_Vehicle_Clicked;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.GetCheckInHistoryModel;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.TrackMeDataSettingModel;
import com.dortavik.main.Models.TrackMe_MemberLocation.GetHistoryTrackMeModel;
import com.dortavik.main.Models.TrackMe_MemberLocation.User_History;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.adapters.CheckInHistoryAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.map.MapFragmentHelper;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Location_History_Detail extends BaseActivity2 {

    /**
     * Parsed from the "group_list" extra and set only when the intent carries extras; every load
     * and the row-click handler read the selected member from it through memberPosition.
     */
    GroupList group = null;
    /**
     * Index into the group's member list, taken from the "position" extra.
     */
    int memberPosition = -1;
    /**
     * Scratch list that holds just the tapped check-in while it is serialized, so each launched
     * screen receives a one-element JSON array.
     */
    List<GetCheckInHistoryModel> selectedCheckIns = new ArrayList<>();
    SupportMapFragment mapFragment;
    TextView fromPlaceText;
    TextView toPlaceText;
    TextView fromDateText;
    TextView toDateText;
    TextView timeText;
    TextView timeAgoText;
    TextView dateText;
    TextView seenText;
    /**
     * Replaced on each non-empty check-in response; the row-click handler reads the tapped record
     * from whichever adapter is current.
     */
    CheckInHistoryAdapter historyAdapter;

    RecyclerView historyRecyclerView;
    TextView noDataText;

    private LinearLayout filterLayout;
    private LinearLayout firstRowLayout;
    private LinearLayout timeLayout;
    private LinearLayout endStartLayout;
    private LinearLayout checkInLayout;
    private LinearLayout locationHistoryLayout;
    private LinearLayout mapSecondRowLayout;

    TextView dateFilterText;
    private ImageView leftFilterButton;
    private ImageView rightFilterButton;
    Common_SocialProfile socialProfile = null;
    /**
     * Set when the settings screen is opened from here; onResume reloads only when this and the
     * stored changed flag are both set, so the first resume after onCreate does not load twice.
     */
    private boolean shouldReloadSettings = false;
    private DecimalFormat distanceFormat = new DecimalFormat("####0.0");
    /**
     * Day offset from today used as the end of the window: 0 is today and negative values are past
     * days. For "previous week" and "previous month" it points at the last day of that earlier
     * period.
     */
    private int dayOffset = 0;
    TrackMeDataSettingModel dataSettings;
    ProgressDialog progressDialog;
    String textSlot1 = "";
    String historyFor = "";
    String textSlot2 = "";
    String textSlot3 = "";
    String textSlot4 = "";
    String textSlot5 = "";
    String textSlot6 = "";
    String textSlot7 = "";
    String textSlot8 = "";
    String textSlot9 = "";
    /**
     * Range bounds in "yyyy-MM-dd HH:mm:ss" form, written only by updateDateFilter and sent with
     * every request, so the range must be recomputed before each load.
     */
    String endDateTime = "";
    String startDateTime = "";
    List<GetCheckInHistoryModel> checkInRecords = new ArrayList<>();
    /**
     * Rebuilt from scratch each time the map finishes loading a plot.
     */
    ArrayList<LatLng> routePoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history_detail);

        filterLayout = (LinearLayout) findViewById(R.id.ta_filter_layout);
        firstRowLayout = (LinearLayout) findViewById(R.id.first_row);
        seenText = (TextView) findViewById(R.id.tv_seen);
        dateFilterText = (TextView) findViewById(R.id.ta_tv_filter_date);
        leftFilterButton = (ImageView) findViewById(R.id.left_btn_filter);
        rightFilterButton = (ImageView) findViewById(R.id.right_btn_filter);
        mapSecondRowLayout = (LinearLayout) findViewById(R.id.map_second_row);
        endStartLayout = (LinearLayout) findViewById(R.id.end_start_layout_loc);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        checkInLayout = (LinearLayout) findViewById(R.id.layout_checkin_history);
        locationHistoryLayout = (LinearLayout) findViewById(R.id.layout_loc_history);
        noDataText = (TextView) findViewById(R.id.txt_no_data);
        historyRecyclerView = (RecyclerView) findViewById(R.id.rcv_vehicle_status);

        dateText = (TextView) findViewById(R.id.td_date);
        timeAgoText = (TextView) findViewById(R.id.td_time_ago);
        timeText = (TextView) findViewById(R.id.td_time);
        fromPlaceText = (TextView) findViewById(R.id.td_tv_from);
        toPlaceText = (TextView) findViewById(R.id.td_tv_to);

        fromDateText = (TextView) findViewById(R.id.td_tv_from_date);
        toDateText = (TextView) findViewById(R.id.td_tv_to_date);

        // The map fragment that plotHistoryOnMap attaches to; every plot, including the empty one
        // from resetHistoryViews, goes through it.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.td_map);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Location History");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // Puts "--" placeholders in the summary fields and queues an empty plot, which clears the
        // map once it loads, before any response arrives.
        resetHistoryViews();

        // The signed-in profile supplies the encoded track id and the owner ID sent with every
        // request, so both loaders need it to be present.
        String object = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        socialProfile = GsonHolder.getGson().fromJson(object, Common_SocialProfile.class);

        // When the stored settings string equals "a", a default model is built (day filter,
        // "today", "this week", "this month"), saved as JSON, and the changed flag is reset to
        // "no". Otherwise the stored JSON is parsed as it stands.
        if (SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.TrackMeDataSettings.toString()).equalsIgnoreCase("a")) {
            dataSettings = new TrackMeDataSettingModel();
            dataSettings.setDaySetting("today");
            dataSettings.setWeekSetting("this week");
            dataSettings.setMonthSetting("this month");
            dataSettings.setdatafilter("day");
            String dataSettingsJsonString = new Gson().toJson(dataSettings);
            SharedPrefsHelper.saveStringValue(dataSettingsJsonString, PreferenceKey.TrackMeDataSettings.toString(), this);
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
        } else {
            String dataSettingsJSON = SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.TrackMeDataSettings.toString());
            dataSettings = new Gson().fromJson(dataSettingsJSON, TrackMeDataSettingModel.class);
        }

        // Expected extras are "group_list" (group JSON), "position" (member index) and
        // "history_for". The member-name title set here is replaced by the fixed title chosen
        // below.
        if (getIntent().getExtras() != null) {
            String groups_list = getIntent().getExtras().getString("group_list");
            group = new Gson().fromJson(groups_list, GroupList.class);
            memberPosition = getIntent().getExtras().getInt("position");
            toolbar.setTitle(group.getMembers_List().get(memberPosition).getName());

            // Order matters: updateFilterColors may set dayOffset for a "previous" period, and
            // updateDateFilter reads dayOffset to build the range that the load below sends.
            updateFilterColors();
            updateDateFilter();


            historyFor = getIntent().getExtras().getString("history_for");

            // "checkin" (any case) selects the check-in list; any other value selects the location
            // track.
            if (historyFor.equalsIgnoreCase("checkin")) {

                toolbar.setTitle("Check In History");

                // LOAD CHECK IN HISTORY
                loadCheckInHistory(group.getMembers_List().get(memberPosition).getSocialId(), group.getID());
            } else {
                toolbar.setTitle("Location History");
                loadLocationHistory(group.getMembers_List().get(memberPosition).getSocialId());
            }
        }


        // Tapping a check-in row opens the single-item map screen with that record as JSON, map
        // type "checkin", and the member's name passed under "reg_no".
        historyRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, historyRecyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedCheckIns.add(historyAdapter.getRecord(position));

                String json = new Gson().toJson(selectedCheckIns);
                // Cleared right after serializing, so the next tap again sends only one record.
                selectedCheckIns.clear();
                Intent intent = new Intent(Location_History_Detail.this, Single_Vehicle_Clicked.class);
                intent.putExtra("loc_object", json);
                intent.putExtra("map_type", "checkin");
                intent.putExtra("reg_no", group.getMembers_List().get(memberPosition).getName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Opens the settings screen and marks that onResume should look for a saved change.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldReloadSettings = true;
                Intent intent = new Intent(Location_History_Detail.this, TrackMeDataSettingsActivity.class);
                startActivity(intent);
            }
        });

        // Acts only while dayOffset is 0, meaning the window ends today, so at most one step back
        // is possible. Week: "last 7 days" goes to "this week" at offset 0; otherwise "previous
        // week" with offset -(days since Monday) - 1, e.g. on a Wednesday 2 gives -3, the Sunday
        // before this week. Day: offset becomes -1, "yesterday". Month: "last 30 days" goes to
        // "this month"; otherwise "previous month" with offset -(day of month), e.g. the 15th
        // gives -14 - 1 = -15, the last day of the previous month.
        leftFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((dataSettings.getdatafilter().equalsIgnoreCase("week") && dayOffset == 0)
                        || (dataSettings.getdatafilter().equalsIgnoreCase("day") && dayOffset == 0)
                        || (dataSettings.getdatafilter().equalsIgnoreCase("month") && dayOffset == 0)) {
                    if (dataSettings.getdatafilter().equalsIgnoreCase("week")) {
                        if (dataSettings.getWeekSetting().equalsIgnoreCase("last 7 days")) {
                            dataSettings.setWeekSetting("this week");
                            dayOffset = 0;
                        } else {
                            dataSettings.setWeekSetting("previous week");
                            dayOffset = -getPeriodDayCount("week");
                            dayOffset--;
                        }
                    } else if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
                        dayOffset--;
                        dataSettings.setDaySetting("yesterday");
                    } else {
                        if (dataSettings.getMonthSetting().equalsIgnoreCase("last 30 days")) {
                            dataSettings.setMonthSetting("this month");
                            dayOffset = 0;
                        } else {
                            dataSettings.setMonthSetting("previous month");
                            dayOffset = -getPeriodDayCount("month");
                            dayOffset--;
                        }
                    }

                    // Recomputes the range from the new settings and offset before reloading,
                    // since the loaders read startDateTime and endDateTime directly.
                    updateDateFilter();

                    if (historyFor.equalsIgnoreCase("checkin")) {
                        loadCheckInHistory(group.getMembers_List().get(memberPosition).getSocialId(), group.getID());
                    } else {
                        loadLocationHistory(group.getMembers_List().get(memberPosition).getSocialId());
                    }

                    // A nonzero offset means the window has moved into the past, so the left arrow
                    // is greyed. The "last 7 days" to "this week" and "last 30 days" to "this
                    // month" steps keep offset 0, so the left arrow stays active for them. The
                    // right arrow is always re-enabled here.
                    if (dayOffset != 0) {
                        leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                    } else {
                        leftFilterButton.clearColorFilter();
                    }
                    rightFilterButton.clearColorFilter();
                }
            }
        });

        // Acts unless the active filter is already at its newest setting ("today", "last 7 days"
        // or "last 30 days"). Week: "previous week" goes to "this week", anything else to "last 7
        // days". Month: "previous month" goes to "this month", anything else to "last 30 days".
        // Both reset the offset to 0. Day: the offset is raised by one and the setting becomes
        // "today", so -1 returns to 0.
        rightFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((dataSettings.getdatafilter().equalsIgnoreCase("week") && !dataSettings.getWeekSetting().equalsIgnoreCase("last 7 days"))
                        || (dataSettings.getdatafilter().equalsIgnoreCase("day") && !dataSettings.getDaySetting().equalsIgnoreCase("today"))
                        || (dataSettings.getdatafilter().equalsIgnoreCase("month") && !dataSettings.getMonthSetting().equalsIgnoreCase("last 30 days"))) {
                    if (dataSettings.getdatafilter().equalsIgnoreCase("week")) {
                        if (dataSettings.getWeekSetting().equalsIgnoreCase("previous week")) {
                            dataSettings.setWeekSetting("this week");
                            dayOffset = 0;
                        } else {
                            dataSettings.setWeekSetting("last 7 days");
                            dayOffset = 0;
                        }
                    } else if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
                        dayOffset++;
                        dataSettings.setDaySetting("today");
                    } else {
                        if (dataSettings.getMonthSetting().equalsIgnoreCase("previous month")) {
                            dataSettings.setMonthSetting("this month");
                            dayOffset = 0;
                        } else {
                            dataSettings.setMonthSetting("last 30 days");
                            dayOffset = 0;
                        }
                    }

                    updateDateFilter();

                    if (historyFor.equalsIgnoreCase("checkin")) {
                        loadCheckInHistory(group.getMembers_List().get(memberPosition).getSocialId(), group.getID());
                    } else {
                        loadLocationHistory(group.getMembers_List().get(memberPosition).getSocialId());
                    }

                    // The right arrow is greyed once the newest setting for the filter is reached.
                    // The left arrow is re-enabled in both branches.
                    if ((dataSettings.getdatafilter().equalsIgnoreCase("week") && dataSettings.getWeekSetting().equalsIgnoreCase("last 7 days"))
                            || (dataSettings.getdatafilter().equalsIgnoreCase("day") && dataSettings.getDaySetting().equalsIgnoreCase("today"))
                            || (dataSettings.getdatafilter().equalsIgnoreCase("month") && dataSettings.getMonthSetting().equalsIgnoreCase("last 30 days"))) {
                        rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                        leftFilterButton.clearColorFilter();
                    } else {
                        leftFilterButton.clearColorFilter();
                        rightFilterButton.clearColorFilter();
                    }
                }
            }
        });

    }

    /**
     * Ensures a settings model exists, defaulting the filter to "day", then tints the arrows for
     * the current setting: grey marks the direction that is at its limit. For "previous week" and
     * "previous month" it also sets dayOffset absolutely to the last day of that period, the same
     * values the left arrow computes.
     */
    private void updateFilterColors() {
        if (dataSettings == null || dataSettings.getdatafilter() == null) {
            if (dataSettings == null) {
                dataSettings = new TrackMeDataSettingModel();
                dataSettings.setDaySetting("today");
                dataSettings.setWeekSetting("this week");
                dataSettings.setMonthSetting("this month");
            }
            dataSettings.setdatafilter("day");
        }


        if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
            if (dataSettings.getDaySetting().equalsIgnoreCase("today")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
                return;
            }
        } else if (dataSettings.getdatafilter().equalsIgnoreCase("week")) {
            if (dataSettings.getWeekSetting().equalsIgnoreCase("this week")) {
                rightFilterButton.clearColorFilter();
                leftFilterButton.clearColorFilter();
                return;
            } else if (dataSettings.getWeekSetting().equalsIgnoreCase("last 7 days")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
                return;
            } else {
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                dayOffset = -getPeriodDayCount("week");
                dayOffset--;
                return;
            }
        } else {
            if (dataSettings.getMonthSetting().equalsIgnoreCase("this month")) {
                rightFilterButton.clearColorFilter();
                leftFilterButton.clearColorFilter();
                return;
            } else if (dataSettings.getMonthSetting().equalsIgnoreCase("last 30 days")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
                return;
            } else {
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                dayOffset = -getPeriodDayCount("month");
                dayOffset--;
                return;
            }
        }

        // Reached only for the day filter when the day setting is not "today". The offset is
        // decremented from its current value, so from the 0 set in onCreate or onResume it becomes
        // -1, i.e. yesterday.
        leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
        rightFilterButton.clearColorFilter();
        dayOffset--;
    }

    /**
     * Builds startDateTime, endDateTime and the label text from the filter, its setting and
     * dayOffset. Current-period windows end at the present clock time; windows for past periods
     * end at 23:59:59. Every start is at 00:00:00 of its first day.
     */
    public void updateDateFilter() {

        if (dataSettings == null || dataSettings.getdatafilter() == null) {
            if (dataSettings == null) {
                dataSettings = new TrackMeDataSettingModel();
                dataSettings.setDaySetting("today");
                dataSettings.setWeekSetting("this week");
                dataSettings.setMonthSetting("this month");
            }
            dataSettings.setdatafilter("day");
        }
        String text;
        if (dataSettings.getdatafilter().equalsIgnoreCase("day")) {
            // "today" ends at the current moment; any other day setting ends at 23:59:59 of the
            // offset day. Both start at midnight of that day.
            if (dataSettings.getDaySetting().equalsIgnoreCase("today")) {
                endDateTime = formatDate(dateForDayOffset(dayOffset), "service");
            } else {
                endDateTime = formatDate(endOfDayForOffset(dayOffset), "service");
            }
            startDateTime = formatDate(startOfDayForOffset(dayOffset), "service");
            text = formatDate(dateForDayOffset(dayOffset), "day");
        } else if (dataSettings.getdatafilter().equalsIgnoreCase("week")) {
            // "this week" starts at Monday midnight: on a Wednesday getPeriodDayCount gives 2, so
            // the start is offset -2 and the end is now. "last 7 days" spans offset -6 to now,
            // seven calendar days including today.
            if (dataSettings.getWeekSetting().equalsIgnoreCase("this week")) {
                endDateTime = formatDate(dateForDayOffset(dayOffset), "service");
                startDateTime = formatDate(startOfDayForOffset(dayOffset - getPeriodDayCount("week")), "service");

                text = formatDate(dateForDayOffset(dayOffset - getPeriodDayCount("week")), "week") + " - " + formatDate(dateForDayOffset(dayOffset), "week");
            } else if (dataSettings.getWeekSetting().equalsIgnoreCase("last 7 days")) {
                endDateTime = formatDate(dateForDayOffset(dayOffset), "service");
                startDateTime = formatDate(startOfDayForOffset(dayOffset - 6), "service");
                text = formatDate(dateForDayOffset(dayOffset - 6), "week") + " - " + formatDate(dateForDayOffset(dayOffset), "week");
            } else {
                // Previous week: the left arrow leaves dayOffset on the last Sunday, so a
                // Wednesday gives an end of -3 at 23:59:59 and a start of -9 at midnight, the
                // Monday before it.
                endDateTime = formatDate(endOfDayForOffset(dayOffset), "service");
                startDateTime = formatDate(startOfDayForOffset(dayOffset - 6), "service");
                text = formatDate(dateForDayOffset(dayOffset - 6), "week") + " - " + formatDate(dateForDayOffset(dayOffset), "week");
            }
        } else {

            // "this month" starts at midnight on day 1, since getPeriodDayCount returns
            // day-of-month minus one. The label is the current month name.
            if (dataSettings.getMonthSetting().equalsIgnoreCase("this month")) {
                endDateTime = formatDate(dateForDayOffset(dayOffset), "service");
                startDateTime = formatDate(startOfDayForOffset(dayOffset - getPeriodDayCount("month")), "service");
                text = formatDate(dateForMonthOffset(0), "month");
            } else if (dataSettings.getMonthSetting().equalsIgnoreCase("last 30 days")) {
                endDateTime = formatDate(dateForDayOffset(dayOffset), "service");
                startDateTime = formatDate(startOfDayForOffset(dayOffset - 29), "service");
                text = formatDate(dateForDayOffset(dayOffset - 29), "week") + " - " + formatDate(dateForDayOffset(dayOffset), "week");
            } else {
                // Previous month: dayOffset is the last day of that month. Subtracting its length
                // minus one reaches day 1, e.g. from the 15th with a 30-day previous month, -15 -
                // 29 = -44. The label is last month's name.
                endDateTime = formatDate(endOfDayForOffset(dayOffset), "service");
                startDateTime = formatDate(startOfDayForOffset(dayOffset - getPeriodDayCount("lastTotalMonthDays")), "service");
                text = formatDate(dateForMonthOffset(-1), "month");
            }
        }

        dateFilterText.setText(text);

    }

    /**
     * Midnight of the day at today plus the argument; a negative argument means the past.
     * Milliseconds are left as they are, but the service format drops them.
     */
    private Date startOfDayForOffset(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }


    /**
     * 23:59:59 of the day at today plus the argument, used to close windows that lie wholly in the
     * past.
     */
    private Date endOfDayForOffset(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * Today plus the argument, keeping the current clock time, so a 0 offset yields "now" for
     * open-ended windows.
     */
    private Date dateForDayOffset(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysAgo);
        return calendar.getTime();
    }

    /**
     * Current moment shifted by whole months; used only for the month-name labels.
     */
    private Date dateForMonthOffset(int monthsAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthsAgo);
        return calendar.getTime();
    }

    /**
     * Maps a type key to a pattern. "service" is pinned to Locale.US so the request strings keep
     * ASCII digits; the display patterns use the device locale. Callers in this class pass only
     * "day", "week", "month" and "service".
     */
    private String formatDate(Date date, String type) {
        SimpleDateFormat data = null;
        if (type.equalsIgnoreCase("day")) {
            data = new SimpleDateFormat("EEE, d MMM");
        } else if (type.equalsIgnoreCase("week")) {
            data = new SimpleDateFormat("dd MMM");
        } else if (type.equalsIgnoreCase("month")) {
            data = new SimpleDateFormat("MMM");
        } else if (type.equalsIgnoreCase("service")) {
            data = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        return data.format(date);
    }

    /**
     * "week" returns days elapsed since Monday (Monday falls through to 0, Sunday is 6). "month"
     * returns day-of-month minus one, e.g. 14 on the 15th. Any other key returns the previous
     * month's length minus one, e.g. 30 after a 31-day month; only "lastTotalMonthDays" reaches
     * that branch here.
     */
    private int getPeriodDayCount(String period) {
        Calendar calendar = Calendar.getInstance();
        if (period.equalsIgnoreCase("week")) {
            // days elapsed since Monday of the current week
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case Calendar.SUNDAY:
                    return 6;
                case Calendar.TUESDAY:
                    return 1;
                case Calendar.WEDNESDAY:
                    return 2;
                case Calendar.THURSDAY:
                    return 3;
                case Calendar.FRIDAY:
                    return 4;
                case Calendar.SATURDAY:
                    return 5;
            }
        } else if (period.equalsIgnoreCase("month")) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return day - 1;
        } else {
            calendar.add(Calendar.MONTH, -1);
            int totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            return totalDays -1;
        }
        return 0;
    }

    /**
     * Resets the summary fields to "--" and plots an empty list, which clears any earlier markers
     * and route once the map loads.
     */
    private void resetHistoryViews() {

        dateText.setText("  --  ");
        timeAgoText.setText("  --  ");
        timeText.setText("  --  ");
        fromPlaceText.setText("  --  ");
        toPlaceText.setText("  --  ");
        fromDateText.setText("  --  ");
        toDateText.setText("  --  ");
        plotHistoryOnMap(new ArrayList<User_History>());
    }

    /**
     * Requests the track for socialId over the tertiary service, using the encoded track id
     * (dashes removed), the owner's ID and the current range bounds. Only a 200 response updates
     * the views; for other codes only the progress dialog is dismissed and earlier values stay on
     * screen.
     */
    private void loadLocationHistory(String socialId) {
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        String t = AppUtils.encodeTrackId(socialProfile.getTrackId().replace("-",""));
        ApiClient.createTertiaryService().create(TrackMeApi.class).getTrackMeHistory(t, socialProfile.getID(), socialId, startDateTime, endDateTime).enqueue(new Callback<GetHistoryTrackMeModel>() {
            @Override
            public void onResponse(Call<GetHistoryTrackMeModel> call, Response<GetHistoryTrackMeModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        // The first entry fills the "from" fields and the last fills the "to"
                        // fields. An empty list throws from get(size() - 1), which the catch below
                        // turns into a toast and a reset.
                        if (response.body().getUser_History() != null) {
                            String currentTime = AppUtils.getCurrentDateTime();
                            String lastSeenTime = AppUtils.formatDateTime(response.body().getUser_History().get(response.body().getUser_History().size() - 1).getPacket_datetime());
                            // The date line comes from the body's separate lastSeen value, while
                            // the elapsed time is measured from the last history entry's
                            // timestamp.
                            dateText.setText(formatLastSeen(response.body().getLastSeen()));
                            timeAgoText.setText(AppUtils.getElapsedTime(lastSeenTime, currentTime));
                            timeText.setText(response.body().getUser_History().get(0).getPacket_datetime() + " - " + response.body().getUser_History().get(response.body().getUser_History().size() - 1).getPacket_datetime());
                            fromPlaceText.setText(response.body().getUser_History().get(0).getPlace());
                            toPlaceText.setText(response.body().getUser_History().get(response.body().getUser_History().size() - 1).getPlace());

                            // split with limit 2 keeps everything after the first space, so a
                            // "date time" timestamp shows only its time part.
                            String[] tokens = response.body().getUser_History().get(0).getPacket_datetime().split(" ", 2);
                            fromDateText.setText(tokens[1]);
                            tokens = response.body().getUser_History().get(response.body().getUser_History().size() - 1).getPacket_datetime().split(" ", 2);
                            toDateText.setText(tokens[1]);

                            plotHistoryOnMap(response.body().getUser_History());


                        }else{
                            Toast.makeText(Location_History_Detail.this, "No history found in given duration", Toast.LENGTH_SHORT).show();
                            resetHistoryViews();
                        }

                    } catch (Exception e) {
                        Toast.makeText(Location_History_Detail.this, "Unable to fetch location history", Toast.LENGTH_SHORT).show();
                        resetHistoryViews();
                    }

                }
            }

            @Override
            public void onFailure(Call<GetHistoryTrackMeModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                resetHistoryViews();
                Toast.makeText(Location_History_Detail.this, "Network Error. Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reparses a "yyyy-MM-dd HH:mm:ss" string as "EEE, d MMM yyyy" in the device locale; a
     * ParseException is logged and yields an empty string.
     */
    private String formatLastSeen(String lastSeen) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, d MMM yyyy");
        Date date;
        try {
            date = inputFormat.parse(lastSeen);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Shows the check-in panel instead of the location panel, then requests check-ins over the
     * media service with the same credentials and range, plus the group id as a string. Only a 200
     * response changes the list.
     */
    private void loadCheckInHistory(String socialId, int circleId) {
        checkInLayout.setVisibility(View.VISIBLE);
        locationHistoryLayout.setVisibility(View.GONE);
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        String t = AppUtils.encodeTrackId(socialProfile.getTrackId().replace("-",""));
        ApiClient.createMediaService().create(TrackMeApi.class).getCheckInHistory(t, socialProfile.getID(), socialId, startDateTime, endDateTime, String.valueOf(circleId)).enqueue(new Callback<List<GetCheckInHistoryModel>>() {
            @Override
            public void onResponse(Call<List<GetCheckInHistoryModel>> call, Response<List<GetCheckInHistoryModel>> response) {
                AppUtils.dismissProgressDialog(progressDialog);

                if (response.code() == 200) {
                    try {
                        // A non-empty list gets a new adapter carrying the member's name and
                        // picture. An empty list, or an exception such as a null body, shows the
                        // no-data text and hides the list instead.
                        if (response.body().size() != 0) {
                            noDataText.setVisibility(View.GONE);
                            historyRecyclerView.setVisibility(View.VISIBLE);
                            historyAdapter = new CheckInHistoryAdapter(Location_History_Detail.this, group.getMembers_List().get(memberPosition).getName(), group.getMembers_List().get(memberPosition).getPic(), response.body());
                            historyRecyclerView.setLayoutManager(new LinearLayoutManager(Location_History_Detail.this));
                            historyRecyclerView.setAdapter(historyAdapter);
                        } else {
                            Toast.makeText(Location_History_Detail.this, "No history found in given duration", Toast.LENGTH_SHORT).show();
                            resetHistoryViews();
                            noDataText.setVisibility(View.VISIBLE);
                            historyRecyclerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Toast.makeText(Location_History_Detail.this, "No history found in given duration", Toast.LENGTH_SHORT).show();
                        resetHistoryViews();
                        noDataText.setVisibility(View.VISIBLE);
                        historyRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetCheckInHistoryModel>> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                resetHistoryViews();
                Toast.makeText(Location_History_Detail.this, "Network Error. Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Map work is asynchronous: drawing waits for the map to be ready and then loaded, so it
     * always reflects the list passed by the latest caller at that point. The try covers only the
     * synchronous attach call; the callbacks run later, outside it.
     */
    private void plotHistoryOnMap(final ArrayList<User_History> history) {
        try {
            MapFragmentHelper fragmentHelper = new MapFragmentHelper();
            fragmentHelper.attachMapCallback(mapFragment, new MapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            // Clearing first removes markers and lines from any earlier plot. With
                            // an empty list nothing more is drawn, which is how resetHistoryViews
                            // blanks the map.
                            googleMap.clear();
                            routePoints = new ArrayList<>();
                            int pointerCount = 0;
                            if (history.size() != 0) {
                                PolylineOptions line = new PolylineOptions().width(5.0F).color(Color.BLUE).geodesic(true);
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                                // Each entry becomes a marker titled "Location n" with n counting
                                // from 1, a point on the blue geodesic polyline, and a point in
                                // the bounds.
                                for (User_History slot : history) {
                                    pointerCount++;
                                    LatLng marker = new LatLng(slot.getLatitude(), slot.getLongitude());
                                    routePoints.add(marker);
                                    line.add(marker);
                                    builder.include(googleMap.addMarker(new MarkerOptions().position(new LatLng(slot.getLatitude(), slot.getLongitude())).title("Location " + String.valueOf(pointerCount)).snippet("Date-Time: " + slot.getPacket_datetime() + "\nLocation: " + slot.getPlace() + "\nSpeed: " + slot.getSpeed() + " km/h")).getPosition());
                                }

                                // The camera centres on the bounds but uses a fixed zoom of 11.5
                                // and a 30 degree tilt, so a route wider than that zoom can reach
                                // past the screen edges.
                                LatLngBounds bounds = builder.build();
                                CameraPosition newCam = new CameraPosition.Builder()
                                        .target(bounds.getCenter())
                                        .tilt(30.0F)
                                        .zoom(11.5f)
                                        .build();
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newCam));
                                googleMap.addPolyline(line);
                                // Returning null from getInfoWindow keeps the default window
                                // frame, while getInfoContents supplies a vertical layout with a
                                // bold centred title over a grey snippet, so the snippet's line
                                // breaks appear as separate lines.
                                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                                    @Override
                                    public View getInfoWindow(Marker marker) {
                                        return null;
                                    }

                                    @Override
                                    public View getInfoContents(Marker marker) {
                                        LinearLayout info = new LinearLayout(Location_History_Detail.this);
                                        info.setOrientation(LinearLayout.VERTICAL);

                                        TextView title = new TextView(Location_History_Detail.this);
                                        title.setTextColor(Color.BLACK);
                                        title.setGravity(Gravity.CENTER);
                                        title.setTypeface(null, Typeface.BOLD);
                                        title.setText(marker.getTitle());

                                        TextView snippet = new TextView(Location_History_Detail.this);
                                        snippet.setTextColor(Color.GRAY);
                                        snippet.setText(marker.getSnippet());

                                        info.addView(title);
                                        info.addView(snippet);

                                        return info;
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } catch (Exception ex) {
            Toast.makeText(this, "Error occured, while plotting history", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the settings screen stored "yes" and was opened from here. The flag is
        // reset to "no" first so later resumes skip the reload. dayOffset returns to 0 before
        // updateFilterColors, which may set it again for a "previous" period, and then the range
        // is rebuilt and the matching history is reloaded.
        if (SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.IsDataSettingsChanged.toString()).equalsIgnoreCase("yes") && shouldReloadSettings) {
            shouldReloadSettings = false;
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
            String dataSettingsJSON = SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.TrackMeDataSettings.toString());
            dataSettings = new Gson().fromJson(dataSettingsJSON, TrackMeDataSettingModel.class);
            dayOffset = 0;
            updateFilterColors();
            updateDateFilter();
            if (historyFor.equalsIgnoreCase("checkin")) {
                loadCheckInHistory(group.getMembers_List().get(memberPosition).getSocialId(), group.getID());
            } else {
                loadLocationHistory(group.getMembers_List().get(memberPosition).getSocialId());
            }
        }
    }

}
