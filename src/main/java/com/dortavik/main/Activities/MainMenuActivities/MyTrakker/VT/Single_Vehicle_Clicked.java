/*
 * Shows one or more vehicles on a Google map from a JSON list passed in the intent. In location
 * mode, onCreate parses the list into lastLocations. Once the map is ready, drawLastLocations
 * places a marker per vehicle and builds regNumbers, a comma-terminated list of registrations that
 * pollVehicle and the refresh button then send to the server. In check-in mode (map_type
 * "checkin"), the list is parsed as check-in history and drawn by drawCheckInHistory, and the
 * refresh button and acknowledgement text stay hidden. Parse failures, including missing extras,
 * show an error dialog whose visibility follows onPause and onResume.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.reflect.TypeToken;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.GetCheckInHistoryModel;
import com.dortavik.main.Models.VT.GetLastLocMultiVRNSResult;
import com.dortavik.main.Models.VT.Get_Multi_Vehicle_Loc;
import com.dortavik.main.Models.Vehicle_Status.GetLastLocationResult;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.json.MapHelperHolder;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class Single_Vehicle_Clicked extends BaseActivity2 {
    TrackMeApi apiService;
    Bundle extras;
    SupportMapFragment mapFragment;
    GoogleMap googleMap;
    /**
     * Rebuilt on every draw; drawLastLocations fills it only when a single vehicle is shown, while
     * drawCheckInHistory fills it with every point.
     */
    ArrayList<LatLng> routePoints;
    String locationObject;
    ProgressDialog progressDialog;
    List<GetLastLocationResult> lastLocations = new ArrayList<>();
    TextView ackText;
    /**
     * Filled by drawLastLocations as one "REG," entry per vehicle; for example, two vehicles give
     * "AB1,CD2,". Readers cut off the last character to get "AB1,CD2".
     */
    StringBuilder regNumbers;
    MaterialDialog.Builder errorDialog;
    /**
     * The shown error dialog, non-null only after a parse failure in onCreate.
     */
    MaterialDialog errorAlert;
    Handler handler = null;
    boolean refreshEnabled = false;
    int refreshInterval = 60 * 1000;
    List<GetCheckInHistoryModel> checkInHistory = new ArrayList<>();
    ImageView refreshButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_trackme);

        apiService = ApiClient.createPrimaryService().create(TrackMeApi.class);
        regNumbers = new StringBuilder();
        handler = new Handler();
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setVisibility(View.VISIBLE);
        ackText = (TextView) findViewById(R.id.tv_ack);
        ackText.setVisibility(View.GONE);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar_trackme);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Selected Vehicle Location");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        extras = getIntent().getExtras();
        // With extras present, the toolbar title becomes the registration passed in, and check-in
        // mode hides the refresh button.
        if (extras != null) {
            locationObject = extras.getString("loc_object");
            toolbar.setTitle(extras.getString("reg_no"));
            if (extras.getString("map_type").equalsIgnoreCase("checkin")) {
                ackText.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
            }
        }
        // Everything below, the map callback included, sits in one try block. A null extras bundle
        // or unparseable JSON goes to the error dialog, and the map callback is then never
        // attached.
        try {
            if (!extras.getString("map_type").equalsIgnoreCase("checkin")) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // GetLastLocationResult objects rather than generic maps.
                Type listType = new TypeToken<ArrayList<GetLastLocationResult>>() {
                }.getType();
                lastLocations = GsonHolder.getGson().fromJson(locationObject, listType);
            } else {
                Type listType = new TypeToken<ArrayList<GetCheckInHistoryModel>>() {
                }.getType();
                checkInHistory = GsonHolder.getGson().fromJson(locationObject, listType);

            }

        // Drawing waits for the map to be ready because googleMap is only available here; the
        // field is stored so later refreshes can redraw.
        MapHelperHolder.getMapHelper().attachMapCallback(mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                Single_Vehicle_Clicked.this.googleMap = googleMap;
                if (!extras.getString("map_type").equalsIgnoreCase("checkin")) {
                    // The poll runs only after drawing, since drawLastLocations is what fills
                    // regNumbers; with an empty list neither runs.
                    if (lastLocations.size() > 0) {
                        drawLastLocations(Single_Vehicle_Clicked.this.googleMap, lastLocations);
                        // The substring drops the trailing comma; for example, "AB1,CD2," becomes
                        // "AB1,CD2".
                        pollVehicle(regNumbers.toString().substring(0, regNumbers.toString().length() - 1));
                    }
                } else {
                    if (checkInHistory.size() > 0) {
                        drawCheckInHistory(Single_Vehicle_Clicked.this.googleMap, checkInHistory);
                    }
                }
                Single_Vehicle_Clicked.this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null keeps the default window frame and uses getInfoContents
                        // for its body.
                        return null;
                    }
                    @Override
                    public View getInfoContents(Marker marker) {
                        // The body is built in code so the multi-line snippet from the draw
                        // methods is shown under a bold, centred title.
                        LinearLayout info = new LinearLayout(Single_Vehicle_Clicked.this);
                        info.setOrientation(LinearLayout.VERTICAL);

                        TextView title = new TextView(Single_Vehicle_Clicked.this);
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText(marker.getTitle());

                        TextView snippet = new TextView(Single_Vehicle_Clicked.this);
                        snippet.setTextColor(Color.GRAY);
                        snippet.setText(marker.getSnippet());

                        info.addView(title);
                        info.addView(snippet);
                        return info;
                    }
                });

            }
        });
        } catch (Exception e) {
            errorDialog = DialogUtils.buildMessageDialog (this, "Vehicle Location", ErrorMessage.NoDataAvailable.toString(), "OK");
            // The callback is attached before the dialog is shown. The shown dialog is kept so
            // onPause can dismiss it and onResume can show it again.
            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    Single_Vehicle_Clicked.this.finish();
                }
            });
            errorAlert = errorDialog.show();
        }
         // The listener is set whether or not parsing succeeded.
         refreshButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 refreshLocations();
             }
         });
    }
    /**
     * Fetches the last locations again for the registrations already drawn, then redraws the map
     * with them.
     */
    private void refreshLocations() {
        try {
            // Computed before any request is made. If nothing has been drawn yet, regNumbers is
            // empty, substring(0, -1) throws, and the catch below shows a toast instead.
            final String regN = regNumbers.toString().substring(0, regNumbers.toString().length() - 1);
            try {
                progressDialog = AppUtils.showProgressDialog(Single_Vehicle_Clicked.this, progressDialog);
            } catch (Exception e) {

            }
            ApiClient.createSecondaryService().create(TrackMeApi.class)
                    .getMultiVehicleLocation(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                            regN).enqueue(new Callback<Get_Multi_Vehicle_Loc>() {
                @Override
                public void onResponse(Call<Get_Multi_Vehicle_Loc> call, Response<Get_Multi_Vehicle_Loc> response) {
                    try {
                        AppUtils.dismissProgressDialog(Single_Vehicle_Clicked.this.progressDialog);
                    } catch (Exception e) {

                    }
                    if (response.code() == 200) {
                        // Each multi-vehicle result is copied field by field into a
                        // GetLastLocationResult, so the same drawLastLocations code handles both
                        // sources. The list is cleared first so that only the returned vehicles
                        // remain.
                        List<GetLastLocMultiVRNSResult> results = response.body().getGetLastLocMultiVRNSResult();
                        lastLocations.clear();

                        for (GetLastLocMultiVRNSResult result : results) {
                            GetLastLocationResult result1 = new GetLastLocationResult();
                            result1.setLastReportingDateTime(result.getLastReportingDateTime());
                            result1.setLatitude(result.getLatitude());
                            result1.setLocation(result.getLocation());
                            result1.setLongitude(result.getLongitude());
                            result1.setRegistration_No(result.getRegistration_No());
                            result1.setReporting_Status(result.getReporting_Status());
                            result1.setStatustext(result.getStatustext());
                            result1.setSpeed(result.getSpeed());
                            lastLocations.add(result1);
                        }
                        // regNumbers is emptied first, since redrawing appends the registrations again.
                        regNumbers.setLength(0);
                        drawLastLocations(Single_Vehicle_Clicked.this.googleMap, lastLocations);
                    } else {
                        Toast.makeText(Single_Vehicle_Clicked.this, "Unable to get data", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Get_Multi_Vehicle_Loc> call, Throwable t) {
                    try {
                        AppUtils.dismissProgressDialog(progressDialog);
                    } catch (Exception e) {

                    }
                    Toast.makeText(Single_Vehicle_Clicked.this, "Couldn't refresh at the moment", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (StringIndexOutOfBoundsException e) {
            Toast.makeText(this, "Couldn't refresh.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears earlier markers and adds one marker per location, with date, place, status and speed
     * in the snippet. It also appends each registration to regNumbers. LatLngBounds.Builder.build
     * throws when no point was included, so the list must not be empty.
     */
    public void drawLastLocations(GoogleMap map, List<GetLastLocationResult> routeRes) {

        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        routePoints = new ArrayList<LatLng>();
        for (GetLastLocationResult routePoint : routeRes) {
            LatLng route = new LatLng(routePoint.getLatitude(), routePoint.getLongitude());
            if (routeRes.size() == 1)
                routePoints.add(route);

            // showInfoWindow is called on each marker in turn; the map shows one info window at a
            // time, so the last marker's window stays open.
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(routePoint.getLatitude(), routePoint.getLongitude()))
                    .title(routePoint.getRegistration_No())
                    .snippet("Date-Time: " + routePoint.getLastReportingDateTime() +
                            "\n" + "Location: " + routePoint.getLocation() + "\n" +
                            "Status: " + routePoint.getStatustext() + "\nSpeed: " + routePoint.getSpeed())).showInfoWindow();
            builder.include(new LatLng(routePoint.getLatitude(), routePoint.getLongitude()));
            regNumbers.append(routePoint.getRegistration_No() + ",");
        }

        LatLngBounds bounds = builder.build();
        CameraPosition.Builder cPos;
        // The camera targets the centre of the bounds: zoom 6 with several vehicles, zoom 16 for
        // one.
        if (routeRes.size() > 1) {
            cPos = new CameraPosition.Builder().target(bounds.getCenter()).tilt(0);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cPos.zoom(6f).build()));
        } else {
            cPos = new CameraPosition.Builder().target(bounds.getCenter()).tilt(0);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cPos.zoom(16f).build()));
        }

    }

    /**
     * Sends the comma-separated registrations with the cell number from the cached login info; a
     * 200 response reveals the acknowledgement text. Progress-dialog failures are ignored in every
     * step.
     */
    public void pollVehicle(String regNo) {
        TrackMeApi api = ApiClient.createSecondaryService().create(TrackMeApi.class);
        try {
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        } catch (Exception e) {

        }
        api.pollVehicleLocation(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD", regNo,
                LoginInfoCache.getLoginInfo(this).getCell_Number()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception e) {

                }
                if (response.code() == 200) {
                    Toast.makeText(Single_Vehicle_Clicked.this, "Vehicle polled Successfully", Toast.LENGTH_SHORT).show();
                    ackText.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(Single_Vehicle_Clicked.this, "Vehicle polled unSuccessful", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception e) {

                }
                Toast.makeText(Single_Vehicle_Clicked.this, "Vehicle polled unSuccessful", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same drawing steps as drawLastLocations, but for check-in points. Their latitude
     * and longitude are strings parsed with Double.parseDouble, so a non-numeric value throws
     * NumberFormatException. Every marker takes the registration from the intent as its title, and
     * regNumbers is left unchanged.
     */
    public void drawCheckInHistory(GoogleMap map, List<GetCheckInHistoryModel> routeRes) {

        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        routePoints = new ArrayList<LatLng>();
        for (GetCheckInHistoryModel routePoint : routeRes) {
            LatLng route = new LatLng(Double.parseDouble(routePoint.getLatitude())
                    , Double.parseDouble(routePoint.getLongitude()));
            routePoints.add(route);

            map.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(routePoint.getLatitude())
                            , Double.parseDouble(routePoint.getLongitude())))
                    .title(extras.getString("reg_no"))
                    .snippet("Date-Time: " + routePoint.getAddOn() + "\n" +
                            "Location: " + routePoint.getPlace())).showInfoWindow();
            builder.include(new LatLng(Double.parseDouble(routePoint.getLatitude())
                    , Double.parseDouble(routePoint.getLongitude())));
        }

        LatLngBounds bounds = builder.build();
        CameraPosition.Builder cPos;
        // Tilt is 30 here; zoom is 6 for several points and 17 for one.
        if (routeRes.size() > 1) {
            cPos = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cPos.zoom(6f).build()));
        } else {
            cPos = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cPos.zoom(17f).build()));
        }

    }
    @Override
    public void onPause() {
        if (errorAlert != null) {
            Log.d("###", "Dialog is not null");
            errorAlert.dismiss();
        }
        // The progress dialog is dismissed too, with any failure ignored, so no spinner outlives
        // the visible activity.
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first onResume, the dialog shown in onCreate is still up, so the isShowing check
        // prevents a second show.
        if (errorAlert != null && !errorAlert.isShowing())
            errorAlert.show();
    }
}
