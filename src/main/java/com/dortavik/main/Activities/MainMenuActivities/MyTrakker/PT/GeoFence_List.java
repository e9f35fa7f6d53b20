/*
 * Lets the user pick a tracker device from a dropdown, lists that device's geofences, and offers
 * to show or delete one, or to start creating a new one. onCreate loads the devices into
 * deviceAdapter. Picking a device sets selectedDevice and calls loadPtGeofences for type "PT" or
 * loadGeofences for any other type. Each loader fills its own list and adapter into the one shared
 * ListView. The add button opens Create_GeoFence for result with request code 1, and
 * onActivityResult reloads the returned device's list. selectedDevice is the shared state that
 * decides which model class the rows hold and which server call deletes them, and the loaders drop
 * responses for a device that is no longer selected.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.PT.Data;
import com.dortavik.main.Models.PT.GeoFence_PT1;
import com.dortavik.main.Models.PT._GeoFence_PT2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.TrackerNameComparator;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoFence_List extends BaseActivity2 {

    /**
     * Dropdown of devices. The add button checks its typed text against selectedDevice before
     * using the device.
     */
    AutoCompleteTextView deviceSelect;
    /**
     * Shared by both loaders: it holds either ptAdapter or geofenceAdapter, whichever loaded last,
     * and is cleared at the start of each load.
     */
    ListView geofenceList;
    FloatingActionButton addButton;

    /**
     * Shown when the loaded list is empty. The loaders and the delete callbacks set it from the
     * current list size.
     */
    TextView emptyView;

    /**
     * Rebuilt on each successful loadPtGeofences. It wraps ptGeofences itself, so removing from
     * that list and calling notifyDataSetChanged updates the rows.
     */
    ArrayAdapter<GeoFence_PT1.Data> ptAdapter;
    /**
     * Rebuilt by loadGeofences around the geofences list, so the delete callback can remove from
     * the list and notify.
     */
    ArrayAdapter<_GeoFence_PT2> geofenceAdapter;
    /**
     * Set when Show or Delete is chosen for a row of a non-"PT" device. The delete callback reads
     * it when the response arrives and removes that object from geofences.
     */
    _GeoFence_PT2 selectedGeofence;
    /**
     * Set when Show or Delete is chosen for a row of a "PT" device.
     */
    GeoFence_PT1.Data selectedPtGeofence;

    /**
     * The list object taken from the response body, kept so a delete can remove the entry in
     * place.
     */
    ArrayList<GeoFence_PT1.Data> ptGeofences;

    /**
     * Reused for every message dialog; each error path overwrites it with a new builder.
     */
    MaterialDialog.Builder dialog;

    /**
     * Read from the cache in onCreate and used for the cell number and pin code when loading
     * devices.
     */
    LoginInfo loginInfo;

    /**
     * Passed into AppUtils.showProgressDialog and replaced by its return value, so later dismiss
     * calls act on the dialog that is showing.
     */
    ProgressDialog progressDialog;

    /**
     * Backs the dropdown. It is also passed to AppUtils.adapterContains to check that the typed
     * text names a listed device.
     */
    ArrayAdapter<Data> deviceAdapter;
    /**
     * Set only by the dropdown's item click. Both loaders compare their tracker id with it before
     * touching the UI.
     */
    Data selectedDevice;
    /**
     * Starts empty so the touch listener's size check has a list before the devices load. The load
     * callback may replace it with whatever the repository passed, including null.
     */
    ArrayList<Data> devices = new ArrayList<Data>();
/**
 * Built fresh by loadGeofences from the JSON array; the non-"PT" delete removes from it.
 */
ArrayList<_GeoFence_PT2> geofences;
    /**
     * Labels for the row action dialog. A selection is matched by its label text rather than by
     * its position, so reordering these adds does not change what each action does.
     */
    ArrayList<String> actionItems = new ArrayList<String>();

    /**
     * Loads geofences for a "PT" device. It first obtains credentials through ImHereClient, then
     * sends getGeoFences with the pin code, cell number and tracker id, and fills ptGeofences and
     * ptAdapter from the typed GeoFence_PT1 body.
     */
    public void loadPtGeofences(String TrackId) {

        // Clears the rows at once so the previous device's geofences are not shown while the
        // request runs.
        geofenceList.setAdapter(null);

        // The request is only sent from inside onLogin, because the pin code and cell number come
        // from this callback.
        new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
            @Override
            public void onLogin(String Cell_Number, String Pin_Code) {

                ApiClient.createSyncService()
                        .create(TrackMeApi.class)
                        .getGeoFences(Pin_Code, Cell_Number, TrackId)
                        .enqueue(new Callback<GeoFence_PT1>() {
                            @Override
                            public void onResponse(Call<GeoFence_PT1> call, Response<GeoFence_PT1> response) {

                                // Discards a response for a device that is no longer selected.
                                // Example: pick device A, then B before A's reply arrives; A's
                                // TrackId differs from B's tracker id, so A's list is never shown.
                                if (selectedDevice == null || !TrackId.equals(selectedDevice.getTrackerId())) {
                                    return;
                                }

                                // Only HTTP 200 is parsed; any other code shows the
                                // couldn't-complete dialog.
                                if (response.code() == 200) {

                                    // Catches any Exception, so a null body or a null login status
                                    // (NullPointerException) also ends in the couldn't-complete
                                    // dialog.
                                    try {

                                        GeoFence_PT1 fencePT1 = response.body();

                                        // A login status of "1" counts as success. Any other value
                                        // shows the offline toast and leaves the list cleared,
                                        // with emptyView unchanged.
                                        if (fencePT1.getLoginStatus().equals("1")) {

                                            // Kept in the field so a later delete can remove the
                                            // entry from this same list.
                                            ptGeofences = fencePT1.getData();

                                            // ArrayAdapter fills android.R.id.text1 with each
                                            // item's toString(), so row text comes from
                                            // GeoFence_PT1.Data.toString().
                                            ptAdapter = new ArrayAdapter<GeoFence_PT1.Data>(GeoFence_List.this, android.R
                                                    .layout.simple_list_item_1
                                                    , android.R.id.text1, ptGeofences);
                                            geofenceList.setAdapter(ptAdapter);

                                            // An empty data list shows emptyView instead of a
                                            // blank list.
                                            if (ptGeofences.size() != 0) {

                                                emptyView.setVisibility(View.GONE);
                                            } else {

                                                emptyView.setVisibility(View.VISIBLE);
                                            }
                                        } else {

                                            Toast.makeText(GeoFence_List.this, "Device is Offline..", Toast.LENGTH_SHORT).show

                                                    ();
                                        }
                                    } catch (Exception e) {
                                        // A failure while handling a 200 reply builds the
                                        // couldn't-complete message.
                                        dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                        // When the window lacks focus, the dialog is built but not
                                        // shown and the activity is not finished, so the screen
                                        // stays with a cleared list.
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        // The callback set on this builder dismisses the dialog
                                        // and finishes the activity.
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                materialDialog.dismiss();

                                                finish();
                                            }
                                        });
                                    }

                                } else {
                                    // Any non-200 status takes this path, with the same message
                                    // and handling as a parse failure.
                                    dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                    if (hasWindowFocus()) {
                                        dialog.show();
                                    }
                                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                            materialDialog.dismiss();

                                            finish();
                                        }
                                    });
                                }
                            }

                            // Retrofit calls this for network errors or when the call cannot
                            // complete.
                            @Override
                            public void onFailure(Call<GeoFence_PT1> call, Throwable t) {
                                // Unlike onResponse, there is no check against selectedDevice
                                // here, so a failed request for an earlier device still raises
                                // this dialog.
                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofences", ErrorMessage.Unabletogetthedatafromtheserver.toString(), "OK");
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                // The callback set here dismisses the dialog and finishes the
                                // activity.
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                        finish();
                                    }
                                });

                            }
                        });
            }
        });

    }

    /**
     * Loads geofences for a non-"PT" device. It calls getDeviceStatus with the "GetGeoFence"
     * action on the upload service, parses the raw body with org.json into _GeoFence_PT2 objects,
     * and puts them in geofences and geofenceAdapter.
     */
    public void loadGeofences(String trackerId) {

        // Clears the previous rows before the request, as in loadPtGeofences.
        geofenceList.setAdapter(null);

        try {
            // A failure to show the progress dialog is ignored, and the request is still sent.
            progressDialog = AppUtils.showProgressDialog(GeoFence_List.this, progressDialog);
        } catch (Exception ex) {

        }
        // Unlike the "PT" path, this needs no credentials step; only the tracker id is sent.
        ApiClient.createUploadService()
                .create(TrackMeApi.class)
                .getDeviceStatus("GetGeoFence", trackerId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // Dismissed before the staleness check, so the progress dialog also
                            // goes away for responses that are then discarded.
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception ex) {

                        }

                        // Drops the reply if another device was picked while the request was
                        // running, or if no device is selected.
                        if (selectedDevice == null || !trackerId.equals(selectedDevice.getTrackerId())) {
                            return;
                        }

                        // Only HTTP 200 is parsed; any other status gives the couldn't-complete
                        // dialog.
                        if (response.code() == 200) {

                            try {

                                // The body is read once as a string, and string() can throw the
                                // IOException caught below.
                                JSONObject object = new JSONObject(response.body().string());

                                // "Geo-Fence" holds either a marker string or an array. For an
                                // array, Android's getString returns the array's JSON text, which
                                // never equals the marker, so control reaches the parsing branch.
                                if (object.getString("Geo-Fence").equals("No Geo-Fence")) {

                                    // For the marker case, the list stays cleared from the start
                                    // of the load and emptyView is shown.
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {

                                    // Throws JSONException if the value is any other string, which
                                    // ends in the couldn't-complete dialog.
                                    JSONArray geofenceJsonArray = object.getJSONArray("Geo-Fence");

                                    // A new list for each load, so rows from a previous device
                                    // never mix in.
                                    geofences = new ArrayList<_GeoFence_PT2>();

                                    // Each element must carry Name, Radius, Center and Status. One
                                    // missing key throws JSONException and aborts the whole load,
                                    // not just that entry.
                                    for (int i = 0; i < geofenceJsonArray.length(); i++) {

                                        JSONObject geofenceObject = geofenceJsonArray.getJSONObject(i);

                                        _GeoFence_PT2 geoFence = new _GeoFence_PT2();

                                        // All four fields are copied as strings without parsing.
                                        // Name is also the key the delete request sends.
                                        geoFence.setName(geofenceObject.getString("Name"));
                                        geoFence.setRadius(geofenceObject.getString("Radius"));
                                        geoFence.setCenter(geofenceObject.getString("Center"));
                                        geoFence.setStatus(geofenceObject.getString("Status"));

                                        geofences.add(geoFence);

                                    }

                                    // Row text comes from _GeoFence_PT2.toString() through
                                    // android.R.id.text1.
                                    geofenceAdapter = new ArrayAdapter<_GeoFence_PT2>(GeoFence_List.this, android
                                            .R.layout
                                            .simple_list_item_1
                                            , android.R.id.text1, geofences);
                                    geofenceList.setAdapter(geofenceAdapter);

                                    // An empty array, such as {"Geo-Fence":[]}, takes the else
                                    // branch and shows emptyView.
                                    if (geofenceJsonArray.length() != 0) {

                                        emptyView.setVisibility(View.GONE);
                                    } else {

                                        emptyView.setVisibility(View.VISIBLE);
                                    }

                                }

                            } catch (JSONException e) {
                                // A JSON error shows the couldn't-complete dialog; its callback
                                // finishes the activity.
                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage
                                        .CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                        finish();
                                    }
                                });

                                // The stack trace is printed to the log in addition to the dialog.
                                e.printStackTrace();
                            } catch (IOException e) {
                                // Reading the body failed; handled the same way as a JSON error.
                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage
                                        .CouldntComplete.toString(), "OK");
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        materialDialog.dismiss();
                                        finish();
                                    }
                                });
                                e.printStackTrace();
                            }
                        } else {
                            // Any non-200 status shows the same dialog.
                            dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete
                                    .toString(), "OK");
                            if (hasWindowFocus()) {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    materialDialog.dismiss();
                                    finish();
                                }
                            });

                        }
                    }

                    // There is no staleness check on failure, so a failed request for an earlier
                    // device still shows the dialog.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        try {
                            // Dismissed first so the progress dialog does not stay under the error
                            // dialog.
                            AppUtils.dismissProgressDialog(progressDialog);
                        } catch (Exception ex) {

                        }
                        dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage
                                .CouldntComplete.toString(), "OK");
                        if (hasWindowFocus()) {
                            dialog.show();
                        }
                        // The callback set here dismisses the dialog and finishes the activity.
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                materialDialog.dismiss();
                                finish();
                            }
                        });

                    }
                });

    }

    /**
     * Reloads the list after Create_GeoFence returns, using the device type and tracker id it
     * hands back rather than selectedDevice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the one used by the add button. resultCode is not checked; if the
        // activity returns without data, data.getExtras() throws, the exception is swallowed, and
        // nothing reloads.
        if (requestCode == 1) {

            try {

                // The extras are read under "DvcType" and "trackid", so the returning activity
                // must set exactly these keys.
                String dvcType = data.getExtras().getString("DvcType");
                String trackid = data.getExtras().getString("trackid");

                // "PT" selects the credential-based loader; any other type uses loadGeofences. A
                // null dvcType throws and is swallowed by the catch.
                if (dvcType.equals("PT")) {

                    // Hidden before reloading; the loader sets it again from the new result.
                    emptyView.setVisibility(View.GONE);
                    // The loader discards the reply unless trackid equals selectedDevice's tracker
                    // id.
                    loadPtGeofences(trackid);
                } else {

                    emptyView.setVisibility(View.GONE);
                    loadGeofences(trackid);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds the screen, starts the device load, and wires the add button, dropdown and list
     * listeners. The listeners depend on state that the device load and a dropdown pick fill in
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geofence_list);

        // Its cell number and pin code are used below to load the device list.
        loginInfo = LoginInfoCache.getLoginInfo(this);

        // Added in this order, so the action dialog lists Delete before Show.
        actionItems.add("Delete Geofence");
        actionItems.add("Show Geofence");

        deviceSelect = (AutoCompleteTextView) findViewById(R.id.usu_tv_vehicle_select);
        geofenceList = (ListView) findViewById(R.id.usu_listview);
        emptyView = (TextView) findViewById(R.id.tv_empty_page);

        deviceSelect.setHint("Select Device");

        // setSupportActionBar is called before setting the title and the Up options, which need
        // the action bar to exist.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_list_geo);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Geofences");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        // Sets the Intercom messenger's bottom padding for this screen through the Intercom SDK.
        Intercom.client().setBottomPadding(200);
        addButton = (FloatingActionButton) findViewById(R.id.fb_add_user);

        // Opens Create_GeoFence only for a device actually picked from the dropdown.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedDevice is set only by the dropdown's item-click listener, so the typed
                // text must also name that picked device before its extras are used below.
                if (deviceSelect.getText().length() == 0 || !AppUtils.adapterContains(deviceAdapter, deviceSelect.getText()
                        .toString()) || selectedDevice == null
                        || !selectedDevice.toString().equals(deviceSelect.getText().toString())) {

                    // Covers empty text, text that matches no device, no pick yet, and text edited
                    // after a pick.
                    Toast.makeText(GeoFence_List.this, "Please Choose a device first.", Toast.LENGTH_SHORT).show();
                } else {

                    // Request code 1 routes the result to onActivityResult, which reloads the list
                    // for the returned device.
                    Intent intent = new Intent(GeoFence_List.this, Create_GeoFence.class);
                    // The device type, tracker id and SIM number are passed as extras for
                    // Create_GeoFence to read.
                    intent.putExtra("dvctype", selectedDevice.getDeviceType());
                    intent.putExtra("trackid", selectedDevice.getTrackerId());
                    intent.putExtra("sim", selectedDevice.getSimNumber());

                    startActivityForResult(intent, 1);
                }


            }
        });

        VehicleRepository vehicleRepository = new VehicleRepository();

        // Shown before the device load. The success and error callbacks each try to dismiss it.
        progressDialog = AppUtils.showProgressDialog(GeoFence_List.this, progressDialog);

        // Loads the devices with the cached credentials. onDevicesLoaded fills the dropdown, and
        // onError reports the failure.
        vehicleRepository.loadPtDevices(loginInfo.getCell_Number(), loginInfo.getPin_Code(), this,
                new VehicleRepository.PtDevicesCallback() {

                    @Override
                    public void onDevicesLoaded(ArrayList<Data> devices) {

                        // Dismissing is wrapped so a problem with the progress dialog cannot stop
                        // the list from being set up.
                        try {

                            AppUtils.dismissProgressDialog(progressDialog);
                        }catch (Exception e){

                        }
                        // Stored before the size check, so a null list is kept in the field, and
                        // the touch listener later hits its catch.
                        GeoFence_List.this.devices = devices;

                        try {

                            // A null list throws NullPointerException here, which the catch below
                            // turns into the no-data dialog.
                            if (GeoFence_List.this.devices.size() > 0) {

                                // Sorts the same list object the field now holds, so the adapter
                                // shows devices in TrackerNameComparator order.
                                Collections.sort(devices, new TrackerNameComparator());

                                deviceAdapter = new ArrayAdapter<Data>(GeoFence_List.this, android.R.layout
                                        .simple_dropdown_item_1line, GeoFence_List.this.devices);
                                deviceSelect.setAdapter(deviceAdapter);
                                // Suggestions appear after one typed character. Touching the field
                                // also opens the dropdown through the touch listener below.
                                deviceSelect.setThreshold(1);
                            } else {

                                // With no devices, there is nothing to pick, so the screen only
                                // offers to close.
                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence",
                                        ErrorMessage.NoDataAvailable.toString(), "OK");
                                // With focus, the dialog is shown; without it, a toast is shown
                                // and the activity finishes at once.
                                if (hasWindowFocus()) {
                                    dialog.show();
                                } else {
                                    Toast.makeText(GeoFence_List.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                // The callback set here finishes the activity.
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        finish();

                                    }
                                });
                            }
                        } catch (NullPointerException e) {
                            // Also catches any other NullPointerException from inside the block
                            // and shows the same no-data handling.
                            dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence",
                                    ErrorMessage.NoDataAvailable.toString(), "OK");
                            if (hasWindowFocus()) {
                                dialog.show();
                            } else {
                                Toast.makeText(GeoFence_List.this, "No Data Available", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    finish();

                                }
                            });
                        }
                    }
                }, new VehicleRepository.DeviceErrorCallback() {
                    // The error text is not used; the dialog always shows the couldn't-complete
                    // message.
                    @Override
                    public void onError(String error) {

                        try {

                            AppUtils.dismissProgressDialog(progressDialog);
                        }catch (Exception e){

                        }
                        dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence",
                                ErrorMessage.CouldntComplete.toString(), "OK");
                        if (hasWindowFocus()) {
                            dialog.show();
                        } else {
                            // The no-focus fallback shows a "No Data Available" toast and finishes
                            // the activity, even though the dialog's message differs.
                            Toast.makeText(GeoFence_List.this, "No Data Available", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                finish();

                            }
                        });

                    }
                });

        // Opens the full device list on touch, so the user need not type first.
        deviceSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {

                    // A null devices list throws here, and the catch shows a toast instead.
                    if (GeoFence_List.this.devices.size() > 0) {

                        deviceSelect.showDropDown();
                    }
                } catch (Exception e) {

                    Toast.makeText(GeoFence_List.this, "No data Available..", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the field still handle the touch normally, for focus and
                // the cursor.
                return false;
            }
        });

        // The only place selectedDevice is set. Picking a device starts the load that matches its
        // type.
        deviceSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDevice = (Data) adapterView.getItemAtPosition(i);

                // Only the exact string "PT" uses the credential-based loader; every other type
                // goes to loadGeofences. A null device type throws here.
                if (selectedDevice.getDeviceType().equals("PT")) {

                    loadPtGeofences(selectedDevice.getTrackerId());

                } else {

                    loadGeofences(selectedDevice.getTrackerId());
                }
            }
        });

        // Opens the Show/Delete choice for the tapped row. i is final so the nested callbacks can
        // read the tapped position.
        geofenceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                dialog = DialogUtils.showListDialog("Select Action", actionItems, GeoFence_List.this, new DialogUtils
                        .ItemSelectionListener() {
                    @Override
                    public void onItemSelected(int position) {

                        // Actions are matched by label, so any other label does nothing.
                        if (actionItems.get(position).equals("Show Geofence")) {

                            Intent intent = new Intent(GeoFence_List.this, ShowGeofence.class);
                            // The row cast depends on the list having been filled by the loader
                            // that matches selectedDevice's type.
                            if (selectedDevice.getDeviceType().equals("PT")) {

                                selectedPtGeofence = (GeoFence_PT1.Data) adapterView.getItemAtPosition(i);
                                // The geofence is sent to ShowGeofence as Gson JSON under "POIs",
                                // along with the device type below so the receiver knows which
                                // model the JSON holds.
                                intent.putExtra("POIs", GsonHolder.getGson().toJson(selectedPtGeofence));
                            } else {

                                selectedGeofence = (_GeoFence_PT2) adapterView.getItemAtPosition(i);
                                intent.putExtra("POIs", GsonHolder.getGson().toJson(selectedGeofence));
                            }
                            intent.putExtra("dvctype", selectedDevice.getDeviceType());

                            GeoFence_List.this.startActivity(intent);
                        } else if (actionItems.get(position).equals("Delete Geofence")) {

                            // Each device type is deleted through a different server call.
                            if (selectedDevice.getDeviceType().equals("PT")) {

                                // Kept in a final local so the async callback removes exactly this
                                // object, even if another row is chosen meanwhile.
                                final GeoFence_PT1.Data ptGeofence = (GeoFence_PT1.Data) adapterView.getItemAtPosition(i);
                                selectedPtGeofence = ptGeofence;

                                // As in loadPtGeofences, the delete request is only sent once the
                                // credentials arrive in onLogin.
                                new ImHereClient().sendImHere(new ImHereClient.LoginCallback() {
                                    @Override
                                    public void onLogin(String Cell_Number, String Pin_Code) {

                                        // For "PT" devices, deletion goes through updateAlarm with
                                        // the geofence's alarm id.
                                        ApiClient.createSyncService()
                                                .create(TrackMeApi.class)
                                                .updateAlarm(Pin_Code, Cell_Number,
                                                        ptGeofence.getAlarmId())
                                                .enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                                        // No progress dialog is used on this path, so
                                                        // nothing needs dismissing.
                                                        if (response.code() == 200) {

                                                            try {

                                                                JSONObject object = new JSONObject(response.body()
                                                                        .string());

                                                                // successStatus "1" means deleted. Any other value
                                                                // shows the failure toast and leaves the list
                                                                // unchanged.
                                                                if (object.getString("successStatus").equals("1")) {

                                                                    Toast.makeText(GeoFence_List.this, "Geofence " +
                                                                            "Deleted Successfully !!", Toast
                                                                            .LENGTH_SHORT).show();
                                                                    // The object came from the adapter, so remove finds
                                                                    // it in ptGeofences, and notifying ptAdapter redraws
                                                                    // the rows.
                                                                    ptGeofences.remove(ptGeofence);
                                                                    ptAdapter.notifyDataSetChanged();

                                                                    // Removing the last geofence shows emptyView.
                                                                    if (ptGeofences.size() == 0) {

                                                                        emptyView.setVisibility(View.VISIBLE);
                                                                    } else {

                                                                        emptyView.setVisibility(View.GONE);
                                                                    }
                                                                } else {

                                                                    Toast.makeText(GeoFence_List.this,
                                                                            "Geofence Deletion UnSuccessful.. !!", Toast
                                                                                    .LENGTH_SHORT).show();
                                                                }
                                                            } catch (IOException e) {
                                                                // Reading the body failed: show the
                                                                // couldn't-complete dialog; its callback finishes
                                                                // the activity.
                                                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                if (hasWindowFocus()) {
                                                                    dialog.show();
                                                                }
                                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                                        materialDialog.dismiss();
                                                                        finish();
                                                                    }
                                                                });
                                                                e.printStackTrace();
                                                            } catch (JSONException e) {
                                                                // A malformed JSON body is handled the same way as a
                                                                // read failure.
                                                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                if (hasWindowFocus()) {
                                                                    dialog.show();
                                                                }
                                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                                        materialDialog.dismiss();
                                                                        finish();
                                                                    }
                                                                });
                                                                e.printStackTrace();

                                                            }
                                                        } else {

                                                            // For a non-200 reply, the dialog's callback only
                                                            // dismisses it, so the list stays open. Without
                                                            // focus, a toast is shown and the activity finishes.
                                                            dialog = DialogUtils.buildMessageDialog
                                                                    (GeoFence_List.this,
                                                                            "Create Geofences",
                                                                            ErrorMessage.NoDataAvailable.toString()
                                                                            , "OK");
                                                            if (hasWindowFocus()) {
                                                                dialog.show();
                                                            } else {
                                                                Toast.makeText(GeoFence_List.this,
                                                                        "No Data Available", Toast
                                                                                .LENGTH_SHORT).show();
                                                                finish();
                                                            }
                                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                                    materialDialog.dismiss();

                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                        // A network failure on delete uses the no-data
                                                        // message. Without focus, a toast is shown and the
                                                        // activity finishes at once.
                                                        dialog = DialogUtils.buildMessageDialog
                                                                (GeoFence_List.this,
                                                                        "Geofences",
                                                                        ErrorMessage
                                                                                .NoDataAvailable.toString()
                                                                        , "OK");
                                                        if (hasWindowFocus()) {
                                                            dialog.show();
                                                        } else {
                                                            Toast.makeText(GeoFence_List.this,
                                                                    "No Data Available", Toast
                                                                            .LENGTH_SHORT).show();
                                                            finish();
                                                        }
                                                        // The callback set here dismisses the dialog and
                                                        // finishes the activity.
                                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                                materialDialog.dismiss();
                                                                finish();

                                                            }
                                                        });

                                                    }
                                                });
                                    }
                                });

                            } else {

                                // Stored in the field, which the response callback reads when it
                                // arrives. A second delete started before then would change which
                                // object gets removed.
                                selectedGeofence = (_GeoFence_PT2) adapterView.getItemAtPosition(i);

                                // Non-"PT" deletes use the same upload service as loadGeofences.
                                TrackMeApi trackMeApi = ApiClient
                                        .createUploadService()
                                        .create(TrackMeApi.class);

                                try {

                                    progressDialog = AppUtils.showProgressDialog(GeoFence_List.this, progressDialog);
                                } catch (Exception e) {

                                }
                                // The geofence is identified by the tracker id and its Name, with
                                // "delete" as the operation of the "SaveGeoFence" action.
                                trackMeApi.setWatchFunction("SaveGeoFence", selectedDevice.getTrackerId(), selectedGeofence
                                        .getName(), "delete").enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                        try {

                                            // Dismissed before the status check, so it goes away
                                            // on every reply.
                                            AppUtils.dismissProgressDialog(progressDialog);
                                        }catch (Exception e){

                                        }
                                        if (response.code() == 200) {

                                            try {

                                                JSONObject object = new JSONObject(response.body().string());

                                                // OprResult "1" means deleted. Any other value shows
                                                // "Cannot Delete!!" and keeps the row.
                                                if (object.getString("OprResult").equals("1")) {

                                                    Toast.makeText(GeoFence_List.this, "Deleted Successfully!!", Toast
                                                            .LENGTH_SHORT).show();
                                                    // Removes the object from the list the adapter
                                                    // wraps, then refreshes the rows.
                                                    geofences.remove(selectedGeofence);
                                                    geofenceAdapter.notifyDataSetChanged();

                                                    // Deleting the last entry shows emptyView.
                                                    if (geofences.size() == 0) {

                                                        emptyView.setVisibility(View.VISIBLE);
                                                    } else {

                                                        emptyView.setVisibility(View.GONE);
                                                    }
                                                } else {

                                                    Toast.makeText(GeoFence_List.this, "Cannot Delete!!", Toast
                                                            .LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Parse failure: the dialog's callback finishes the
                                                // activity.
                                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                                if (hasWindowFocus()) {
                                                    dialog.show();
                                                }
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                        materialDialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                                e.printStackTrace();
                                            } catch (IOException e) {
                                                dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                                if (hasWindowFocus()) {
                                                    dialog.show();
                                                }
                                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                        materialDialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // A non-200 reply shows the couldn't-complete dialog,
                                            // and its callback finishes the activity.
                                            dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence", ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (hasWindowFocus()) {
                                                dialog.show();
                                            }
                                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                    materialDialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        try {
                                            AppUtils.dismissProgressDialog(progressDialog);
                                        }catch (Exception e){

                                        }
                                        // Unlike the load failures, this dialog's callback only
                                        // dismisses it, so the user can retry the delete.
                                        dialog = DialogUtils.buildMessageDialog(GeoFence_List.this, "Geofence List",
                                                ErrorMessage.Unabletogetthedatafromtheserver.toString(), "OK");
                                        if (hasWindowFocus()) {
                                            dialog.show();
                                        }
                                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                                materialDialog.dismiss();
                                            }
                                        });

                                    }
                                });
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Dismisses any progress dialog still showing when the activity pauses, before calling super.
     */
    @Override
    public void onPause() {

        // Any exception from the dismiss call is ignored so that super.onPause still runs.
        try {

            AppUtils.dismissProgressDialog(progressDialog);
        }catch (Exception e){

        }

        super.onPause();
    }
}
