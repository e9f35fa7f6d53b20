/*
 * Shows, on a Google map, the latest reported position of a tracking device that the user picks
 * from an auto-complete list. Once the map fragment delivers its map and the map finishes loading,
 * the cached login supplies the cell number and pin code used to load the device list, which is
 * sorted and bound to the input. Picking a device sends one of two requests, depending on its
 * device type, and a successful reply adds a marker with a multi-line info window and animates the
 * camera to it. The fields hold state shared across the nested callbacks: the map, the device
 * list, the selection, the current progress dialog and the message dialog builder. Every network
 * reply path dismisses the progress dialog before it does anything else, and the reset button
 * clears the map and the input text.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.PT.Data;
import com.dortavik.main.Models.PT.PT2_Location;
import com.dortavik.main.Models.PT.Pt_GetRealTimeData;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.TrackerNameComparator;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.map.MapFragmentHelper;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The state is kept in fields rather than locals because the anonymous callbacks below read and
 * overwrite it long after onCreate has returned.
 */
public class All_Device_Location extends AppCompatActivity {
   SupportMapFragment mapFragment;
   Button resetButton;
   GoogleMap googleMap;
   /**
    * onCreate starts this as an empty list, and it is replaced only by a loaded list with at least
    * one entry, so the touch listener's size check always has a list to read.
    */
   ArrayList<Data> devices;
   AutoCompleteTextView deviceInput;
   ArrayAdapter<Data> deviceAdapter;
   /**
    * Set on each item click and read right away by the request that follows, which takes the
    * tracker id from it.
    */
   Data selectedDevice;
   /**
    * Every error path rebuilds this builder before showing it, so the builder made in onCreate,
    * with its own title, is never the one displayed by the paths shown here.
    */
   MaterialDialog.Builder dialogBuilder;
   /**
    * Holds whatever dialog showProgressDialog last returned. onPause and each reply callback
    * dismiss it, and each call sits in its own try so a failed show or dismiss never stops the
    * steps after it.
    */
   ProgressDialog progressDialog;

    /**
     * Dismisses a progress dialog still showing when the activity leaves the foreground.
     * super.onPause is reached on both the normal and the exception path, because Android requires
     * the superclass call.
     */
    @Override
    public void onPause() {
        try {
            AppUtils.dismissProgressDialog(this.progressDialog);
            super.onPause();
        } catch (Exception unused) {
            super.onPause();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_device_location);
        this.dialogBuilder = DialogUtils.buildMessageDialog(this, "Personal Trakking Devices", ErrorMessage.NoDataAvailable.toString(), "OK");
        this.devices = new ArrayList<>();
        this.deviceInput = (AutoCompleteTextView) findViewById(R.id.spinner_devicetype);
        getWindow().setSoftInputMode(2);
        this.resetButton = (Button) findViewById(R.id.pt_btn_reset);
        this.mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pt_map);
        // Map work is deferred: the helper's callback stores the map, and the device list loads
        // only inside onMapLoaded. This means googleMap is already set in every listener installed
        // from there on, but not in the reset button listener, which is installed outside this
        // chain.
        new MapFragmentHelper().attachMapCallback(this.mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                All_Device_Location.this.googleMap = googleMap;
                All_Device_Location.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // The cached login's cell number and pin code are the only credentials
                        // passed to loadPtDevices.
                        LoginInfo loginInfo = LoginInfoCache.getLoginInfo(All_Device_Location.this);
                        try {
                            // The progress dialog goes up before the load starts, and any
                            // exception from showing it is ignored so the load still runs.
                            All_Device_Location.this.progressDialog = AppUtils.showProgressDialog(All_Device_Location.this, All_Device_Location.this.progressDialog);
                        } catch (Exception unused) {
                        }
                        // The success callback receives the device list. The error callback
                        // receives a message string that is never shown; a fixed message is used
                        // instead.
                        new VehicleRepository().loadPtDevices(loginInfo.getCell_Number(), loginInfo.getPin_Code(), All_Device_Location.this, new VehicleRepository.PtDevicesCallback() {
                            @Override
                            public void onDevicesLoaded(ArrayList<Data> loadedDevices) {
                                try {
                                    AppUtils.dismissProgressDialog(All_Device_Location.this.progressDialog);
                                } catch (Exception unused) {
                                }
                                try {
                                    // A null list throws NullPointerException at size() and lands
                                    // in the catch below, which shows the no-data message. An
                                    // empty list does nothing at all, so the input is left with no
                                    // adapter and no message appears.
                                    if (loadedDevices.size() > 0) {
                                        All_Device_Location.this.devices = loadedDevices;
                                        // The list is sorted in place with TrackerNameComparator
                                        // before binding, and the adapter wraps this same list, so
                                        // the dropdown follows the comparator's order.
                                        Collections.sort(All_Device_Location.this.devices, new TrackerNameComparator());
                                        All_Device_Location.this.deviceAdapter = new ArrayAdapter<>(All_Device_Location.this, android.R.layout.simple_dropdown_item_1line, All_Device_Location.this.devices);
                                        All_Device_Location.this.deviceAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                                        All_Device_Location.this.deviceInput.setAdapter(All_Device_Location.this.deviceAdapter);
                                        // A threshold of 1 starts filtering suggestions after one
                                        // typed character. The touch listener below opens the full
                                        // list without any typing.
                                        All_Device_Location.this.deviceInput.setThreshold(1);
                                    }
                                } catch (NullPointerException unused2) {
                                    All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.NoDataAvailable.toString(), "OK");
                                    // A dialog is shown only while the window has focus. Without
                                    // focus, a toast replaces it and the activity finishes at
                                    // once.
                                    if (All_Device_Location.this.hasWindowFocus()) {
                                        All_Device_Location.this.dialogBuilder.show();
                                    } else {
                                        Toast.makeText(All_Device_Location.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                        All_Device_Location.this.finish();
                                    }
                                    // The positive callback is set on the builder after its show
                                    // call and is set to dismiss the dialog and finish the
                                    // activity.
                                    All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                            materialDialog.dismiss();
                                            All_Device_Location.this.finish();
                                        }
                                    });
                                }
                            }
                        }, new VehicleRepository.DeviceErrorCallback() {
                            @Override
                            public void onError(String error) {
                                try {
                                    AppUtils.dismissProgressDialog(All_Device_Location.this.progressDialog);
                                } catch (Exception unused) {
                                }
                                // The repository's error text is ignored; the CouldntComplete
                                // message is shown whatever went wrong.
                                All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.CouldntComplete.toString(), "OK");
                                if (All_Device_Location.this.hasWindowFocus()) {
                                    All_Device_Location.this.dialogBuilder.show();
                                } else {
                                    Toast.makeText(All_Device_Location.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                    All_Device_Location.this.finish();
                                }
                                All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        materialDialog.dismiss();
                                        All_Device_Location.this.finish();
                                    }
                                });
                            }
                        });
                        // This listener is attached as soon as the load starts, not when it
                        // completes, so a touch before the list arrives sees the initial empty
                        // list and opens nothing. Returning false lets the view still handle the
                        // touch itself, including focus and cursor placement.
                        All_Device_Location.this.deviceInput.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (All_Device_Location.this.devices.size() > 0) {
                                    All_Device_Location.this.deviceInput.showDropDown();
                                }
                                return false;
                            }
                        });
                        All_Device_Location.this.deviceInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The item is read from the parent's adapter, whose contents
                                // follow the current filter. Reading by position here gives the
                                // item shown in the filtered dropdown, whereas indexing devices
                                // directly could pick a different entry once the user has typed.
                                All_Device_Location.this.selectedDevice = (Data) parent.getItemAtPosition(position);
                                // The match is exact and case-sensitive: only "PT" takes the
                                // login-then-real-time path, and every other type string goes to
                                // the else branch.
                                if (All_Device_Location.this.selectedDevice.getDeviceType().equals("PT")) {
                                    // The ImHereClient callback supplies the base URL and pin id
                                    // needed by the next request. The progress dialog appears only
                                    // once that callback fires, not while waiting for it.
                                    new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
                                        @Override
                                        public void onLogin(String baseUrl, String pinId) {
                                            try {
                                                All_Device_Location.this.progressDialog = AppUtils.showProgressDialog(All_Device_Location.this, All_Device_Location.this.progressDialog);
                                            } catch (Exception unused) {
                                            }
                                            // The request goes through the sync service and
                                            // carries the pin id, the base URL and the selected
                                            // tracker id. enqueue runs it asynchronously, and the
                                            // callback below handles the reply.
                                            ApiClient.createSyncService().create(TrackMeApi.class).getRealTimeData(pinId, baseUrl, All_Device_Location.this.selectedDevice.getTrackerId()).enqueue(new Callback<Pt_GetRealTimeData>() {
                                                @Override
                                                public void onResponse(Call<Pt_GetRealTimeData> call, Response<Pt_GetRealTimeData> response) {
                                                    try {
                                                        AppUtils.dismissProgressDialog(All_Device_Location.this.progressDialog);
                                                    } catch (Exception unused) {
                                                    }
                                                    // Only exactly 200 counts as success. Any other
                                                    // code, for example 204 or 404, gets the no-data
                                                    // message.
                                                    if (response.code() == 200) {
                                                        try {
                                                            // If the body or its data is null, the accessors
                                                            // below throw inside this try, and the catch turns
                                                            // that into the CouldntComplete message.
                                                            Pt_GetRealTimeData resp = response.body();
                                                            // The title is the input's current text, which after
                                                            // a pick holds the chosen item's string form. A
                                                            // reply with battery 80 gives the snippet
                                                            // "Date-Time: <time>\nLocation: <address>\nBattery:
                                                            // 80 %". Each pick adds another marker, and earlier
                                                            // markers stay until reset clears the map.
                                                            All_Device_Location.this.googleMap.addMarker(new MarkerOptions().position(new LatLng(resp.getData().getLat(), resp.getData().getLng())).title(All_Device_Location.this.deviceInput.getText().toString()).snippet("Date-Time: " + resp.getData().getDateTime() + "\nLocation: " + resp.getData().getAddress() + "\nBattery: " + resp.getData().getBattery() + " %")).showInfoWindow();
                                                            // Uses the same coordinates as the marker, with 30
                                                            // and 12 passed as tilt and zoom.
                                                            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(resp.getData().getLat(), resp.getData().getLng())).tilt(30.0f).zoom(12.0f).build();
                                                            // animateCamera moves the view smoothly to the new
                                                            // position instead of jumping there.
                                                            All_Device_Location.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                                        } catch (Exception unused2) {
                                                            // For a failure while reading the reply or drawing
                                                            // the marker, the builder's positive callback
                                                            // finishes the activity, unlike the non-200 path
                                                            // below, which only dismisses.
                                                            All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.CouldntComplete.toString(), "OK");
                                                            // There is no else branch here: without window
                                                            // focus, neither a dialog nor a toast appears and
                                                            // the activity stays open.
                                                            if (All_Device_Location.this.hasWindowFocus()) {
                                                                All_Device_Location.this.dialogBuilder.show();
                                                            }
                                                            All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                                    materialDialog.dismiss();
                                                                    All_Device_Location.this.finish();
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        // For a non-200 code, the builder's positive
                                                        // callback only dismisses, so another device can be
                                                        // picked. Without window focus, the toast-and-finish
                                                        // branch closes the activity instead.
                                                        All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.NoDataAvailable.toString(), "OK");
                                                        if (All_Device_Location.this.hasWindowFocus()) {
                                                            All_Device_Location.this.dialogBuilder.show();
                                                        } else {
                                                            Toast.makeText(All_Device_Location.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                                            All_Device_Location.this.finish();
                                                        }
                                                        All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                                materialDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                }

                                                // Retrofit calls this when no usable response
                                                // arrived, such as a network error or a body that
                                                // could not be converted. It is shown as no-data,
                                                // the same as a non-200 code.
                                                @Override
                                                public void onFailure(Call<Pt_GetRealTimeData> call, Throwable t) {
                                                    try {
                                                        AppUtils.dismissProgressDialog(All_Device_Location.this.progressDialog);
                                                    } catch (Exception unused) {
                                                    }
                                                    All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.NoDataAvailable.toString(), "OK");
                                                    if (All_Device_Location.this.hasWindowFocus()) {
                                                        All_Device_Location.this.dialogBuilder.show();
                                                    } else {
                                                        Toast.makeText(All_Device_Location.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                                        All_Device_Location.this.finish();
                                                    }
                                                    All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                            materialDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            });
                                            // The adapter is installed right after the request is
                                            // enqueued, before any reply, and replaces whatever
                                            // adapter the map had. Both branches install the same
                                            // layout, so the result does not depend on which
                                            // branch set it last.
                                            All_Device_Location.this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                                                @Override
                                                public View getInfoWindow(Marker marker) {
                                                    // Returning null here makes the map keep its default
                                                    // window frame and call getInfoContents for the
                                                    // inner content.
                                                    return null;
                                                }

                                                @Override
                                                public View getInfoContents(Marker marker) {
                                                    // The snippet strings built above contain line
                                                    // breaks; a plain TextView in a vertical layout
                                                    // shows each on its own line, with the marker's title
                                                    // text above.
                                                    LinearLayout info = new LinearLayout(All_Device_Location.this);
                                                    info.setOrientation(LinearLayout.VERTICAL);
                                                    // New views are built on every call, and the map
                                                    // draws the returned view as an image, so nothing
                                                    // created here has to be kept.
                                                    TextView title = new TextView(All_Device_Location.this);
                                                    title.setTextColor(Color.BLACK);
                                                    title.setGravity(Gravity.CENTER);
                                                    title.setTypeface(null, Typeface.BOLD);
                                                    title.setText(marker.getTitle());
                                                    TextView snippet = new TextView(All_Device_Location.this);
                                                    snippet.setTextColor(Color.GRAY);
                                                    snippet.setText(marker.getSnippet());
                                                    info.addView(title);
                                                    info.addView(snippet);
                                                    return info;
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // The non-PT path has no login step, so the progress dialog
                                    // appears as soon as the item is picked.
                                    try {
                                        All_Device_Location.this.progressDialog = AppUtils.showProgressDialog(All_Device_Location.this, All_Device_Location.this.progressDialog);
                                    } catch (Exception unused) {
                                    }
                                    // This request goes through the upload service and carries
                                    // only the fixed action name "GetNewestLocation" and the
                                    // tracker id, with no pin id or base URL.
                                    ApiClient.createUploadService().create(TrackMeApi.class).getPt2LocationByNumber("GetNewestLocation", All_Device_Location.this.selectedDevice.getTrackerId()).enqueue(new Callback<PT2_Location>() {
                                        @Override
                                        public void onResponse(Call<PT2_Location> call, Response<PT2_Location> response) {
                                            try {
                                                AppUtils.dismissProgressDialog(All_Device_Location.this.progressDialog);
                                            } catch (Exception unused) {
                                            }
                                            if (response.code() == 200) {
                                                try {
                                                    PT2_Location loc = response.body();
                                                    // The marker is kept so showInfoWindow() can be called on it
                                                    // after the camera update, while the PT path calls
                                                    // showInfoWindow() before moving the camera.
                                                    Marker marker = All_Device_Location.this.googleMap.addMarker(new MarkerOptions().position(new LatLng(loc.getLatitude(), loc.getLongitude())).title(All_Device_Location.this.deviceInput.getText().toString()).snippet("Date-Time: " + loc.getDateTime() + "\nLocation: " + loc.getLocate() + "\nAccount Status: " + loc.getAccStatus()));
                                                    CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(loc.getLatitude(), loc.getLongitude())).tilt(30.0f).zoom(12.0f).build();
                                                    All_Device_Location.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                                    marker.showInfoWindow();
                                                } catch (Exception unused2) {
                                                    // As on the PT path, a failure while reading the
                                                    // reply or drawing the marker sets the builder's
                                                    // positive callback to dismiss the dialog and finish
                                                    // the activity.
                                                    All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.CouldntComplete.toString(), "OK");
                                                    if (All_Device_Location.this.hasWindowFocus()) {
                                                        All_Device_Location.this.dialogBuilder.show();
                                                    }
                                                    All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                            materialDialog.dismiss();
                                                            All_Device_Location.this.finish();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // As on the PT path, a non-200 code shows no-data
                                                // with a callback that only dismisses, or shows a
                                                // toast and finishes when the window lacks focus.
                                                All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.NoDataAvailable.toString(), "OK");
                                                if (All_Device_Location.this.hasWindowFocus()) {
                                                    All_Device_Location.this.dialogBuilder.show();
                                                } else {
                                                    Toast.makeText(All_Device_Location.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                                    All_Device_Location.this.finish();
                                                }
                                                All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                        materialDialog.dismiss();
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<PT2_Location> call, Throwable t) {
                                            try {
                                                AppUtils.dismissProgressDialog(All_Device_Location.this.progressDialog);
                                            } catch (Exception unused) {
                                            }
                                            // Unlike the PT failure path, there is no
                                            // toast-and-finish branch: without window focus
                                            // nothing is shown and the activity stays open.
                                            All_Device_Location.this.dialogBuilder = DialogUtils.buildMessageDialog(All_Device_Location.this, "Device Location", ErrorMessage.NoDataAvailable.toString(), "OK");
                                            if (All_Device_Location.this.hasWindowFocus()) {
                                                All_Device_Location.this.dialogBuilder.show();
                                            }
                                            All_Device_Location.this.dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                    // This is the same adapter as on the PT path, installed before
                                    // the reply arrives and replacing any earlier one.
                                    All_Device_Location.this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                                        @Override
                                        public View getInfoWindow(Marker marker) {
                                            return null;
                                        }

                                        @Override
                                        public View getInfoContents(Marker marker) {
                                            // This builds the same two-line layout as the PT path:
                                            // a bold, centred black title over a gray snippet
                                            // whose line breaks are kept.
                                            LinearLayout info = new LinearLayout(All_Device_Location.this);
                                            info.setOrientation(LinearLayout.VERTICAL);
                                            TextView title = new TextView(All_Device_Location.this);
                                            title.setTextColor(Color.BLACK);
                                            title.setGravity(Gravity.CENTER);
                                            title.setTypeface(null, Typeface.BOLD);
                                            title.setText(marker.getTitle());
                                            TextView snippet = new TextView(All_Device_Location.this);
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
        });
        // Reset leaves the selected device, the adapter and the loaded list untouched, so the same
        // device can be picked again at once.
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // clear removes every marker from the map, including those left by earlier
                    // picks. If this is pressed before the map callback has stored googleMap, the
                    // call throws NullPointerException, and the catch shows a toast instead.
                    All_Device_Location.this.googleMap.clear();
                    All_Device_Location.this.deviceInput.setText("");
                } catch (NullPointerException unused) {
                    Toast.makeText(All_Device_Location.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
