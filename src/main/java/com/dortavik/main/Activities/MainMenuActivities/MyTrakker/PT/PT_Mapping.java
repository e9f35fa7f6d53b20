/*
 * Draws a list of location points on a Google map: each point gets a marker, all are joined by a
 * blue geodesic polyline, and the camera centers on their bounds. onCreate decodes the points from
 * the "PTPoints" JSON extra written by PT_History and reads the device name from "dvcname".
 * Drawing waits until MapFragmentHelper reports the map ready and the map reports it has finished
 * loading. A custom info window shows the device name as a bold title and the point's title as the
 * snippet.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Models.PT.PT_General_Model;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.map.MapFragmentHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PT_Mapping extends BaseActivity {
    SupportMapFragment mapFragment;
    /**
     * Filled only when the intent has extras; the order is the order in which the server returned
     * the points.
     */
    ArrayList<PT_General_Model> points;
    /**
     * Rebuilt each time onMapLoaded runs, in the same order as points.
     */
    ArrayList<LatLng> latLngs;
    String deviceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_map);
        if(getIntent().getExtras()!=null){
            //get points from intent
            String pointsJson = getIntent().getExtras().getString("PTPoints");
            deviceName = getIntent().getExtras().getString("dvcname");
            // TypeToken keeps the generic element type, so Gson builds PT_General_Model objects
            // instead of generic maps.
            Type lstType = new TypeToken<ArrayList<PT_General_Model>>(){}.getType();
            points=(ArrayList<PT_General_Model>)GsonHolder.getGson().fromJson(pointsJson,lstType);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        MapFragmentHelper mapFragmentHelper = new MapFragmentHelper();

        mapFragmentHelper.attachMapCallback(mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // The camera move and drawing wait for the map-loaded callback, which fires once
                // the map has finished rendering.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        latLngs = new ArrayList<LatLng>();
                        PolylineOptions options = new PolylineOptions()
                                .width(5.0F)
                                .color(Color.BLUE).geodesic(true);

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();

                        for (PT_General_Model model : points) {
                            LatLng latLng=new LatLng(model.getLatitude(), model.getLongitude());
                            latLngs.add(latLng);
                            options.add(latLng);
                            Marker m = googleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(model.getLatitude(), model.getLongitude())).title(deviceName).snippet(model.getTitle()));

                            builder.include(m.getPosition());
                            // The map shows only one info window at a time, so the last point's
                            // window is the one left open.
                            m.showInfoWindow();

                        }

                        // build() needs at least one included point, and PT_History only opens
                        // this screen with a non-empty list.
                        LatLngBounds bounds = builder.build();

                        // The camera centers on the bounds at a fixed zoom of 8 with a 30 degree
                        // tilt, rather than fitting the bounds, so far-apart points can lie off
                        // screen.
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(bounds.getCenter()).tilt(30).zoom(8).build();
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        // The line connects the points in list order, which gives the path taken.
                        googleMap.addPolyline(options);

                        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {
                                // Returning null keeps the default window frame, and the map then
                                // calls getInfoContents for the inside.
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                // A vertical layout with a bold centered black title above a gray
                                // snippet.
                                LinearLayout info = new LinearLayout(PT_Mapping.this);
                                info.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(PT_Mapping.this);
                                title.setTextColor(Color.BLACK);
                                title.setGravity(Gravity.CENTER);
                                title.setTypeface(null, Typeface.BOLD);
                                title.setText(marker.getTitle());

                                TextView snippet = new TextView(PT_Mapping.this);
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
}
