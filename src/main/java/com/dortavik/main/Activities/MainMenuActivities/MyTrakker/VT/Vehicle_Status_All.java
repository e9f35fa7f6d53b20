/*
 * Shows the user's vehicles with their last known status in a list fetched from a remote service,
 * and opens a map screen for one or several chosen vehicles. loadVehicles enqueues a Retrofit call
 * whose callback fills the shared vehicles list and installs a new adapter; the filter, selection
 * and tap handlers all read that list and adapter afterward. A tap opens one vehicle at once,
 * while a long press starts a contextual action mode in which taps toggle vehicles, held in
 * parallel lists of registration numbers and result objects, until the menu action sends the
 * selection on. Errors at any stage of loading show a message dialog whose OK button finishes the
 * activity.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dortavik.main.Models.Vehicle_Status.GetLastLocationResult;
import com.dortavik.main.Models.Vehicle_Status.Vehicle_With_Status;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.adapters.VehicleStatusAdapter;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class Vehicle_Status_All extends com.dortavik.main.Activities.BaseActivity2 implements ActionMode.Callback{

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    MaterialDialog.Builder dialog;

    /**
     * Registration numbers of the vehicles chosen in action mode, kept in step with
     * selectedVehicles and passed to the adapter so it can mark selected rows. Membership is
     * checked by registration number, so two results with the same number count as one selection.
     */
    private List<String> selectedRegNos = new ArrayList<>();
    boolean actionModeActive;
    ActionMode actionMode;

    ImageView emptyImage, searchIcon;
    SwipeRefreshLayout swipeRefresh;
    /**
     * When true, row taps toggle selection instead of opening the map; set by the first long press
     * and reset whenever the action mode ends.
     */
    private boolean selectionMode = false;
    VehicleStatusAdapter adapter;
    EditText searchField;
    TextView noDataText;
    InputMethodManager inputMethodManager;

    List<GetLastLocationResult> savedVehicles;
    /**
     * Result objects matching selectedRegNos; the single-tap path also reuses it as a one-element
     * buffer, clearing it right after serializing.
     */
    List<GetLastLocationResult> selectedVehicles = new ArrayList<>();

    /**
     * Stays null until the first successful response, so filtering before then takes the
     * NullPointerException branch of filterVehicles.
     */
    List<GetLastLocationResult> vehicles = null;

    private boolean searchVisible = false;

    /**
     * Adds or removes the vehicle at this adapter position in both selection lists, keyed by
     * registration number, then shows the count as the action mode title. Does nothing if no
     * action mode is running or the adapter returns no vehicle. Example: selecting A then B gives
     * title "2", tapping A again gives "1", and tapping B drops to zero, which clears the title
     * and finishes the action mode so onDestroyActionMode resets the rest.
     */
    private void toggleSelection(int pos) {
        GetLastLocationResult vehicle = adapter.getVehicle(pos);

        if (vehicle != null && actionMode != null) {
            if (selectedRegNos.contains(vehicle.getRegistration_No())) {
                selectedVehicles.remove(vehicle);
                selectedRegNos.remove(vehicle.getRegistration_No());
            }
            else {
                selectedRegNos.add(vehicle.getRegistration_No());
                selectedVehicles.add(vehicle);
            }

            if (selectedRegNos.size() > 0) {
                actionMode.setTitle(String.valueOf(selectedVehicles.size()));

            } else {
                actionMode.setTitle("");
                actionMode.finish();
            }

            // Pushes the selection to the adapter after every toggle so highlighted rows match it.
            adapter.setSelectedPlates(selectedRegNos);
        }
    }

    /**
     * Rebuilds the adapter's rows from the full vehicles list rather than the rows now shown, so
     * each keystroke filters from scratch and an empty query restores every vehicle. Matching is a
     * case-insensitive substring test on registration number or status text; for example, query
     * "ab" keeps "XAB 123" and any row whose status contains "Ab".
     */
    private void filterVehicles(String query) {
        ArrayList<GetLastLocationResult> filteredModelList = new ArrayList<>();

        try {
            // If vehicles is still null the loop throws NullPointerException, caught below to show
            // a toast; a null registration number or status text on any row also lands there.
            for (GetLastLocationResult result : vehicles) {
                //add all results which contains this text to search field to a new array
                if (result.getRegistration_No().toLowerCase().contains(query.toLowerCase()) ||
                    result.getStatustext().toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(result);
                }
            }

            adapter.setVehicles(filteredModelList);
        }
        catch (NullPointerException e) {
            Toast.makeText(this, "No data to filter", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Inflates the menu whose discard_group item sends the current selection to the map
        // screen.
        actionMode.getMenuInflater().inflate(R.menu.menu_locator_vehicle, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // This item opens Single_Vehicle_Clicked with every selected vehicle as a JSON array
            // under "loc_object" and map_type "poll"; unlike the single-tap path, no "reg_no"
            // extra is sent. The list is serialized before it is cleared, since clearing first
            // would send an empty array.
            case R.id.discard_group:
                selectionMode = false;
                selectedRegNos.clear();
                adapter.setSelectedPlates(new ArrayList<String>());
                adapter.notifyDataSetChanged();
                Gson gson = new Gson();
                String loc_object = gson.toJson(selectedVehicles);
                selectedVehicles.clear();
                Intent intent = new Intent(this, Single_Vehicle_Clicked.class);
                intent.putExtra("loc_object", loc_object);
                intent.putExtra("map_type", "poll");
                startActivity(intent);
                // Finishing the action mode runs onDestroyActionMode, which clears the remaining
                // selection state.
                actionMode.finish();
                break;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Runs whether the user closes the bar or code calls finish(); resets every selection
        // field so the next long press starts from an empty selection.
        this.actionMode = null;
        selectionMode = false;
        selectedRegNos.clear();
        selectedVehicles.clear();
        adapter.setSelectedPlates(new ArrayList<String>());
        actionModeActive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vehicle_with_status);
        emptyImage = (ImageView) findViewById(R.id.tv_empty_page);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.detail_swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_vehicle_status);
        searchIcon = (ImageView) findViewById(R.id.search);
        searchField = (EditText) findViewById(R.id.etSearch);
        noDataText = (TextView) findViewById(R.id.txt_no_data);
        searchField.setHint("Search Vehicle");

        // Keeps the keyboard hidden at start; it appears only when the search icon is pressed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // loadVehicles is asynchronous: the adapter is assigned only in its response callback,
        // after onCreate has returned.
        loadVehicles();
        searchIcon.setVisibility(View.VISIBLE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_status_all);
        // Toolbar will now take on default actionbar characteristics
        setSupportActionBar(toolbar);
        toolbar.setTitle("Get Car Location");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // enable refresh to reload data
        swipeRefresh.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener() {
            // Closes any open action mode first so old selections do not outlive the reload, then
            // starts a new load. The swipe spinner is stopped at once because loadVehicles shows
            // its own progress dialog.
            @Override
            public void onRefresh() {
                if (actionMode != null) {
                    finishActionMode();
                }
                loadVehicles();
                swipeRefresh.setRefreshing(false);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // In selection mode a tap toggles the row; otherwise it opens the map for this
                // vehicle alone.
                if (selectionMode) {
                    toggleSelection(position);
                }
                else {
                    // Wraps the single vehicle in the shared list so the extra has the same JSON
                    // array shape as the multi-select path, then clears the list so it does not
                    // carry into a later selection.
                    selectedVehicles.add(adapter.getVehicle(position));
                    Gson gson = new Gson();
                    String loc_object = gson.toJson(selectedVehicles);
                    selectedVehicles.clear();
                    Intent intent = new Intent(Vehicle_Status_All.this, Single_Vehicle_Clicked.class);
                    intent.putExtra("loc_object", loc_object);
                    intent.putExtra("map_type", "poll");
                    intent.putExtra("reg_no", adapter.getVehicle(position).getRegistration_No());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                // Only the first long press clears leftover numbers and starts the action mode;
                // later long presses in selection mode just toggle, like taps.
                if (selectionMode == false) {
                    selectedRegNos.clear();

                    selectionMode = true;

                    // start the contextual action bar
                    if (actionMode == null) {
                        // startActionMode calls back into onCreateActionMode on this activity.
                        actionMode = startActionMode(Vehicle_Status_All.this);
                        actionModeActive = true;
                    }
                }

                toggleSelection(pos);
            }
        }));

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows and focuses the search field and forces the keyboard up.
                searchVisible = true;
                searchField.setVisibility(View.VISIBLE);
                searchField.requestFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                savedVehicles = vehicles;
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change refilters, including the clear done by the Up button, which
                // also fires this listener.
                filterVehicles(s.toString());
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button first closes an open search: it hides the field, clears its text,
                // hides the keyboard and restores all vehicles through an empty filter; only when
                // no search is open does it act as Back.
                if (searchVisible) {
                    searchVisible = false;
                    searchField.setVisibility(View.GONE);
                    searchField.setText("");
                    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    filterVehicles("");
                }
                else onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a progress dialog, then fetches the vehicle status list with the auth token and the
     * cached login's cell number and PIN. On success it stores the list and installs a new adapter
     * and layout manager, replacing any previous ones. A non-200 code, an exception while reading
     * the body, a network failure or an exception while building the call each build a message
     * dialog whose OK button finishes the activity.
     */
    public void loadVehicles() {

        try {
            // Errors showing the progress dialog are ignored so they do not stop the request.
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        }
        catch (Exception es) {
            //Do nothing
        }

        try {
            Retrofit retrofit = ApiClient.createSecondaryService();
            TrackMeApi service = retrofit.create(TrackMeApi.class);
            // Any exception while building or enqueuing the call falls to the outer catch and
            // shows the error dialog.
            Call<Vehicle_With_Status> call = service.getVehicleStatus(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD", LoginInfoCache.getLoginInfo(this).getCell_Number(), LoginInfoCache.getLoginInfo(this).getPin_Code());
            call.enqueue(new Callback<Vehicle_With_Status>() {
                @Override
                public void onResponse(Call<Vehicle_With_Status> call, Response<Vehicle_With_Status> response) {

                    try {
                        AppUtils.dismissProgressDialog(progressDialog);
                    }
                    catch (Exception ex) {
                        //Do Nothing
                    }
                    // Only exactly 200 counts as success; any other code, including other 2xx
                    // codes, takes the error branch.
                    if (response.code() == 200) {
                        try {
                            Vehicle_With_Status obj = response.body();
                            // A null body makes this call throw, which the catch below reports as
                            // CouldntComplete.
                            vehicles = obj.getGetLastLocationResult();
                            // A null list means no data: shows the empty image and a no-data
                            // dialog that closes the screen on OK.
                            if (vehicles == null) {
                                emptyImage.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                                dialog = DialogUtils.buildMessageDialog(Vehicle_Status_All.this, "Vehicles", ErrorMessage.NoDataAvailable.toString(), "OK");
                                // The dialog is shown only while the window has focus; otherwise
                                // it is built but not displayed.
                                if (hasWindowFocus()) {
                                    dialog.show();
                                }
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        finish();
                                    }
                                });
                            }
                            else {
                                // Only the visibility change is governed by this if, so an empty
                                // list shows the empty image but still gets an adapter, and
                                // noDataText is hidden either way.
                                if (vehicles.size() == 0)
                                    emptyImage.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                                adapter = new VehicleStatusAdapter(
                                        Vehicle_Status_All.this,
                                        vehicles
                                );
                                recyclerView.setLayoutManager(new LinearLayoutManager(Vehicle_Status_All.this));
                                recyclerView.setAdapter(adapter);
                            }

                        } catch (Exception e) {
                            dialog = DialogUtils.buildMessageDialog(Vehicle_Status_All.this, "Vehicles", ErrorMessage.CouldntComplete.toString(), "OK");
                            if (hasWindowFocus()) {
                                dialog.show();
                            }
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            });
                        }
                    }
                    else {
                        dialog = DialogUtils.buildMessageDialog(Vehicle_Status_All.this, "Get Car Location", ErrorMessage.CouldntComplete.toString(), "OK");
                        if (hasWindowFocus()) {
                            dialog.show();
                        }
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<Vehicle_With_Status> call, Throwable t) {
                    try {
                        AppUtils.dismissProgressDialog(progressDialog);
                    }
                    catch (Exception ex) {
                        //Do Nothing
                    }
                    dialog = DialogUtils.buildMessageDialog(Vehicle_Status_All.this, "Get Car Location", ErrorMessage.CouldntComplete.toString(), "OK");
                    if (hasWindowFocus()) {
                        dialog.show();
                    }
                    else {
                        // When the error dialog cannot be shown because the window lacks focus,
                        // the inline no-data text is shown instead, but only if no list was loaded
                        // earlier.
                        if (vehicles == null)
                            noDataText.setVisibility(View.VISIBLE);
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    });
                }
            });
        }
        catch (Exception ex) {
            dialog = DialogUtils.buildMessageDialog(Vehicle_Status_All.this, "Get Car Location", ErrorMessage.CouldntComplete.toString(), "OK");
            if (hasWindowFocus()) {
                dialog.show();
            }
            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            });
        }
    }

    /**
     * Needs a running action mode; the refresh handler checks for null before calling.
     * actionMode.finish() already triggers onDestroyActionMode, so these resets repeat its work.
     */
    public void finishActionMode() {
        actionMode.finish();
        this.actionMode = null;
        selectionMode = false;
        this.actionModeActive = false;
        selectedRegNos.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        if (dialog != null) {
            Log.d("###", "Dialog is not null");
            dialog.build().dismiss();
        }
        // Errors dismissing the progress dialog are ignored so leaving the screen always reaches
        // super.onPause().
        try {
            AppUtils.dismissProgressDialog(progressDialog);
        }
        catch (Exception es) {
            //Ignore
        }
        super.onPause();
    }
}
