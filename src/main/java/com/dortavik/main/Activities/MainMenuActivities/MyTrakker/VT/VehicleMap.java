/*
 * Shows one vehicle's reported positions on a Google map. The position list and registration
 * number come from the launching intent. Once the map is ready and has finished loading, the code
 * adds a marker for each position, joins them with a blue geodesic line in list order, and moves
 * the camera to the centre of all the markers. An empty list instead shows a message dialog whose
 * OK button closes the screen. That dialog instance is kept in shownDialog, so onPause can close
 * it and onResume can show it again.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.android.gms.maps.model.PolylineOptions;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.map.MapFragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class VehicleMap extends BaseActivity2
{
    SupportMapFragment mapFragment;
    /**
     * Rebuilt on every map load and holds the same points, in the same order, as the polyline.
     */
    ArrayList<LatLng> latLngs;
    List<GetMovementReportResult> movementReports;
    /**
     * The builder is kept even when nothing is shown. shownDialog is set only when the window had
     * focus at show time, so the pause and resume handlers manage only a dialog that actually
     * appeared.
     */
    MaterialDialog.Builder dialog;
    private MaterialDialog shownDialog;
    String regNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_map);

        if(getIntent().getExtras()!=null)
        {
            // Filled by the history form's map button under the key "MovementData". The loop below
            // iterates this list directly.
            movementReports = getIntent().getParcelableArrayListExtra("MovementData");

        }
        // Used both as the toolbar title and as the title of every marker.
        regNumber=getIntent().getExtras().getString("RegNumber");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_map);
        setSupportActionBar (toolbar);
        toolbar.setTitle (regNumber);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        new MapFragmentHelper().attachMapCallback(mapFragment ,new MapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {

                // All drawing and camera work is deferred until the map reports that it has
                // loaded, not just that it is ready.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                    latLngs = new ArrayList<>();
                    PolylineOptions polyLineOptions = new PolylineOptions()
                            .width(5.0f)
                            .color(Color.BLUE)
                            .geodesic(true);
                    // Collects every marker position. It is built only in the non-empty branch,
                    // because LatLngBounds.Builder.build throws IllegalStateException when no
                    // point was included.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // one marker per reported position, all of them kept inside the camera bounds
                    for (GetMovementReportResult m : movementReports)
                    {
                        LatLng latLng = new LatLng(m.getLatitude(), m.getLongitude());
                        latLngs.add(latLng);
                        polyLineOptions.add(latLng);
                        // The snippet has two line breaks, so it becomes three lines in the info
                        // window, the last one being, for example, "Speed: 40 km/h".
                        builder.include(googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(m.getLatitude(), m.getLongitude()))
                                .title(regNumber)
                                .snippet("Date-Time: "+m.getDateTime() + "\nLocation: " + m.getLocation() + "\n"+"Speed: "+m.getSpeed()+" km/h")
                        ).getPosition());
                    }
                    // Checked after the loop, which adds nothing for an empty list, so no marker
                    // or line is drawn in this case.
                    if(movementReports.size()==0)
                    {
                        dialog = DialogUtils.buildMessageDialog(VehicleMap.this,"Vehicles", ErrorMessage.NoDataAvailable.toString(),"OK");
                        if(VehicleMap.this.hasWindowFocus())
                        {
                            shownDialog = dialog.show();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                finish();
                            }
                        });
                    }
                    else
                    {
                        LatLngBounds bounds=builder.build();
                        // The bounds supply only the centre. Zoom stays at 12 and tilt at 30
                        // however far apart the points are.
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(bounds.getCenter())
                                .tilt(30)
                                .zoom(12)
                                .build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        googleMap.addPolyline(polyLineOptions);

                        // Returning null from getInfoWindow keeps the default window frame, and
                        // getInfoContents fills it. The snippet's line breaks display as separate
                        // lines in the TextView.
                        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                LinearLayout info = new LinearLayout(VehicleMap.this);
                                info.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(VehicleMap.this);
                                title.setTextColor(Color.BLACK);
                                title.setGravity(Gravity.CENTER);
                                title.setTypeface(null, Typeface.BOLD);
                                title.setText(marker.getTitle());

                                TextView snippet = new TextView(VehicleMap.this);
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

    }



    @Override
    public void onPause(){
        // Closes the dialog before pausing but keeps the reference, so onResume can show the same
        // instance again.
        if(shownDialog!=null){
            Log.d("###","Dialog is not null");
            shownDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Shows the dialog again only if it was shown once and is not currently visible.
        if(shownDialog!=null && !shownDialog.isShowing()){
            shownDialog.show();
        }
    }

}
