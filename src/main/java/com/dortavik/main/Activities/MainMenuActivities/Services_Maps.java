/*
 * Shows nearby places of one type on a map and in a bottom-sheet list, centred on the device's
 * current location. onStart connects a location client and waits for the map. Once both are ready,
 * a single location fix is requested, and that fix drives one HTTP request for nearby places. The
 * JSON reply becomes map markers and list rows, built in the same order, so tapping a row moves
 * the camera to the marker at the same index. Failure paths show a message dialog whose OK button
 * finishes the activity, and onStop disconnects the client.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Model_For_BottomSheet_MapServices;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.SubMenuAdapter;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.map.MapFragmentHelper;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Services_Maps extends BaseActivity2 implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    ProgressDialog progressDialog;
    GoogleApiClient apiClient;
    LocationRequest locationRequest;
    /**
     * Collects the position of every place in the latest reply; it is rebuilt on each response.
     */
    ArrayList<LatLng> routePoints;
    /**
     * Kept in the same order as the list rows, so row i corresponds to markers.get(i). It is
     * cleared and refilled on every successful reply.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    String apiKey;
    String placeType,serviceTitle;
    Button showListButton;
    RecyclerView bottomSheetList;
    List<Model_For_BottomSheet_MapServices> services;
    SubMenuAdapter servicesAdapter;

    /**
     * Holds the last marker added while parsing a reply; the list click handler uses its own local
     * variable of the same name instead.
     */
    Marker currentMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_services);

        // Key sent with each nearby-places request, read once from the string resources.
        apiKey = getResources().getString(R.string.nearby_google_apikey);

        final View bottomSheet = findViewById(R.id.bottom_sheet);
        showListButton = (Button) findViewById(R.id.map_recycler_heading);
        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetList = (RecyclerView) findViewById(R.id.recycler_bottomsheet);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_trackme);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Nearby Services");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        Bundle extras = getIntent().getExtras();
        // Both extras are set by Services. "type" is forwarded as the place filter of the request,
        // and "type_2" only labels the button; for example, a title of Hospital gives "Show
        // Hospitals".
        placeType = extras.getString("type");
        serviceTitle = extras.getString("type_2");

        showListButton.setText("Show "+ serviceTitle+"s");

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // With a peek height of zero a collapsed sheet is fully hidden, so this button is the way
        // to open the list.
        sheetBehavior.setPeekHeight(0);

        showListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding hides the button; the sheet callback below shows it again once the
                // user drags the sheet down to collapsed.
                if(sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    return;
                }else{
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheet.setVisibility(View.VISIBLE);
                    showListButton.setVisibility(View.GONE);
                }
            }
        });

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    showListButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        bottomSheetList.addOnItemTouchListener(new RecyclerItemClickListener(this, bottomSheetList, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes markers directly, which works because rows and markers are
                // added together in the parse loop. The camera flies to that place at zoom 17,
                // turned to bearing 90 and tilted 30, and the marker opens its info window showing
                // the place name.
                Marker currentMarker = markers.get(position);
                LatLng markerPos = currentMarker.getPosition();
                CameraPosition mCameraPosition = new CameraPosition.Builder()
                        .target(markerPos)
                        .zoom(17)
                        .bearing(90)
                        .tilt(30)
                        .build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
                currentMarker.showInfoWindow();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        locationRequest = LocationRequest.create();
        // Only one update, so each request yields one fix in onLocationChanged and therefore one
        // nearby-places call.
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(100);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        fetchNearbyServices(location);
    }

    /**
     * A fresh client is built on every onStart, with this activity receiving the connect, failure
     * and location callbacks.
     */
    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * If the map is not ready yet, onMapReady makes the request instead, so whichever of the two
     * events arrives second starts it.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Location updates are requested only after the client reports connected and the map is
        // ready.
        if (apiClient.isConnected() && googleMap != null)
            requestLocationUpdates();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // A failed connection ends the screen: the dialog's OK finishes the activity. The dialog
        // is shown only while the window has focus.
        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "NearBy Services", ErrorMessage.CouldntComplete.toString(), "OK");
        if (hasWindowFocus()) {
            builder.show();
        }

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Services_Maps.this.finish();
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void fetchNearbyServices(@Nullable final Location location) {
        // Without a fix there is nothing to search around, so the generic failure dialog is shown
        // and no request is sent.
        if (location == null ) {
            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "NearBy Services", ErrorMessage.CouldntComplete.toString(), "OK");
            if (hasWindowFocus()) {
                builder.show();
            }

            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Services_Maps.this.finish();
                }
            });

        } else {
            try{
                // Stored so that the response, failure and onPause paths can dismiss the same
                // dialog; any error while showing it is ignored.
                progressDialog = (AppUtils.showProgressDialog(this, progressDialog));
            }catch (Exception e){
            }

            Retrofit retrofit = ApiClient.createAuthService();
            TrackMeApi api = retrofit.create(TrackMeApi.class);
            // The location is sent as "latitude,longitude"; for example, 12.5 and 77.25 become
            // "12.5,77.25". It goes along with the auth token, the fixed string "1000", the place
            // type from the intent and the API key.
            Call<ResponseBody> call = api.getNearbyPlaces(AppUtils.getAuthToken(), String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()),
                    "1000", placeType, apiKey);
            // Only an HTTP 200 reply is parsed; any other code dismisses the progress dialog and
            // shows the failure dialog.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        try {
                            try{
                                AppUtils.dismissProgressDialog(progressDialog);
                            }catch (Exception e){
                            }
                            try {
                                // Markers from the previous reply are removed from the map, and a
                                // new empty list and adapter are installed before parsing, so
                                // results from different replies are never mixed.
                                services = new ArrayList<>();
                                for (Marker oldMarker : markers) {
                                    oldMarker.remove();
                                }
                                markers.clear();
                                bottomSheetList = (RecyclerView) findViewById(R.id.recycler_bottomsheet);
                                servicesAdapter = new SubMenuAdapter(Services_Maps.this, services);
                                bottomSheetList.setLayoutManager(new LinearLayoutManager(Services_Maps.this));
                                bottomSheetList.setAdapter(servicesAdapter);

                                String result = response.body().string();
                                try {
                                    routePoints = new ArrayList<>();
                                    JSONObject jsonData = new JSONObject(result);
                                    // Each entry of "results" must have "name", "icon" and
                                    // geometry.location with "lat" and "lng". A missing field
                                    // throws JSONException, and the failure dialog is shown.
                                    JSONArray jsonArray = jsonData.getJSONArray("results");
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Model_For_BottomSheet_MapServices service = new Model_For_BottomSheet_MapServices();
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        JSONObject geo = obj.getJSONObject("geometry");
                                        JSONObject loc = geo.getJSONObject("location");
                                        service.setName(obj.getString("name"));
                                        service.setImageUrl(obj.getString("icon"));
                                        service.setLatitude(loc.getDouble("lat"));
                                        service.setLongitude(loc.getDouble("lng"));

                                        services.add(service);

                                        // Uses the same coordinates as the row just added, so row
                                        // i and marker i point to the same place.
                                        final LatLng latLng = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                                        routePoints.add(latLng);
                                        currentMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).title(obj.getString("name")));
                                        markers.add(currentMarker);

                                        // Each marker widens the bounds, so after the loop they
                                        // cover every place found.
                                        builder.include(currentMarker.getPosition());
                                    }
                                    try {
                                        // build() throws when no place was included
                                        LatLngBounds bounds = builder.build();
                                        // The camera centres on the middle of the bounds at a
                                        // fixed zoom of 12 rather than fitting them. For example,
                                        // places at latitudes 10.0 and 10.2 on one longitude give
                                        // a centre at latitude 10.1.
                                        CameraPosition mCameraPosition = new CameraPosition.Builder()
                                                .target(bounds.getCenter())
                                                .tilt(30)
                                                .zoom(12)
                                                .build();

                                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

                                    }catch (IllegalStateException e){
                                        // Reached when the reply had zero results, and reported
                                        // with the no-data message.
                                        MaterialDialog.Builder errorbuilder = com.dortavik.main.Utils.DialogUtils.buildMessageDialog(Services_Maps.this, "NearBy Services", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            errorbuilder.show();
                                        }

                                        errorbuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                Services_Maps.this.finish();
                                            }
                                        });
                                    }
                                    // The button reappears after every parsed reply, including one
                                    // that produced no results.
                                    showListButton.setVisibility(View.VISIBLE);
                                } catch (JSONException e) {
                                    MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "NearBy Services", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        builder.show();
                                    }

                                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Services_Maps.this.finish();
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                // This IOException comes from reading the response body as a
                                // string.
                                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "NearBy Services", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()) {
                                    builder.show();
                                }

                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Services_Maps.this.finish();
                                    }
                                });
                            }
                        }catch (Exception e){
                            // Catch-all for anything else thrown while handling a 200 reply, such
                            // as a null body; it ends in the same failure dialog.
                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "Nearby Services", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus()) {
                                builder.show();
                            }

                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Services_Maps.this.finish();
                                }
                            });
                        }
                    } else {
                        try{
                            AppUtils.dismissProgressDialog(progressDialog);
                        }catch (Exception e){
                        }
                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "Nearby Services", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (hasWindowFocus()) {
                            builder.show();
                        }

                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Services_Maps.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try{
                        AppUtils.dismissProgressDialog(progressDialog);
                    }catch (Exception e){
                    }
                    MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Services_Maps.this, "NearBy Services", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus()) {
                        builder.show();
                    }

                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Services_Maps.this.finish();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Removes any progress dialog when the activity leaves the foreground; errors from
        // dismissing it are ignored.
        try{
            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new client is built each time the activity starts and connect is called right away;
        // onConnected then checks whether the map is ready.
        buildApiClient();
        if (!apiClient.isConnected())
            apiClient.connect();

        new MapFragmentHelper().attachMapCallback(mapFragment, new MapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Requests updates only on the first map delivery, and only if the client is
                // already connected; otherwise onConnected makes the request once it connects.
                if (Services_Maps.this.googleMap == null && apiClient.isConnected())
                    requestLocationUpdates();
                Services_Maps.this.googleMap = googleMap;
                Services_Maps.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // The my-location layer and traffic are enabled only after the map has
                        // finished loading. The MissingPermission suppression relies on Services
                        // having obtained location permission before this screen opens.
                        Services_Maps.this.googleMap.setMyLocationEnabled(true);
                        Services_Maps.this.googleMap.setTrafficEnabled(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects whether the client is connected or still connecting, so it is not left
        // running while the activity is stopped.
        if (apiClient.isConnected() || apiClient.isConnecting()) {
            apiClient.disconnect();
        }
    }
}
