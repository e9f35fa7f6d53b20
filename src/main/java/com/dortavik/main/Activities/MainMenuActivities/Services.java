/*
 * Shows the list of roadside services. When one is tapped, it turns the item's title into a place
 * type, makes sure location permission is granted and the device location settings are adequate,
 * then opens Services_Maps with the type and title as extras. The tap handler writes the static
 * serviceTitle and placeType. The settings-check callback and onActivityResult read them back
 * later to build the map intent. The map opens by one of two routes: directly when the settings
 * check succeeds, or after the user accepts the system resolution dialog, whose reply returns
 * through onActivityResult under REQUEST_CHECK_SETTINGS.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Model_SubMenu;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.MenuFactory;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.SubMenuAdapter2;

import java.util.List;

public class Services extends BaseActivity2 {

    List<Model_SubMenu> menuItems;
    RecyclerView menuRecyclerView;
    SubMenuAdapter2 menuAdapter;

    /**
     * Static, so the value set by the most recent tap is the one that the later asynchronous
     * callbacks send on to the map screen.
     */
    public static String serviceTitle;
    public static String placeType;
    public static FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code passed to startResolutionForResult; onActivityResult uses it to tell the
     * settings dialog's reply apart from any other result.
     */
    final int REQUEST_CHECK_SETTINGS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_services);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Services");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        // The adapter and the click handler share this list, so a tapped position indexes the same
        // item that was drawn at that row.
        menuItems = MenuFactory.buildServiceSubMenu(this);
        menuRecyclerView = (RecyclerView) findViewById(R.id.recycler_service_menu_items);
        menuAdapter = new SubMenuAdapter2(this, menuItems);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        menuRecyclerView.setAdapter(menuAdapter);
        menuRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, menuRecyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Titles are matched against the string resources, so the menu items must carry
                // exactly these strings. A title that matches none leaves placeType holding
                // whatever it held before. Ambulance and hospital both map to "hospital"; for
                // example, a tap on the item titled with Service_Menu_getFuel sets "gas_station".
                serviceTitle = menuItems.get(position).getTitle();
                if (serviceTitle.equals(getResources().getString(R.string.Service_Menu_getAmbulance))) {
                    placeType = "hospital";
                } else if (serviceTitle.equals(getResources().getString(R.string.Service_Menu_getFuel))) {
                    placeType = "gas_station";
                } else if (serviceTitle.equals(getResources().getString(R.string.Service_Menu_getHospital))) {
                    placeType = "hospital";
                } else if (serviceTitle.equals(getResources().getString(R.string.Service_Menu_getPolice))) {
                    placeType = "police";
                } else if (serviceTitle.equals(getResources().getString(R.string.Service_Menu_getWorkshop))) {
                    placeType = "car_repair";
                }

                // From Android 6.0 location permissions are granted at run time, so Dexter asks
                // for both coarse and fine location. Earlier versions grant them at install time
                // and go straight to the settings check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(Services.this)
                            .withPermissions(
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // The fused client is created and the settings check started
                                    // only when both permissions are granted; denying either one
                                    // just shows a toast and nothing opens.
                                    if (report.areAllPermissionsGranted()) {
                                        fusedLocationClient = LocationServices.getFusedLocationProviderClient(Services.this);
                                        checkLocationSettings(Services.this);
                                    } else {
                                        Toast.makeText(Services.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues without a custom explanation, so the system
                                    // permission dialog is shown again.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(Services.this);
                    checkLocationSettings(Services.this);

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Builds a one-off GoogleApiClient and asks Play services whether the current settings satisfy
     * a location request with a 10000 ms interval and the given priority. It then routes on the
     * returned status code, disconnecting the client as soon as the result arrives.
     */
    public void checkLocationSettings(Context mContext){
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(100);
        mLocationRequest.setInterval(10000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>(){
            public String tag;

            @Override
            @SuppressLint("MissingPermission")
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                mGoogleApiClient.disconnect();

                // Only SUCCESS opens the map here. RESOLUTION_REQUIRED defers the decision to
                // onActivityResult. SETTINGS_CHANGE_UNAVAILABLE, or any other code, only logs and
                // leaves the user on this screen.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(tag, "All location settings are satisfied.");
                        // Services_Maps reads the place type from "type" and the title from
                        // "type_2", so these keys must match in both places that start it.
                        Intent mapIntent = new Intent(Services.this, Services_Maps.class);
                        mapIntent.putExtra("type",placeType);
                        mapIntent.putExtra("type_2",serviceTitle);
                        startActivity(mapIntent);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Shows the system dialog that lets the user turn location on; its
                            // outcome arrives in onActivityResult under REQUEST_CHECK_SETTINGS.
                            status.startResolutionForResult(Services.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(tag, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i(tag, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check the request code matches the one we're sending
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Builds the same map intent as the SUCCESS branch from the static fields saved at
                // tap time. If the user declined the dialog, nothing happens and they stay on the
                // menu.
                if (resultCode == RESULT_OK) {
                    Intent mapIntent = new Intent(Services.this, Services_Maps.class);
                    mapIntent.putExtra("type", placeType);
                    mapIntent.putExtra("type_2", serviceTitle);
                    startActivity(mapIntent);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
