/*
 * Shows where each member of one group was last located, as markers on a Google map. onCreate
 * reads the group name, group id, track id and social id from the intent extras and sets up the
 * toolbar and refresh button. It then asks MapHelperHolder for the map, and once the map has
 * loaded it calls loadMemberLocations and installs a custom info window. loadMemberLocations
 * fetches the locations with Retrofit, adds one picture marker per member and moves the camera to
 * the middle of them. Every failure path shows a dialog whose OK button is meant to finish the
 * activity. The googleMap field is shared by the map callback and the refresh button, so
 * refreshing before the map is ready reaches a null map.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.TrackMe_MemberLocation.ML;
import com.dortavik.main.Models.TrackMe_MemberLocation.MemberLocation;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.json.MapHelperHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Map_TrackMe extends BaseActivity2 {

    /**
     * Filled from intent extras in onCreate and sent unchanged, apart from encoding trackId, with
     * every location request.
     */
    String groupName, trackId, socialId;
    ProgressDialog progressDialog;
    SupportMapFragment mapFragment;
    int groupId;
    /**
     * Null until onMapReady runs; the refresh button depends on this.
     */
    GoogleMap googleMap;
    TextView ackView;
    ImageView refreshButton;
    /**
     * Rebuilt as a new list on every successful response, holding one position per member in
     * response order.
     */
    ArrayList<LatLng> locations;
    /**
     * Reused by every error path; each assignment replaces the previous builder.
     */
    MaterialDialog.Builder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_trackme);

        // Without extras, the ids stay null or 0 and are still sent to the API when the map loads.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null)
        {
            groupName = bundle.getString("GrpName");
            // Falls back to 0 when the extra is missing.
            groupId= bundle.getInt("GrpID", 0);
            trackId = bundle.getString("TrackIdForLocate");
            socialId = bundle.getString("SocialIdForLocate");
        }

        ackView = (TextView)findViewById(R.id.tv_ack);
        ackView.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_trackme);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Clearing first removes the old markers so a refresh does not stack
                    // duplicates. Before the map is ready googleMap is null, so the
                    // NullPointerException is caught and a toast is shown instead.
                    googleMap.clear();
                    loadMemberLocations(googleMap);
                }catch(NullPointerException ne){
                    Toast.makeText(Map_TrackMe.this, "Couldn't refresh map at this time", Toast.LENGTH_SHORT).show();
                }

            }
        });

        toolbar.setTitle(groupName);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // The map arrives asynchronously, so nothing that touches googleMap can run before this
        // callback.
        MapHelperHolder.getMapHelper().attachMapCallback(mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap map)
            {
                googleMap = map;
                // Locations are requested only after the map has finished loading, not as soon as
                // it is ready.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        loadMemberLocations(googleMap);

                        // The adapter applies to any marker whose window is opened, including
                        // markers added later by a refresh.
                        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {

                                // Returning null keeps the default window frame and makes the map
                                // call getInfoContents for the body.
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {

                                // A fresh view is built on every call: a bold, centred title above
                                // a gray snippet. The snippet's newline-separated lines show as
                                // separate rows.
                                LinearLayout info = new LinearLayout(Map_TrackMe.this);
                                info.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(Map_TrackMe.this);
                                title.setTextColor(Color.BLACK);
                                title.setGravity(Gravity.CENTER);
                                title.setTypeface(null, Typeface.BOLD);
                                title.setText(marker.getTitle());

                                TextView snippet = new TextView(Map_TrackMe.this);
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
    }

    public void loadMemberLocations(final GoogleMap googleMap){

        // Kept in a field so the response callbacks and onPause can dismiss the same dialog.
        progressDialog = AppUtils.showProgressDialog(Map_TrackMe.this, progressDialog);
        // Only trackId is encoded through AppUtils.encodeTrackId; socialId and groupId go as they
        // are. The call is asynchronous and its callbacks run later.
        ApiClient.createTertiaryService().create(TrackMeApi.class).getMemberLocation(AppUtils.encodeTrackId(trackId), socialId, groupId).enqueue(new Callback<MemberLocation>() {
            @Override
            public void onResponse(Call<MemberLocation> call, Response<MemberLocation> response) {
                try{
                    // The IllegalArgumentException is swallowed so that the response is still
                    // handled even if the dialog cannot be dismissed.
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch(IllegalArgumentException ig){}

                // Only HTTP 200 is parsed; any other code shows the CouldntComplete dialog.
                if(response.code() == 200){
                    try{
                        // A null body makes the next line throw, and the outer catch turns that
                        // into the CouldntComplete dialog.
                        MemberLocation member_location = response.body();

                        locations = new ArrayList<>();
                        // Status "1" marks success; any other status goes to the CouldntComplete
                        // dialog.
                        if(member_location.getStatus().equals("1"))
                        {
                            List<ML> location_list = member_location.getML();

                            // One marker per member; the bounds cover all of them
                            LatLngBounds.Builder b = new LatLngBounds.Builder();
                            for(ML item: location_list)
                            {
                                LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                                locations.add(latLng);
                                // The icon is the member's picture loaded through
                                // AppUtils.loadBitmap. The snippet for a member at 40 km/h on 80%
                                // battery would contain "Speed: 40 Km/h" and "Battery: 80 %" on
                                // their own lines, after the date-time and place. The marker's
                                // position is fed into the bounds builder.
                                b.include(googleMap.addMarker( new MarkerOptions().position( new LatLng(item.getLatitude(), item.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(AppUtils.loadBitmap(Map_TrackMe.this, item.getPicUrl()))).title( item.getName()).snippet( "Date-Time: "+item.getAddOn() + "\nLocation: " + item.getPlace() +"\nSpeed: " + item.getSpeed()+" Km/h" + "\nBattery: " + item.getBateryValue() +" %"+"\nStatus: " +item.getStatus())).getPosition());

                            }

                            try{
                                // build() throws IllegalStateException when nothing was included,
                                // which happens when the member list is empty. That case is
                                // reported as NoDataAvailable.
                                LatLngBounds bounds = b.build();
                                // The camera targets the centre of the bounds with a fixed zoom of
                                // 12 and a tilt of 30 rather than fitting the bounds, so members
                                // far apart can lie outside the view.
                                CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30).zoom(12).build();
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }catch (IllegalStateException e){
                                alertDialog = DialogUtils.buildMessageDialog(Map_TrackMe.this, "Track Me", ErrorMessage.NoDataAvailable.toString(), "OK");
                                // The dialog is only shown while the activity is not finishing.
                                if (!isFinishing()) {
                                    alertDialog.show();
                                }
                                // The positive-button callback closes this screen, since there is
                                // nothing to show.
                                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        finish();
                                    }
                                });
                            }
                        }
                        else{
                            // The server answered 200 but with a status other than "1".
                            alertDialog = DialogUtils.buildMessageDialog(Map_TrackMe.this, "TrackMe", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (!isFinishing()) {
                                alertDialog.show();
                            }
                            alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            });
                        }

                    }catch(Exception e)
                    {
                        // Reached by any exception during parsing or marker creation, such as a
                        // null body or a null list.
                        alertDialog = DialogUtils.buildMessageDialog(Map_TrackMe.this, "TrackMe", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                        alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        });
                    }
                }
                else{
                    // A non-200 HTTP code.
                    alertDialog = DialogUtils.buildMessageDialog(Map_TrackMe.this, "TrackMe", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                    alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MemberLocation> call, Throwable t) {
                // A network or conversion failure. Any exception from dismissing the progress
                // dialog is ignored so that the dialog below is still built.
                try{
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch(Exception gig)
                {}
                alertDialog = DialogUtils.buildMessageDialog(Map_TrackMe.this, "TrackMe", ErrorMessage.CouldntComplete.toString(), "OK");
                if (!isFinishing()) {
                    alertDialog.show();
                }
                alertDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onPause(){
        // An exception from dismissing the progress dialog is swallowed.
        super.onPause();
        try{
            // Dismissed here so that the progress dialog does not outlive the visible activity
            // while a request is still pending.
            AppUtils.dismissProgressDialog(progressDialog);
        }catch(Exception onp){}

    }

}
