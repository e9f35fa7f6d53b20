/*
 * Shows a map with compass and zoom controls, forwarding each lifecycle step of the activity to
 * the MapView. Once the map loads asynchronously, and only if both fine and coarse location are
 * granted, it places one titled marker at fixed coordinates, moves the camera there and installs
 * an info window built in code. Without both permissions, the map shows only the controls.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.telvino.LngLat;
import com.telvino.MapController;
import com.telvino.MapView;
import com.telvino.Marker;
import com.telvino.MarkerOptions;
import com.dortavik.main.R;

import android.support.v4.content.ContextCompat;

public class SapmleActivityTplMaps extends AppCompatActivity implements MapView.OnMapReadyCallback
{
    private MapView mapView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tpl_maps);

        mapView = (MapView) findViewById(R.id.map);
        // The map view must get the saved state in onCreate before loadMapAsync; later lifecycle
        // calls are forwarded in the matching overrides below.
        mapView.onCreate(savedInstanceState);
        mapView.loadMapAsync(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(mapView!=null)
            mapView.onDestroy();
    }

    @Override
    public void onMapReady(MapController mapController)
    {
        Toast.makeText(this, "Map Ready", Toast.LENGTH_SHORT).show();
        mapController.getUiSettings().showCompass(true);
        mapController.getUiSettings().showZoomControls(true);

        // The marker, camera move and info window are set up only when both location permissions
        // are already granted; this method never asks for them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            mapController.addMarker(new MarkerOptions()
                .position(new LngLat(73.037142, 32.729763))
                .title("title")
                .description("Date : asdsa222 " +
                    "\nLocation: \n Karachi"));

            // Centres on the marker at zoom 17, animated over 2000 units of the library's duration
            // parameter.
            mapController.setLngLatZoom(new LngLat(73.037142, 32.729763), 17, 2000);

            mapController.setCustomInfoWindow(new MapController.CustomInfoWindow()
            {
                @Override
                public View onInfoWindow(Marker marker)
                {
                    return null;
                }
                @Override
                public View onInfoWindowContent(Marker marker)
                {
                    // Builds a vertical layout with a bold, centred black title above a grey
                    // description, both taken from the tapped marker.
                    LinearLayout view = new LinearLayout(SapmleActivityTplMaps.this);
                    view.setOrientation(LinearLayout.VERTICAL);

                    TextView title = new TextView(SapmleActivityTplMaps.this);
                    title.setTextColor(Color.BLACK);
                    title.setGravity(Gravity.CENTER);
                    title.setTypeface(null, Typeface.BOLD);
                    title.setText(marker.getTitle());

                    TextView description = new TextView(SapmleActivityTplMaps.this);
                    description.setTextColor(Color.GRAY);
                    description.setText(marker.getDescription());

                    view.addView(title);
                    view.addView(description);
                    return  view;
                }
            });

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView!=null)
            mapView.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mapView!=null)
            mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mapView!=null)
            mapView.onStop();
    }
}
