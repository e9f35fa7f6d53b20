/*
 * Shows one trip's details passed in from the summary list and draws that trip's route on a map.
 * onCreate reads the trip strings from the launching intent and fills the text views, formatting
 * times with formatDate and formatTime and numbers to one decimal. It then calls loadTripRoute
 * with the vehicle number and the trip start and end times. loadTripRoute fetches the movement
 * points over Retrofit and stores them in movementReports. It waits for the map to be ready and
 * then loaded before adding one marker per point, a blue polyline through them, and a camera move
 * to their centre; a failure at any step shows a short toast instead of a route.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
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
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.Models.VT.MovementReport;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.map.MapFragmentHelper;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TripDetailsActivity extends BaseActivity2 {

    TextView dateView;
    TextView timeAgoView;
    TextView timeView;
    TextView aggressiveValueView;
    TextView speedingValueView;
    TextView brakingValueView;
    TextView fromView;
    TextView toView;
    TextView fromDateView;
    TextView toDateView;
    SupportMapFragment mapFragment;
    /**
     * Filled from the intent in onCreate; it stays null when the activity was started without
     * extras, and then no view is filled and no route is requested.
     */
    Bundle extras = null;
    /**
     * Set by the movement report response and read later by the map-loaded callback, which draws
     * whatever list this field holds when the map finishes loading.
     */
    ArrayList<GetMovementReportResult> movementReports;
    /**
     * One decimal place with at least one integer digit: 7 becomes "7.0" and 12.34 becomes "12.3".
     */
    private  DecimalFormat decimalFormat = new DecimalFormat("####0.0");
    /**
     * Rebuilt from scratch each time the map finishes loading, with one entry per movement point
     * in list order.
     */
    ArrayList<LatLng> routePoints;
    /**
     * Trip values from the intent; formatDate, formatTime and the route request read the times as
     * "yyyy-MM-dd HH:mm:ss" text, exactly as received.
     */
    String tripStartTime = "";
    String tripEndTime = "";
    String tripStartLocation = "";
    String tripEndLocation = "";
    String avgSpeed = "";
    String travelTime = "";
    String kmDriven = "";
    String tripDuration = "";
    String regNo = "";

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a label with weekday, day, short month name and
     * year. If parsing fails, the stack trace is printed and an empty string is returned, so the
     * view shows a blank.
     */
    private String formatDate(String dateTime) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEE, d MMM yyyy");
        String dateResult = "";
        try {

            Date date = inputFormat.parse(dateTime);
            dateResult = outputFormat.format(date);

        }
        catch (ParseException e) { e.printStackTrace(); }

        return dateResult;

    }

    /**
     * Parses the same way as formatDate but keeps only the 12-hour clock time, so a time part of
     * "14:05:00" becomes "02:05 PM", with the AM/PM text in the default locale. Returns "" when
     * the input does not parse.
     */
    private String formatTime(String dateTime) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        String dateResult = "";
        try {

            Date date = inputFormat.parse(dateTime);
            dateResult = outputFormat.format(date);

        }
        catch (ParseException e) { e.printStackTrace(); }

        return dateResult;
    }

    /**
     * Asks the secondary service for the vehicle's movement points between start_date and
     * end_date. When the list is non-empty, it passes drawing to the map fragment's ready
     * callback. It returns at once, and every result, including errors, is handled in the
     * callback.
     */
    public void loadTripRoute(String regNo, String start_date, String end_date, final SupportMapFragment map) {

        // Each request carries the auth token from AppUtils and the fixed credential strings; the
        // dates are sent in the same text form they arrived in the intent.
        Call<MovementReport> call = ApiClient.createSecondaryService().create(TrackMeApi.class).getMovementReport(AppUtils.getAuthToken(), "API_USER", "API_PASSWORD", regNo, start_date, end_date);

        call.enqueue(new Callback<MovementReport>() {

            @Override
            public void onResponse(Call<MovementReport> call, final Response<MovementReport> response) {

                MovementReport res = new MovementReport();

                // Only HTTP 200 counts as success; any other status, such as 401 or 500, goes to
                // the generic error toast.
                if (response.code() == 200) {

                    // A 200 with no body makes res null, so reading the result list throws a
                    // NullPointerException, which the catch turns into an error toast.
                    try {

                        movementReports = new ArrayList<>();
                        res = response.body();
                        movementReports = res.getGetMovementReportResult();

                        // A null list means the body had no result list and shows "Error
                        // occured."; an empty list means the request worked but returned no points
                        // and shows "No data available".
                        if (movementReports != null) {

                            if (movementReports.size() != 0) {

                                MapFragmentHelper mapHelper = new MapFragmentHelper();

                                // draw the route and its markers once the map is ready

                                mapHelper.attachMapCallback(map, new MapReadyCallback() {

                                    @Override
                                    public void onMapReady(final GoogleMap googleMap) {

                                        // Drawing waits for the map-loaded event, not just map
                                        // readiness, so markers, line and camera move are applied
                                        // only after the map has finished its first load.
                                        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                                            @Override
                                            public void onMapLoaded() {

                                                routePoints = new ArrayList<>();

                                                PolylineOptions mOptions = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);

                                                //Initialize builder to hold route bounds
                                                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                                                // Each point feeds three things: the stored
                                                // routePoints, the polyline options, and the bounds
                                                // builder through the new marker's position.
                                                for (GetMovementReportResult mr : movementReports) {

                                                    LatLng place = new LatLng(mr.getLatitude(), mr.getLongitude());

                                                    routePoints.add(place);

                                                    mOptions.add(place);

                                                    // The marker title is the activity's regNo field,
                                                    // set in onCreate and also passed to this method.
                                                    // The snippet joins time, place and speed with
                                                    // newline characters.
                                                    builder.include(googleMap.addMarker(new MarkerOptions()
                                                            .position(new LatLng(mr.getLatitude(), mr.getLongitude()))
                                                            .title(TripDetailsActivity.this.regNo)
                                                            .snippet("Date-Time: " + mr.getDateTime() + "\n" +
                                                                    "Location: " + mr.getLocation() + "\n" +
                                                                    "Speed: " + mr.getSpeed() + " km/h")
                                                    ).getPosition());
                                                }

                                                // build() needs at least one included point; the
                                                // size check above ensures this, because every list
                                                // entry adds one.
                                                LatLngBounds bounds = builder.build();
                                                // The bounds are used only for their centre; zoom is
                                                // fixed at 11.5 and tilt at 30 degrees, so a long
                                                // route can run past the visible area.
                                                CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30).zoom(11.5f).build();
                                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                                // The line is created once, after the loop has added
                                                // every point to the options.
                                                googleMap.addPolyline(mOptions);

                                                // Returning null from getInfoWindow keeps the
                                                // default window frame, and getInfoContents supplies
                                                // only the inner view.
                                                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                                                    @Override
                                                    public View getInfoWindow(Marker marker) {
                                                        return null;
                                                    }

                                                    @Override
                                                    public View getInfoContents(Marker marker) {

                                                        // Built fresh on each marker tap: a bold, centred
                                                        // black title over a grey snippet. The plain
                                                        // TextView keeps the snippet's line breaks, so time,
                                                        // location and speed each get their own line.
                                                        LinearLayout info = new LinearLayout(TripDetailsActivity.this);
                                                        info.setOrientation(LinearLayout.VERTICAL);

                                                        TextView title = new TextView(TripDetailsActivity.this);
                                                        title.setTextColor(Color.BLACK);
                                                        title.setGravity(Gravity.CENTER);
                                                        title.setTypeface(null, Typeface.BOLD);
                                                        title.setText(marker.getTitle());

                                                        TextView snippet = new TextView(TripDetailsActivity.this);
                                                        snippet.setTextColor(Color.GRAY);
                                                        snippet.setText(marker.getSnippet());

                                                        info.addView(title);
                                                        info.addView(snippet);

                                                        return info;
                                                    }
                                                });

                                            }
                                        });
                                    }
                                });

                            } else {
                                Toast.makeText(TripDetailsActivity.this, "No data available", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(TripDetailsActivity.this, "Error occured.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (NullPointerException e) {
                        Toast.makeText(TripDetailsActivity.this, "Error occured while fetching data.", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(TripDetailsActivity.this, "Error occured while fetching data.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MovementReport> call, Throwable t) {
                // Network or conversion failures end here, with the same toast as a non-200
                // response.
                Toast.makeText(TripDetailsActivity.this, "Error occured while fetching data.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);

        dateView = (TextView) findViewById(R.id.td_date);
        timeAgoView = (TextView) findViewById(R.id.td_time_ago);
        timeView = (TextView) findViewById(R.id.td_time);
        aggressiveValueView = (TextView) findViewById(R.id.va_tv_aggresive_value);
        speedingValueView = (TextView) findViewById(R.id.va_tv_speeding_value);
        brakingValueView = (TextView) findViewById(R.id.va_tv_braking_value);
        fromView = (TextView) findViewById(R.id.td_tv_from);
        toView = (TextView) findViewById(R.id.td_tv_to);
        fromDateView = (TextView) findViewById(R.id.td_tv_from_date);
        toDateView = (TextView) findViewById(R.id.td_tv_to_date);
        // Looked up after setContentView; loadTripRoute later attaches its map callback to this
        // fragment.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.td_map);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        // Default title, replaced below by the trip number when extras are present.
        toolbar.setTitle("Trip Details");


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        extras = getIntent().getExtras();

        if (extras != null) {

            tripStartTime = extras.getString("trip_start_time");
            tripEndTime = extras.getString("trip_end_time");
            tripStartLocation = extras.getString("trip_start_loc");
            tripEndLocation = extras.getString("trip_end_loc");
            avgSpeed = extras.getString("avg_speed");
            travelTime = extras.getString("travel_time");
            tripDuration = extras.getString("trip_duration");
            kmDriven = extras.getString("km_driven");
            regNo = extras.getString("reg_no");

            // The list position arrives as a zero-based string, so "0" shows "Trip # 1", matching
            // the summary card numbering. A missing or non-numeric value throws here.
            int listPosition = Integer.parseInt(extras.getString("position")) + 1;
            toolbar.setTitle("Trip # " + listPosition);

            fromView.setText(tripStartLocation);
            toView.setText(tripEndLocation);

            // parseDouble throws on null or non-numeric text, and one catch covers both lines, so
            // if the distance fails, the speed view is not set either.
            try {
                aggressiveValueView.setText(decimalFormat.format(Double.parseDouble(kmDriven)));
                speedingValueView.setText(decimalFormat.format(Double.parseDouble(avgSpeed)));
            } catch (Exception e) { }

            // Shown as received, with no number formatting.
            brakingValueView.setText(tripDuration);
            fromDateView.setText(formatTime(tripStartTime));
            toDateView.setText(formatTime(tripEndTime));
            // Start and end clock times joined, for example "09:10 AM - 10:02 AM"; a side is blank
            // if its timestamp failed to parse.
            timeView.setText(formatTime(tripStartTime) + " - " + formatTime(tripEndTime));
            dateView.setText(formatDate(tripStartTime));

            // Both times go through AppUtils so getElapsedTime compares them in the same form; the
            // result is the time since the trip ended.
            String dateNow = AppUtils.getCurrentDateTime();
            String dateBefore = AppUtils.formatDateTime(tripEndTime);

            timeAgoView.setText(AppUtils.getElapsedTime(dateBefore, dateNow));

            // Called last, after the text views are filled, so the details are on screen while the
            // route request is in flight.
            loadTripRoute(regNo, tripStartTime, tripEndTime, mapFragment);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and is handled
        // like the back button; returning true marks it consumed, and other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
