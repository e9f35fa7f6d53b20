/*
 * Shows a bar chart of maximum speeds from a speed-report service for one vehicle, optionally side
 * by side with a second vehicle. onCreate restores the stored date-filter setting and wires the
 * widgets, then loadVehicles fetches the account's vehicles, keeps those whose analytic add-on
 * flag is "1" and feeds them to two autocomplete inputs. Picking a vehicle calls loadReports,
 * which requests reports for the window held in startDateTime and endDateTime, stores them in
 * vehicle1Reports or vehicle2Reports and calls drawChart, which rebuilds the chart from both
 * lists. The arrow buttons and a changed setting seen in onResume move dateOffset, recompute the
 * window in updateDateLabel and reload; updateDateLabel must run before loadReports because the
 * request reads those fields.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.DataSettingModel;
import com.dortavik.main.Models.VT.GetVRNListFromContactResult;
import com.dortavik.main.Models.VT.SpeedReportDataModel;
import com.dortavik.main.Models.VT.VehiclesWithBase;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.VehicleFetcher;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpeedReportActivity extends BaseActivity2 {


    /**
     * Tapping this layout opens the data settings screen; onResume reloads afterwards only if the
     * settings were changed there.
     */
    private LinearLayout filterLayout;
    TextView filterDate;
    private ImageView leftFilterButton;
    private ImageView rightFilterButton;
    RecyclerView recyclerView;
    private ImageView noDataImage;
    Switch compareSwitch;
    TextView compareText;
    LinearLayout compareLayout;
    ProgressDialog progressDialog;
    /**
     * Adapters for the two inputs are replaced whenever a selection in the other input changes its
     * backing list.
     */
    ArrayAdapter<GetVRNListFromContactResult> vehicleAdapter1;
    ArrayAdapter<GetVRNListFromContactResult> vehicleAdapter2;
    /**
     * Holds datafilter ("day" or "week") plus the day and week settings; loaded from shared
     * preferences in onCreate and onResume, and replaced by a day/today/this-week default by
     * updateFilterColors or updateDateLabel when missing.
     */
    DataSettingModel dataSetting;

    /**
     * One report per chart bar, in response order; each list is replaced by the body of the next
     * successful response for its vehicle.
     */
    List<SpeedReportDataModel> vehicle1Reports = new ArrayList<>();
    List<SpeedReportDataModel> vehicle2Reports = new ArrayList<>();

    /**
     * Registration (with base) of each selected vehicle, sent with every report request; an empty
     * vehicle2RegNo makes drawChart and the x-axis labels ignore the second vehicle even if the
     * switch is on.
     */
    String vehicle1RegNo = "";
    String vehicle2RegNo = "";
    /**
     * Set when the settings screen is opened so that onResume reloads only after that trip.
     */
    private boolean returningFromSettings = false;
    /**
     * Days relative to today, kept at zero or below by the arrow handlers; day mode moves it by 1
     * and week mode by 7, and updateDateLabel turns it into the request window.
     */
    private int dateOffset = 0;

    BarChart chart;

    /**
     * Rebuilt by buildChartEntries on every drawChart call for the matching vehicle.
     */
    ArrayList<BarEntry> vehicle1Entries;
    ArrayList<BarEntry> vehicle2Entries;

    /**
     * Kept between draws, so redrawing one vehicle reuses the other vehicle's last data set
     * unchanged.
     */
    BarDataSet speedDataSet1;
    BarDataSet speedDataSet2;
    AutoCompleteTextView vehicleInput1;
    AutoCompleteTextView vehicleInput2;
    MaterialDialog.Builder errorDialog;

    /**
     * Only vehicles whose add-on flag is "1"; this is the source both drop-down lists are rebuilt
     * from.
     */
    ArrayList<GetVRNListFromContactResult> analyticVehicles = new ArrayList<>();
    ArrayList<GetVRNListFromContactResult> allVehicles = new ArrayList<>();
    /**
     * Backing lists of the two adapters; after a selection each holds every analytic vehicle
     * except the one picked in the other input.
     */
    ArrayList<GetVRNListFromContactResult> vehicleList1 = new ArrayList<>();
    ArrayList<GetVRNListFromContactResult> vehicleList2 = new ArrayList<>();

    /**
     * Parsed from shared preferences in onCreate; its cell number is sent with each report
     * request.
     */
    LoginInfo loginInfo = null;

    /**
     * Both bounds are "yyyy-MM-dd HH:mm:ss" text: startDateTime holds the later bound (now or
     * 23:59:59) and endDateTime the earlier one (00:00:00), and loadReports passes them as
     * endDateTime then startDateTime.
     */
    private String startDateTime = "";
    private String endDateTime = "";
    private boolean filterChanged = false;

    /**
     * "day" yields weekday, day and short month, "week" a two-digit day and short month, "month"
     * the short month alone, all in the default locale; "service" yields the fixed US-locale text
     * sent to the server. Any other period leaves df null and format throws a
     * NullPointerException, so callers must pass one of these four.
     */
    private String formatDate(Date date, String timePeriod) {

        SimpleDateFormat df = null;
        if (timePeriod.equalsIgnoreCase("day"))
            df = new SimpleDateFormat("EEE, d MMM");
        else if (timePeriod.equalsIgnoreCase("week"))
            df = new SimpleDateFormat("dd MMM");
        else if (timePeriod.equalsIgnoreCase("month"))
            df = new SimpleDateFormat("MMM");
        else if (timePeriod.equalsIgnoreCase("service"))
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        String formattedDate = df.format(date);

        return formattedDate;
    }

    /**
     * Shifts the current moment by whole days and keeps the clock time; offset -1 gives this time
     * yesterday, offset 0 now.
     */
    private Date getDateWithOffset(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return cal.getTime();
    }

    /**
     * Midnight of the day offset days from today; milliseconds are left as they were, which the
     * "service" pattern drops anyway.
     */
    private Date getStartOfDay(int offset) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }

    /**
     * The last second of the day offset days from today, used as the later bound for past days.
     */
    private Date getEndOfDay(int offset) {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    // Tints the arrow buttons and steps the offset back when the setting points to a past day or week
    private void updateFilterColors() {

        // A missing model gets "today" and "this week" before datafilter is set, so the
        // getDaySetting and getWeekSetting calls below see values on a fresh default.
        if (dataSetting == null
                || dataSetting.getdatafilter() == null) {
            if (dataSetting == null) {
                dataSetting = new DataSettingModel();
                dataSetting.setDaySetting("today");
                dataSetting.setWeekSetting("this week");
            }
            dataSetting.setdatafilter("day");

        }



        // A gray tint on the right arrow marks the current period; on the left arrow it marks a
        // past one.
        if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {

            if (dataSetting.getDaySetting().equalsIgnoreCase("today")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
            } else {
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                // The offset is lowered by one more day on every call, not set; onResume resets it
                // to zero first, so after settings with a past-day setting the window starts at
                // offset -1 (yesterday).
                dateOffset--;
            }
        } else if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {

            if (dataSetting.getWeekSetting().equalsIgnoreCase("this week")) {
                rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                leftFilterButton.clearColorFilter();
            } else {
                leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                rightFilterButton.clearColorFilter();
                // Same rule in weeks: offset 0 becomes -7, so the window covers the week ending
                // seven days ago.
                dateOffset -= 7;
            }
        }
    }

    /**
     * "v1" selects vehicle1RegNo, any other code vehicle2RegNo, and the response is stored and
     * drawn for the same code. Two calls in a row run in parallel; each response redraws the chart
     * with whatever both lists hold at that moment.
     */
    private void loadReports(final String vehicleCode) {
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        String regNo = "";
        if (vehicleCode.equalsIgnoreCase("v1")) {
            regNo = vehicle1RegNo;
        } else {
            regNo = vehicle2RegNo;
        }

        // The request carries the auth token, the login's cell number, the registration and the
        // window, earlier bound first; loginInfo must have been parsed in onCreate.
        ApiClient.createPrimaryService().create(TrackMeApi.class).getSpeedReport(AppUtils.getAuthToken(), "YOUR_SERVICE_USER", "YOUR_SERVICE_PASSWORD", loginInfo.getCell_Number(), regNo, endDateTime, startDateTime).enqueue(new Callback<List<SpeedReportDataModel>>() {
            @Override
            public void onResponse(Call<List<SpeedReportDataModel>> call, Response<List<SpeedReportDataModel>> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Other status codes only dismiss the progress dialog; the stored reports and the
                // chart keep their previous state.
                if (response.code() == 200) {

                    try {
                        // An empty list replaces the stored reports and redraws the chart, so no
                        // bars from an earlier period stay under the no-data image.
                        if (response.body().size() == 0) {
                            noDataImage.setVisibility(View.VISIBLE);
                        } else {
                            noDataImage.setVisibility(View.GONE);
                        }

                        // The body replaces the stored list before drawChart, which reads the
                        // fields rather than the response.
                        if (vehicleCode.equalsIgnoreCase("v1")) {
                            vehicle1Reports = response.body();
                            drawChart("v1");
                        } else {
                            vehicle2Reports = response.body();
                            drawChart("v2");
                        }
                    } catch (NullPointerException ex) {
                        // A null body makes size() throw; the catch shows the no-data image and
                        // leaves the stored list untouched.
                        noDataImage.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<SpeedReportDataModel>> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);

                // A network failure shows a connection error dialog whose OK closes the whole
                // screen.
                MaterialDialog.Builder connectionDialog = DialogUtils.buildMessageDialog(SpeedReportActivity.this, "VehicleWatch", ErrorMessage.ConnectionError.toString(), "OK");
                connectionDialog.show();
                connectionDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Each report becomes a bar at x equal to its index and height equal to its max speed parsed
     * as a float; for example max speeds "64.5" and "80" give entries (0, 64.5) and (1, 80). A
     * value Float.parseFloat can't read throws out of this method, and an empty list gives no
     * bars.
     */
    private ArrayList<BarEntry> buildChartEntries(String vehicleCode) {
        ArrayList<BarEntry> entries = new ArrayList<>();

        if (vehicleCode.equalsIgnoreCase("v1")) {
            if (vehicle1Reports != null) {
                for (int i = 0; i < vehicle1Reports.size(); i++) {
                    entries.add(new BarEntry(i, Float.parseFloat(vehicle1Reports.get(i).getMaxspeed())));
                }
            } else {
                // A null list yields six zero-height placeholder bars at x 1 to 6, which drawChart
                // matches with six forced x-axis labels.
                entries.add(new BarEntry(1, 0f));
                entries.add(new BarEntry(2, 0f));
                entries.add(new BarEntry(3, 0f));
                entries.add(new BarEntry(4, 0f));
                entries.add(new BarEntry(5, 0f));
                entries.add(new BarEntry(6, 0f));
            }
        } else {
            if (vehicle2Reports != null) {
                for (int i = 0; i < vehicle2Reports.size(); i++) {
                    entries.add(new BarEntry(i, Float.parseFloat(vehicle2Reports.get(i).getMaxspeed())));
                }
            } else {
                entries.add(new BarEntry(1, 0f));
                entries.add(new BarEntry(2, 0f));
                entries.add(new BarEntry(3, 0f));
                entries.add(new BarEntry(4, 0f));
                entries.add(new BarEntry(5, 0f));
                entries.add(new BarEntry(6, 0f));
            }
        }


        return entries;
    }

    public void loadVehicles() {

        // The success path fills the vehicle lists and inputs; onError only shows the message as a
        // toast.
        VehicleFetcher.fetchVehicles(SpeedReportActivity.this, new VehicleFetcher.VehiclesCallback() {
            @Override
            public void onSuccess(VehiclesWithBase responseModel) {

                try {

                    analyticVehicles.clear();
                    allVehicles.clear();
                    // The fetched list replaces allVehicles rather than filling the list cleared
                    // above.
                    allVehicles = responseModel.getGetVRNListFromContactResult();
                    // The tint and window are computed here, before any vehicle can be picked, so
                    // the first loadReports sees a ready window.
                    updateFilterColors();
                    updateDateLabel();

                    if (allVehicles != null) {

                        // The flag is compared case-insensitively with "1"; a vehicle whose flag
                        // is null throws, which the outer catch turns into a toast.
                        for (GetVRNListFromContactResult vehicle : allVehicles) {
                            if (vehicle.getHasVehicleAnalyticAddOn().equalsIgnoreCase("1"))
                                analyticVehicles.add(vehicle);
                        }
                        // The compare controls appear only when at least two vehicles could be
                        // compared.
                        if (analyticVehicles.size() == 1) {
                            compareText.setVisibility(View.GONE);
                            compareSwitch.setVisibility(View.GONE);
                        } else if (analyticVehicles.size() == 0) {
                            compareText.setVisibility(View.GONE);
                            compareSwitch.setVisibility(View.GONE);
                            noDataImage.setVisibility(View.VISIBLE);
                            errorDialog = DialogUtils.buildMessageDialog(SpeedReportActivity.this, "Speed Report",  ErrorMessage.ActivateNow.toString(), "OK");
                            errorDialog.show();
                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            compareText.setVisibility(View.VISIBLE);
                            compareSwitch.setVisibility(View.VISIBLE);
                        }


                        // Both lists start with every analytic vehicle; each selection below then
                        // removes the picked vehicle from the other list.
                        vehicleList1.addAll(analyticVehicles);
                        vehicleList2.addAll(analyticVehicles);

                        vehicleAdapter1 = new ArrayAdapter<GetVRNListFromContactResult>(SpeedReportActivity.this,
                                android.R.layout.simple_dropdown_item_1line, vehicleList1);
                        vehicleAdapter2 = new ArrayAdapter<GetVRNListFromContactResult>(SpeedReportActivity.this,
                                android.R.layout.simple_dropdown_item_1line, vehicleList2);


                        // Suggestions filter after one typed character; the touch listeners in
                        // onCreate open the whole list without typing.
                        vehicleInput1.setThreshold(1);
                        vehicleInput2.setThreshold(1);

                        vehicleInput1.setAdapter(vehicleAdapter1);
                        vehicleInput2.setAdapter(vehicleAdapter2);

                        vehicleInput1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // the position refers to the filtered drop-down, not to the full list
                                GetVRNListFromContactResult selected = (GetVRNListFromContactResult) adapterView.getItemAtPosition(i);
                                // Selecting the first vehicle loads its reports and rebuilds the
                                // second input's list without it, so a vehicle can't be compared
                                // with itself; remove matches the selected object because the
                                // adapter's items are the same objects held in analyticVehicles.
                                vehicle1RegNo = selected.getRegNoWithBase();
                                loadReports("v1");
                                vehicleList2.clear();
                                vehicleList2.addAll(analyticVehicles);
                                vehicleList2.remove(selected);
                                vehicleAdapter2 = new ArrayAdapter<GetVRNListFromContactResult>(SpeedReportActivity.this,
                                        android.R.layout.simple_dropdown_item_1line, vehicleList2);
                                vehicleInput2.setAdapter(vehicleAdapter2);
                            }
                        });

                        vehicleInput2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // the position refers to the filtered drop-down, not to the full list
                                GetVRNListFromContactResult selected = (GetVRNListFromContactResult) adapterView.getItemAtPosition(i);
                                // Mirror of the first input's handler: loads the second vehicle
                                // and removes it from the first input's list.
                                vehicle2RegNo = selected.getRegNoWithBase();
                                loadReports("v2");
                                vehicleList1.clear();
                                vehicleList1.addAll(analyticVehicles);
                                vehicleList1.remove(selected);
                                vehicleAdapter1 = new ArrayAdapter<GetVRNListFromContactResult>(SpeedReportActivity.this,
                                        android.R.layout.simple_dropdown_item_1line, vehicleList1);
                                vehicleInput1.setAdapter(vehicleAdapter1);
                            }
                        });
                    } else
                        noDataImage.setVisibility(View.VISIBLE);

                } catch (Exception ex) {
                    // Any exception during setup, including a null add-on flag, gives this toast;
                    // the steps already done stay in effect.
                    Toast.makeText(SpeedReportActivity.this, "Error occured.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(SpeedReportActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Rebuilds the data set for the given vehicle ("v1" or else the second) and reuses the other
     * vehicle's last data set, then reapplies every chart setting and the data.
     */
    public void drawChart(String vehicle) {
        if (vehicle.equalsIgnoreCase("v1")) {
            vehicle1Entries = buildChartEntries(vehicle);
            speedDataSet1 = new BarDataSet(vehicle1Entries, "Max Speed " + vehicleInput1.getText().toString());
            speedDataSet1.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            vehicle2Entries = buildChartEntries(vehicle);
            speedDataSet2 = new BarDataSet(vehicle2Entries, "Max Speed " + vehicleInput2.getText().toString());
            speedDataSet2.setColor(getResources().getColor(R.color.greenMiddle));
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        // The first vehicle's set is always first; the second is added only when a second vehicle
        // is selected and comparing is on.
        dataSets.add(speedDataSet1);
        if (!vehicle2RegNo.equalsIgnoreCase("")) {
            if (compareSwitch.isChecked())
                dataSets.add(speedDataSet2);
        }

        BarData distanceData = new BarData(dataSets);
        distanceData.setValueTextSize(12f);
        // Values are truncated to whole numbers and grouped US-style, so 1234.7 prints as "1,234";
        // negative values print nothing.
        distanceData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value >= 0)
                    return String.valueOf(NumberFormat.getNumberInstance(Locale.US).format((int) value));
                else
                    return "";
            }
        });

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription(null);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        chart.setVisibleXRangeMaximum(7);
        chart.setHighlightPerTapEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);

        XAxis xAxis = chart.getXAxis();

        // A null list gets six forced labels to match the six placeholder bars; otherwise the
        // first vehicle's report count sets the label count.
        if (vehicle1Reports == null) {
            xAxis.setLabelCount(6, true);

        } else if (vehicle1Reports.size() == 1)
            xAxis.setLabelCount(1, false);
        else
            xAxis.setLabelCount(vehicle1Reports.size(), false);

        // Granularity 1 keeps labels on whole x values, which are the report indices used as keys
        // in the formatter below.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // label by the second vehicle when it is compared and has more data points
                if (compareSwitch.isChecked() && !vehicle2RegNo.equalsIgnoreCase("")) {
                    if (vehicle2Reports != null)
                        if (vehicle2Reports.size() > vehicle1Reports.size()) {
                            try {
                                // The x value indexes a report whose dateTime is read as
                                // "yyyy-MM-dd...": characters 8-10 give the day and 5-7 the month,
                                // so day "14" and month "03" give "14 mar"; an index past the list
                                // or a short string falls to the catch and prints nothing.
                                String dateStamp = vehicle2Reports.get((int) value).getDateTime();
                                return dateStamp.substring(8, 10) + " " + toMonthName(vehicle2Reports.get((int) value).getDateTime().substring(5, 7));
                            } catch (Exception ex) {
                                return "";
                            }

                        }
                }

                // Otherwise labels come from the first vehicle's reports by the same index and
                // slicing.
                if (vehicle1Reports != null) {
                    try {
                        String dateStamp = vehicle1Reports.get((int) value).getDateTime();
                        return dateStamp.substring(8, 10) + " " + toMonthName(vehicle1Reports.get((int) value).getDateTime().substring(5, 7));
                    } catch (Exception ex) {
                        return "";
                    }

                } else
                    return (int) value + "";
            }
        });


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(30f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularityEnabled(true);
        // Speeds are truncated and suffixed, so 87.6 prints as "87km/h".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return (int) value + "km/h";
                } catch (Exception ex) {
                    return String.valueOf(value);
                }
            }
        });

        YAxis yRAxic = chart.getAxisRight();
        // Only the left axis carries the speed scale.
        yRAxic.setEnabled(false);


        // An empty description keeps the chart from drawing its default description label.
        Description description1 = new Description();
        description1.setText("");
        chart.setDescription(description1);
        chart.setData(distanceData);
        // Bar width depends on mode and comparison: day mode is always 0.2, compared weeks 0.3
        // with grouping, a single vehicle by week 0.88.
        if (!vehicle2RegNo.equalsIgnoreCase("")) {
            if (compareSwitch.isChecked()) {

                if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
                    chart.getBarData().setBarWidth(0.2f);
                } else {
                    chart.getBarData().setBarWidth(0.3f);
                }

                // Each group spans (barWidth + 0.05) * 2 + 0.27, which is 0.77 in day mode and
                // 0.97 in week mode; groups start at x = -0.5 so the first pair sits around index
                // 0.
                chart.groupBars(-0.5f, 0.27f, 0.05f);
            } else {

                if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
                    chart.getBarData().setBarWidth(0.2f);
                } else {
                    chart.getBarData().setBarWidth(0.88f);
                }
            }

        } else {
            if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
                chart.getBarData().setBarWidth(0.2f);
            } else {
                chart.getBarData().setBarWidth(0.88f);
            }
        }

        // Forces a redraw so the new data and settings appear at once.
        chart.invalidate();
        chart.getLegend();
    }

    /**
     * Maps "01" to "12" to lowercase three-letter month names, for example "09" to "sep"; any
     * other text, including a malformed slice, falls back to "jan".
     */
    public String toMonthName(String monthNumber) {

        switch (monthNumber) {
            case "01":
                return "jan";
            case "02":
                return "feb";
            case "03":
                return "mar";
            case "04":
                return "apr";
            case "05":
                return "may";
            case "06":
                return "jun";
            case "07":
                return "jul";
            case "08":
                return "aug";
            case "09":
                return "sep";
            case "10":
                return "oct";
            case "11":
                return "nov";
            case "12":
                return "dec";
            default:
                return "jan";
        }
    }

    /**
     * Computes the request window and the filter label from dataSetting and dateOffset, using the
     * same default as updateFilterColors when the setting is missing; any other datafilter value
     * leaves both unchanged.
     */
    public void updateDateLabel() {
        if (dataSetting == null
                || dataSetting.getdatafilter() == null) {

            if (dataSetting == null) {
                dataSetting = new DataSettingModel();
                dataSetting.setDaySetting("today");
                dataSetting.setWeekSetting("this week");
            }

            dataSetting.setdatafilter("day");

        }

        // Both day branches compute the same thing; the day setting only matters in
        // updateFilterColors, which moves the offset.
        if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {

            if (dataSetting.getDaySetting().equalsIgnoreCase("today")) {
                // At offset 0 the window runs from today's midnight to now; at offset -1 it runs
                // from yesterday 00:00:00 to yesterday 23:59:59, and the label shows yesterday's
                // weekday, day and month.
                startDateTime = (formatDate((dateOffset == 0 ? getDateWithOffset(dateOffset) : getEndOfDay(dateOffset)), "service"));
                endDateTime = (formatDate(getStartOfDay(dateOffset), "service"));
                filterDate.setText((formatDate(getDateWithOffset(dateOffset), "day")));
            } else {
                startDateTime = (formatDate((dateOffset == 0 ? getDateWithOffset(dateOffset) : getEndOfDay(dateOffset)), "service"));
                endDateTime = (formatDate(getStartOfDay(dateOffset), "service"));
                filterDate.setText((formatDate(getDateWithOffset(dateOffset), "day")));
            }
        } else if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {

            if (dataSetting.getWeekSetting().equalsIgnoreCase("this week")) {
                // A week is seven days ending on the offset day: at offset -7 it runs from
                // midnight thirteen days ago to 23:59:59 seven days ago, and the label shows both
                // ends joined by " - ".
                startDateTime = (formatDate((dateOffset == 0 ? getDateWithOffset(dateOffset) : getEndOfDay(dateOffset)), "service"));
                endDateTime = (formatDate(getStartOfDay(dateOffset - 6), "service"));
                filterDate.setText((formatDate(getDateWithOffset(dateOffset - 6), "week") + " - " + formatDate(getDateWithOffset(dateOffset), "week")));
            } else {
                startDateTime = (formatDate((dateOffset == 0 ? getDateWithOffset(dateOffset) : getEndOfDay(dateOffset)), "service"));
                endDateTime = (formatDate(getStartOfDay(dateOffset - 6), "service"));
                filterDate.setText((formatDate(getDateWithOffset(dateOffset - 6), "week") + " - " + formatDate(getDateWithOffset(dateOffset), "week")));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up after the layout is set, and every listener below uses these fields.
        setContentView(R.layout.activity_speed_report);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerTripAnalytics);
        filterLayout = (LinearLayout) findViewById(R.id.ta_filter_layout);
        filterDate = (TextView) findViewById(R.id.ta_tv_filter_date);
        leftFilterButton = (ImageView) findViewById(R.id.left_btn_filter);
        rightFilterButton = (ImageView) findViewById(R.id.right_btn_filter);
        noDataImage = (ImageView) findViewById(R.id.img_no_data);
        compareSwitch = (Switch) findViewById(R.id.switch_compare);
        compareText = (TextView) findViewById(R.id.tv_compare_txt);
        compareLayout = (LinearLayout) findViewById(R.id.compare_layout);
        vehicleInput1 = (AutoCompleteTextView) findViewById(R.id.vh_tv_vehicle_select);
        vehicleInput2 = (AutoCompleteTextView) findViewById(R.id.tv_vehicle_compare);
        chart = (BarChart) findViewById(R.id.barChart);
        // This text shows until the first drawChart sets data.
        chart.setNoDataText("No Vehicle Selected");
        chart.setNoDataTextColor(getResources().getColor(R.color.colorPrimary));
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripAnalytics);
        setSupportActionBar(toolbar);

        toolbar.setTitle("Speed Report");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        String loginString = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString());
        loginInfo = GsonHolder.getGson().fromJson(loginString, LoginInfo.class);

        // When the stored value equals "a", a day/today/this-week default is built and saved, and
        // the changed flag is stored as "no".
        String dataSettings = SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString());
        if (dataSettings.equalsIgnoreCase("a")) {

            dataSetting = new DataSettingModel();
            dataSetting.setDaySetting("today");
            dataSetting.setWeekSetting("this week");
            dataSetting.setdatafilter("day");
            SharedPrefsHelper.saveStringValue(new Gson().toJson(dataSetting), PreferenceKey.DataSettings.toString(), this);
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
        } else {
            // Otherwise the stored JSON is parsed into the setting the whole screen reads.
            dataSetting = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
        }

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lets onResume tell a return from settings apart from any other resume.
                returningFromSettings = true;
                Intent settingsIntent = new Intent(SpeedReportActivity.this, DataSettingsActivity.class);
                startActivity(settingsIntent);
            }
        });

        leftFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // && binds tighter than ||, so the test is just "dateOffset is zero in day or week
                // mode": the left arrow steps back once from the current period and does nothing
                // at any past offset.
                if (dataSetting.getdatafilter().equalsIgnoreCase("week")
                        && dateOffset == 0 || dataSetting.getdatafilter().equalsIgnoreCase("day")
                        && dateOffset == 0) {
                    if (dataSetting.getdatafilter().equalsIgnoreCase("week")) {
                        // One step back is 7 days in week mode and 1 day in day mode, for example
                        // 0 to -1 by day.
                        dateOffset -= 7;
                    } else if (dataSetting.getdatafilter().equalsIgnoreCase("day")) {
                        dateOffset -= 1;
                    }

                    // The window is recomputed before reloading so both requests use the new
                    // range.
                    updateDateLabel();
                    if (compareSwitch.isChecked()) {
                        loadReports("v1");
                        loadReports("v2");
                    } else
                        loadReports("v1");

                    leftFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                    rightFilterButton.clearColorFilter();
                }


            }
        });

        rightFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves forward only while the offset is in the past: -1 becomes 0 by day, -7
                // becomes 0 by week.
                if (dateOffset < 0) {
                    if (dataSetting.getdatafilter().equalsIgnoreCase("week"))
                        dateOffset += 7;
                    else if (dataSetting.getdatafilter().equalsIgnoreCase("day"))
                        dateOffset += 1;
                    updateDateLabel();
                    if (compareSwitch.isChecked()) {
                        loadReports("v1");
                        loadReports("v2");
                    } else
                        loadReports("v1");

                    rightFilterButton.setColorFilter(getResources().getColor(R.color.gray33));
                    leftFilterButton.clearColorFilter();
                }

            }
        });


        // Called after dataSetting is loaded, because its success path runs updateFilterColors and
        // updateDateLabel.
        loadVehicles();

        vehicleInput1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    // Any touch opens the full list once vehicles are loaded; returning false lets
                    // the field still handle the touch normally.
                    if (analyticVehicles.size() > 0) {
                        vehicleInput1.showDropDown();

                    }
                } catch (NullPointerException ex) {
                    Toast.makeText(SpeedReportActivity.this, "Unable to load vehicle", Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        });
        vehicleInput2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {

                    if (analyticVehicles.size() > 0) {
                        vehicleInput2.showDropDown();

                    }
                } catch (NullPointerException ex) {
                    Toast.makeText(SpeedReportActivity.this, "Unable to load vehicle", Toast.LENGTH_SHORT).show();
                }


                return false;
            }
        });


        compareSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (compoundButton.isChecked()) {
                    // comparing is only possible once a first vehicle is selected
                    if (vehicleInput1.getText().toString().trim().equalsIgnoreCase("")
                            || vehicle1RegNo.equalsIgnoreCase("")) {
                        // Unchecking here calls this listener again, so the off branch below also
                        // runs.
                        compoundButton.setChecked(false);
                        Toast.makeText(SpeedReportActivity.this, "Please select vehicle", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Turning comparison on clears the second vehicle, so the chart keeps only the
                    // first vehicle until a second is picked.
                    compareText.setText("Compared On");
                    compareLayout.setVisibility(View.VISIBLE);
                    vehicle2RegNo = "";
                    vehicleInput2.setText("");
                } else {
                    compareText.setText("Compared Off");
                    compareLayout.setVisibility(View.GONE);
                    // The report reload is asynchronous, so its redraw sees vehicle2RegNo already
                    // cleared and draws only the first vehicle.
                    loadReports("v1");
                    vehicle2RegNo = "";
                    // The first input's list gets every analytic vehicle back, since no second
                    // vehicle is selected any more.
                    vehicleList1.clear();
                    vehicleList1.addAll(analyticVehicles);

                    vehicleAdapter1 = new ArrayAdapter<GetVRNListFromContactResult>(SpeedReportActivity.this,
                            android.R.layout.simple_dropdown_item_1line, vehicleList1);
                    vehicleInput1.setAdapter(vehicleAdapter1);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow acts as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the settings flag is "yes" and the user came back from the settings
        // screen; the flag is reset to "no" so one change triggers one reload, and
        // returningFromSettings stays true when the flag isn't "yes".
        if (SharedPrefsHelper.getStringWithDefault(this,
                PreferenceKey.IsDataSettingsChanged.toString()).equalsIgnoreCase("yes") && returningFromSettings) {
            returningFromSettings = false;
            SharedPrefsHelper.saveStringValue("no", PreferenceKey.IsDataSettingsChanged.toString(), this);
            dataSetting = new Gson().fromJson(SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.DataSettings.toString()), DataSettingModel.class);
            // The offset restarts at zero before updateFilterColors, which moves it back one day
            // or week for a past-period setting.
            dateOffset = 0;
            updateFilterColors();
            updateDateLabel();
            if (compareSwitch.isChecked()) {
                loadReports("v1");
                loadReports("v2");
            } else
                loadReports("v1");
        }
    }
}
