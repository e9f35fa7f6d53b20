/*
 * Shows the signed-in user's tracking groups and package limits, and runs a switch that starts or
 * stops the GPS location service. onCreate reads the stored social profile and does one of two
 * things: it sends a user with no cell number to a sign-in screen, or it builds the screen and
 * calls loadGroups. Each group load chains loadPackageDetails and then loadMyPackage, and the last
 * step hides the progress dialog. Turning the switch on asks for location permission, then runs
 * startLocationUpdates, which checks the location settings before starting the service. A long
 * press begins multi-select through an action mode whose delete item removes the selected groups
 * on the server and then from the shared groups list.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Location_Service.GPSService2;
import com.dortavik.main.Models.CommonResponseDelete;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.Groups.GroupList_Notification;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.GroupListAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is its own ActionMode.Callback, so the selection bar started on a long press
 * reports back to onCreateActionMode, onActionItemClicked, onPrepareActionMode and
 * onDestroyActionMode on this same instance.
 */
public class TrackMe_Home extends AppCompatActivity implements ActionMode.Callback {
    /**
     * Static and public, so it can be reached without this instance. Its checked state is saved
     * under the TrackingSwitch preference by the change listener set in onCreate, and setting it
     * to false from anywhere stops the service through that listener.
     */
    public static Switch trackSwitch;
    /**
     * When this is true, the next onResume reloads the groups once and clears it. onCreate resets
     * it to false.
     */
    static boolean refreshOnResume;
    Intent shareIntent;
    MaterialDialog.Builder errorDialog;
    Common_SocialProfile socialProfile;
    ProgressDialog progressDialog;
    ActionMode actionMode;
    RecyclerView groupsRecycler;
    SwipeRefreshLayout swipeRefresh;
    TrackMePackagesDetailModel packageDetails;
    ImageView emptyPageView;
    /**
     * trackId is the profile's track ID with its dashes removed, and hashedTrackId is the
     * AppUtils.encodeTrackId form of it that the group-list request sends.
     */
    String trackId, hashedTrackId;
    /**
     * Starts as an empty instance so the free-package fallback in loadMyPackage has an object to
     * fill when the server returns no body.
     */
    MyTackMePackageModel myPackage = new MyTackMePackageModel();
    GroupListAdapter groupAdapter;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton fab;
    List<GroupList> groups;
    Intent gpsServiceIntent;
    ImageView bellIcon, shareButton;
    TextView notificationCount;
    BottomSheetLayout bottomSheet;
    Button upgradeButton;
    TextView maxMemberText, usedMemberText;
    /**
     * The server's added-members count, parsed in loadGroups and replaced after a delete.
     * loadMyPackage shows it as "Member Utilized".
     */
    int memberCount = 0;
    private LinkedHashMap<Integer, Integer> selectedPositions = new LinkedHashMap<>();
    /**
     * True while the selection action mode is live. It decides whether a tap toggles a group or
     * opens its detail screen.
     */
    private boolean selectionMode = false;
    /**
     * IDs of the selected groups. The adapter gets this list for highlighting, and the delete
     * action uses it to build the comma-joined ID string.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    ArrayList<Boolean> checkedStates = new ArrayList<>();

    //Tracking group deletion
    List<GroupList> selectedGroups = new ArrayList<>();

    /**
     * Adds the tapped group to the selection, or removes it if it is already selected, and keeps
     * selectedIds and selectedGroups in step. For example, selecting groups 7 and 9 sets the title
     * to "2". Deselecting both blanks the title and finishes the action mode, which clears the
     * selection in onDestroyActionMode.
     */
    private void toggleSelection(int position) {
        GroupList group =  groupAdapter.getGroup(position);
        if (group != null) {
            // With no live action mode the tap changes nothing, so a selection can exist only
            // while the bar is showing.
            if (actionMode == null) {
                return;
            }
            if (selectedIds.contains(group.getID())) {
                selectedGroups.remove(group);
                // The cast makes List.remove(Object) remove the ID value. With a plain int it
                // would remove by index, so ID 3 would drop the fourth entry.
                selectedIds.remove((Integer) group.getID());
            } else {
                selectedIds.add(group.getID());

                //Keep the list for deletion
                selectedGroups.add(group);
            }

            if (selectedIds.size() > 0) {
            actionMode.setTitle(String.valueOf(selectedIds.size()));
            } else {
                actionMode.setTitle("");
                // Finishing the mode runs onDestroyActionMode, which resets selectionMode and the
                // adapter's highlighted IDs.
                actionMode.finish(); // Action picked, so close the CAB
            }
            // Each toggle hands the current list to the adapter, so the highlighted rows match the
            // selection.
            groupAdapter.setSelectedIds(selectedIds);
        }
    }

    /**
     * Fetches the TrackMe package catalogue and stores it as JSON under TrackMePackageDetails,
     * then chains loadMyPackage. This step leaves the progress dialog open on success, because
     * loadMyPackage hides it. Every failure path (empty body, exception, non-200 code, network
     * failure) hides the dialog and shows a connection-error message whose OK button closes the
     * screen.
     */
    public void loadPackageDetails() {
        TrackMeApi service = ApiClient.createPrimaryService().create(TrackMeApi.class);
        String licenseKey = AppUtils.getAuthToken();
        String username = "YOUR_API_USERNAME";
        String password = "YOUR_API_PASSWORD";
        Call<TrackMePackagesDetailModel> myData = service.getTrackMePackagesDetail(licenseKey, username, password);
        myData.enqueue(new Callback<TrackMePackagesDetailModel>() {
            @Override
            public void onResponse(Call<TrackMePackagesDetailModel> call, Response<TrackMePackagesDetailModel> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() == null) {
                            AppUtils.dismissProgressDialog(progressDialog);
                            MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                                    ErrorMessage.ConnectionError.toString(), "OK");
                            dialog.show();
                            dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                        } else {
                            // The catalogue is kept in the field and also saved as JSON, so other
                            // screens can read it from preferences.
                            packageDetails = response.body();
                            SharedPrefsHelper.saveStringValue(
                                    new Gson().toJson(packageDetails),
                                    PreferenceKey.TrackMePackageDetails.toString(),
                                    TrackMe_Home.this);
                            // Runs only after the catalogue is saved, so the user's own package is
                            // always loaded second.
                            loadMyPackage();
                        }

                    } catch (Exception e) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                                ErrorMessage.ConnectionError.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        });
                    }

                } else {
                    // A non-200 status is treated like a network failure: the dialog is hidden and
                    // the connection error closes the screen.
                    AppUtils.dismissProgressDialog(progressDialog);
                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                            ErrorMessage.ConnectionError.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<TrackMePackagesDetailModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                        ErrorMessage.ConnectionError.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }
        });


    }

    /**
     * Asks the Play Services settings API whether a high-accuracy request every 10 seconds can be
     * met right now. If it can, GPSService2 starts. If the user can fix it, the system resolution
     * dialog opens with request code 2, and onActivityResult receives the answer. If it can't be
     * fixed here, the code only logs it, and the switch stays on with no service started.
     */
    public void startLocationUpdates(Context context) {
        // Create an instance of GoogleAPIClient.
        final com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context)
                .addApi(com.google.android.gms.location.LocationServices.API)
                .build();
        // The client connects asynchronously, and the result callback below disconnects it once
        // the settings answer arrives, whatever that answer is.
        mGoogleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        // High accuracy priority
        locationRequest.setPriority(100);
        // The interval is in milliseconds: 10 * 1000L gives 10000 ms, so one update every 10
        // seconds.
        locationRequest.setInterval(10 * 1000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks for the resolution dialog to be shown every time settings are unmet, instead of
        // letting the user turn it off for later checks.
        builder.setAlwaysShow(true);

        com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build()).setResultCallback(new com.google.android.gms.common.api.ResultCallback<LocationSettingsResult>() {
            public String tag;

            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    // Settings satisfied
                    case 0:
                        Log.i(tag, "All location settings are satisfied.");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // From Android O, background starts of services are restricted, so the
                            // foreground-service start is used there and the plain start below it.
                            startForegroundService(gpsServiceIntent);
                        } else {
                            startService(gpsServiceIntent);
                        }
                        break;
                    // Resolution required
                    case 6:
                        Log.i(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Request code 2 sends the user's choice to the second branch of
                            // onActivityResult, which starts the service or retries.
                            status.startResolutionForResult(TrackMe_Home.this, 2);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(tag, "PendingIntent unable to execute request.");
                        }
                        break;
                    // Settings change unavailable
                    case 8502:
                        // Nothing is started or reset in this case, so the switch can read on
                        // while no location service runs.
                        Log.i(tag, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
                // Runs after every status code, so the client made for this one check never stays
                // connected.
                mGoogleApiClient.disconnect();
            }
        });
    }


    /**
     * Fetches the user's current package by profile ID. On a 200 response with a body it shows
     * that package's member limit. On an empty body or any exception it builds a free package with
     * a limit of 4 and usage of 0. Either way the result is saved as JSON under
     * MyCurrentTrackMePackage. A non-200 code or a network failure shows the connection error,
     * which closes the screen.
     */
    public void loadMyPackage() {
        TrackMeApi service = ApiClient.createPrimaryService().create(TrackMeApi.class);
        String licenseKey = AppUtils.getAuthToken();
        String username = "YOUR_API_USERNAME";
        String password = "YOUR_API_PASSWORD";
        // Uses the socialProfile field read in onCreate, not the local copy that loadGroups reads.
        Call<MyTackMePackageModel> myData = service.getTrackMePackage(licenseKey, username, password, socialProfile.ID);
        myData.enqueue(new Callback<MyTackMePackageModel>() {
            @Override
            public void onResponse(Call<MyTackMePackageModel> call, Response<MyTackMePackageModel> response) {
                // This callback ends the chain that loadGroups started, so the progress dialog is
                // hidden first, whatever the outcome.
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        if (response.body() == null) {
                            // Free-package fallback: an empty body is taken to mean the user has
                            // no paid package.
                            myPackage.setPackageName("Free");
                            myPackage.setPrice("Free");
                            myPackage.setProductName("Free");
                            myPackage.setPackageID(PreferenceKey.TrackMeFreePackageID.getValue());
                            myPackage.setMaxAllowedMembers("4");
                            maxMemberText.setText("Member Limit : 4");
                            usedMemberText.setText("Member Utilized : 0");
                            String myPackageString = new Gson().toJson(myPackage);
                            SharedPrefsHelper.saveStringValue(myPackageString, PreferenceKey.MyCurrentTrackMePackage.toString(), TrackMe_Home.this);
                        } else {
                            myPackage = response.body();
                            maxMemberText.setText("Member Limit : " + myPackage.getMaxAllowedMembers());
                            // memberCount is set in loadGroups' callback in the same main-thread
                            // pass that started this chain, so it already holds the server count
                            // here, unless parsing it failed there.
                            usedMemberText.setText("Member Utilized : " + memberCount);
                            String myPackageString = new Gson().toJson(myPackage);
                            SharedPrefsHelper.saveStringValue(myPackageString, PreferenceKey.MyCurrentTrackMePackage.toString(), TrackMe_Home.this);
                        }
                    } catch (Exception e) {
                        // An exception while handling the body falls back to the same free package
                        // as an empty body, instead of showing an error.
                        myPackage.setPackageName("Free");
                        myPackage.setPrice("Free");
                        myPackage.setProductName("Free");
                        myPackage.setPackageID(PreferenceKey.TrackMeFreePackageID.getValue());
                        myPackage.setMaxAllowedMembers("4");
                        maxMemberText.setText("Member Limit : 4");
                        usedMemberText.setText("Member Utilized : 0");
                        String myPackageString = new Gson().toJson(myPackage);
                        SharedPrefsHelper.saveStringValue(myPackageString, PreferenceKey.MyCurrentTrackMePackage.toString(), TrackMe_Home.this);
                    }
                } else {
                    // Unlike the two free fallbacks, a non-200 status is treated as a connection
                    // error and closes the screen.
                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                            ErrorMessage.ConnectionError.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<MyTackMePackageModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                        ErrorMessage.ConnectionError.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }
        });

    }

    /**
     * Shows the progress dialog and rebuilds the encoded track ID from the stored profile, then
     * requests the group list together with the notification and member counts. Any HTTP response,
     * even an error, starts the package chain, and the end of that chain hides the dialog. A
     * network failure hides the dialog here. On success, the groups, notification count and member
     * count are stored in fields and preferences, and a new adapter is set.
     */
    public void loadGroups() {
        progressDialog = AppUtils.showProgressDialog(TrackMe_Home.this, progressDialog);
        TrackMeApi service = ApiClient.createSecondaryService().create(TrackMeApi.class);
        String json = SharedPrefsHelper.getStringOrDefault(TrackMe_Home.this, PreferenceKey.SocialProfile.toString());
        Gson gson = new Gson();
        // This local profile hides the field of the same name. The adapter below still takes its
        // ID from the field.
        Common_SocialProfile socialProfile = gson.fromJson(json, Common_SocialProfile.class);
        // Dashes are stripped before encoding, for example "ab-12-cd" becomes "ab12cd".
        trackId = socialProfile.getTrackId().replace("-", "");
        hashedTrackId = AppUtils.encodeTrackId(trackId);
        Log.d("trsdf  ", hashedTrackId);

        Call<GroupList_Notification> myData = service.getGroupList(hashedTrackId, socialProfile.getID());
        myData.enqueue(new Callback<GroupList_Notification>() {
            @Override
            public void onResponse(Call<GroupList_Notification> call, Response<GroupList_Notification> response) {
                // Called before the status check, so the package chain, and the dialog dismissal
                // at its end, runs even when this response is an error.
                loadPackageDetails();
                if (response.code() == 200) {
                    try {
                        // A null body throws here and ends in the catch below, which shows the
                        // CouldntComplete dialog.
                        groups = response.body().getGM();
                        notificationCount.setText(response.body().getNotificationcount());
                        // A non-numeric count makes Integer.parseInt throw NumberFormatException,
                        // which also goes to the catch below.
                        memberCount = Integer.parseInt(response.body().getAddedMembersCount());

                        // The raw count string is saved under MyTotalUserLimit. The delete path
                        // later overwrites it with the updated count.
                        SharedPrefsHelper.saveStringValue(response.body().getAddedMembersCount(),
                                PreferenceKey.MyTotalUserLimit.toString(),
                                TrackMe_Home.this);
                        // With no groups, the empty-page image is shown. Either way the adapter is
                        // given the list, so an empty answer empties it.
                        if (groups.size() == 0) {
                            emptyPageView.setVisibility(View.VISIBLE);
                        } else {
                            emptyPageView.setVisibility(View.GONE);

                            groupsRecycler.invalidate();
                            groupsRecycler.setHasFixedSize(true);
                            // A new LinearLayoutManager is attached on each load that returns
                            // groups.
                            layoutManager = new LinearLayoutManager(TrackMe_Home.this);
                            groupsRecycler.setLayoutManager(layoutManager);
                        }
                        // A new adapter is built on every load, so earlier selection highlights
                        // are not kept across a refresh.
                        groupAdapter = new GroupListAdapter(TrackMe_Home.this, groups, TrackMe_Home.this.socialProfile.getID());
                        groupsRecycler.setAdapter(groupAdapter);
                    } catch (Exception e) {
                        errorDialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                                ErrorMessage.CouldntComplete.toString(), "OK");
                        // The error dialog is only shown while this screen is not finishing.
                        if (!isFinishing()) {
                            errorDialog.show();
                        }
                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        });
                    }
                } else {
                    // A non-200 response shows the same CouldntComplete dialog. The package chain
                    // has already started above and will hide the progress dialog.
                    errorDialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                            ErrorMessage.CouldntComplete.toString(), "OK");
                    if (!isFinishing()) {
                errorDialog.show();
                    }
                    errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<GroupList_Notification> call, Throwable t) {
                // No package chain starts on failure, so the progress dialog is hidden here
                // directly.
                AppUtils.dismissProgressDialog(progressDialog);
                errorDialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                        ErrorMessage.CouldntComplete.toString(), "OK");
                if (!isFinishing()) {
                errorDialog.show();
                }
                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Called right after loadGroups starts, so the swipe spinner stops at once, and the progress
     * dialog covers the actual load.
     */
    void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {

            case R.id.discard_group:
                MaterialDialog deletingDialog = new MaterialDialog.Builder(TrackMe_Home.this).title(R.string.app_trackme).
                        content("Are you sure you want to delete?").positiveText("YES")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                StringBuilder selectedGroupIdBuilder = new StringBuilder();

                                // The loop walks groups, not selectedIds, so the IDs follow list
                                // order. Selecting 9 then 4 in the list [4, 7, 9] yields "4,9,".
                                for (GroupList g : groups) {
                                    if (selectedIds.contains(g.getID())) {
                                        selectedGroupIdBuilder.append(g.getID());
                                        selectedGroupIdBuilder.append(",");
                                    }
                                }
                                // Removes the trailing comma, so "4,9," becomes "4,9".
                                selectedGroupIdBuilder.deleteCharAt(selectedGroupIdBuilder.lastIndexOf(","));

                                String json = SharedPrefsHelper.getStringOrDefault(TrackMe_Home.this, PreferenceKey.SocialProfile.toString());
                                Gson gson = new Gson();
                                Common_SocialProfile socialProfile = gson.fromJson(json, Common_SocialProfile.class);
                                // The track ID is read again from preferences and encoded the same
                                // way as in loadGroups.
                                String trackId = socialProfile.getTrackId().replace("-", "");
                                progressDialog = AppUtils.showProgressDialog(TrackMe_Home.this, progressDialog);

                                TrackMeApi service = ApiClient.createSecondaryService().create(TrackMeApi.class);
                                final Call<CommonResponseDelete> myData = service.removeGroupMember(AppUtils.encodeTrackId(trackId),
                                        selectedGroupIdBuilder.toString(),socialProfile.getID());
                                myData.enqueue(new Callback<CommonResponseDelete>() {
                                    @Override
                                    public void onResponse(Call<CommonResponseDelete> call, Response<CommonResponseDelete> response) {
                                        AppUtils.dismissProgressDialog(progressDialog);
                                        if (response.code() == 200) {
                                            try {
                                                CommonResponseDelete responseDelete = new CommonResponseDelete();
                                                responseDelete = response.body();
                                                // The server message is shown whatever the status,
                                                // so the user also sees why a delete was refused.
                                                Toast.makeText(TrackMe_Home.this, responseDelete.getMsg(), Toast.LENGTH_SHORT).show();
                                                // Only status "1" changes local state. Any other
                                                // status leaves the list and the selection as they
                                                // were.
                                                if (responseDelete.getStatus().equals("1")) {
                                                    for (GroupList selectedGroup : selectedGroups) {
                                                        // The member count comes from the delete response
                                                        // and is saved under MyTotalUserLimit after the
                                                        // loop.
                                                        memberCount = Integer.parseInt(response.body().AddedMembersCount);
                                                        // Removal is by object, using the GroupList
                                                        // instances collected in toggleSelection from the
                                                        // adapter.
                                                        groups.remove(selectedGroup);
                                                    }
                                                    SharedPrefsHelper.saveStringValue(String.valueOf(memberCount), PreferenceKey.MyTotalUserLimit.toString(), TrackMe_Home.this);
                                                    // The empty-page image is shown once the last group
                                                    // is gone.
                                                    if (groups.size() == 0) {
                                                        emptyPageView.setVisibility(View.VISIBLE);
                                                    }
                                                    selectionMode = false;
                                                    selectedIds = new ArrayList<>();
                                                    groupAdapter.setSelectedIds(new ArrayList<Integer>());
                                                    // Finishing the mode also runs onDestroyActionMode,
                                                    // which resets the selection a second time and sets
                                                    // actionMode to null.
                                                    mode.finish();
                                                    groupAdapter.notifyDataSetChanged();
                                                }
                                            } catch (Exception e) {
                                                // A missing body or field throws inside the try, and
                                                // that shows the CouldntComplete dialog.
                                                errorDialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                                                        ErrorMessage.CouldntComplete.toString(), "OK");
                                                if (!isFinishing()) {
                                                    errorDialog.show();
                                                }
                                                errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        finish();
                                                    }
                                                });
                                            }
                                        } else {
                                            // A non-200 delete response shows CouldntComplete,
                                            // whose OK button closes the screen.
                                            errorDialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                                                    ErrorMessage.CouldntComplete.toString(), "OK");
                                            if (!isFinishing()) {
                                            errorDialog.show();
                                            }
                                            errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CommonResponseDelete> call, Throwable t) {
                                        // The progress dialog shown before the delete request is
                                        // hidden on network failure too.
                                        AppUtils.dismissProgressDialog(progressDialog);
                                        errorDialog = DialogUtils.buildMessageDialog(TrackMe_Home.this, "TrackMe",
                                                ErrorMessage.CouldntComplete.toString(), "OK");
                                        if (!isFinishing()) {
                                        errorDialog.show();
                                        }
                                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        });
                                    }
                                });

                            }
                        }).show();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null && resultCode == RESULT_OK) {
                try {
                    // "toreturn" carries the edited group as JSON, and "pos" is its index, as sent
                    // in "datapos" when the detail screen was opened.
                    String jsonResult = data.getStringExtra("toreturn");
                    int pos = data.getIntExtra("pos", 5);
                    // An empty string leaves the list unchanged. A null extra makes isEmpty throw,
                    // and the outer catch ignores it.
                    if (jsonResult.isEmpty() || jsonResult.equals("") || jsonResult.equals(null)) {
                    } else {
                        try {
                            GroupList updatedGroupObject = new Gson().fromJson(jsonResult, GroupList.class);
                            // The edited group replaces the old one at the same index in the
                            // shared list, and then the adapter is told to redraw.
                            this.groups.set(pos, updatedGroupObject);
                            groupAdapter.notifyDataSetChanged();
                        } catch (NullPointerException npe) {
                            Toast.makeText(this, "Failed to update Group properties.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 2) {
            // The user accepted the settings change, so the service starts the same way as when
            // settings were already satisfied.
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(gpsServiceIntent);
                } else {
                    startService(gpsServiceIntent);
                }
            } else if (((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Location was turned on another way (the device settings): the settings check
                // runs again.
                startLocationUpdates(TrackMe_Home.this);
            } else {
                // Declined: the switch is turned off, as when permission is refused, which saves
                // off and stops the service.
                trackSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(TrackMe_Home.this, MainMenu.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One intent serves both start and stop, so stopService names the same service component
        // that startService used.
        gpsServiceIntent = new Intent(TrackMe_Home.this, GPSService2.class);
        // Reset on every create, so a true value is only acted on by a later onResume of this
        // instance.
        refreshOnResume = false;
        //--------------------------------get CellNumber-------------------------
        String json1 = SharedPrefsHelper.getStringOrDefault(TrackMe_Home.this, PreferenceKey.SocialProfile.toString());
        Gson gson1 = new Gson();
        socialProfile = gson1.fromJson(json1, Common_SocialProfile.class);
        //--------------------------Login Check------------------------------
        Intercom.client().setBottomPadding(30 * 12);

        if (socialProfile.getCellNumber().toString().length() == 0 || socialProfile.getCellNumber().toString().equals("")) {
            if (SharedPrefsHelper.getBoolean2(TrackMe_Home.this, PreferenceKey.auth2.toString())) {

            } else {
                if (SharedPrefsHelper.getBoolean2(TrackMe_Home.this, PreferenceKey.auth1.toString())) {
                    Intent sendToPin = new Intent(TrackMe_Home.this, Auth_pin.class);
                    startActivity(sendToPin);
                    // Finishing removes this screen, so back from the sign-in screen does not
                    // return to a screen with no layout.
                    finish();
                } else {
                    Intent sendToOtp = new Intent(TrackMe_Home.this, Auth.class);
                    startActivity(sendToOtp);
                    finish();
                }
            }
        } else {
            setContentView(R.layout.activity_track_me);
            shareButton = (ImageView) findViewById(R.id.share);
            upgradeButton = (Button) findViewById(R.id.btn_upgrade);
            bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet);
            maxMemberText = (TextView) findViewById(R.id.tv_max_member);
            usedMemberText = (TextView) findViewById(R.id.tv_used_member);

            AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

            // First-run walkthrough over the main controls
            if (!SharedPrefsHelper.getBoolean2(this, PreferenceKey.TapTarget_TrackmeHome.toString())) {
                new com.getkeepsafe.taptargetview.TapTargetSequence(this).targets(
                        com.getkeepsafe.taptargetview.TapTarget.forView(findViewById(R.id.switch_trackme), "Swipe right to activate", "Get pinpoint GPS location of anyone, anywhere!")
                                .cancelable(true)
                                .transparentTarget(true)
                                .targetRadius(75)
                                .outerCircleColor(R.color.primary),
                        com.getkeepsafe.taptargetview.TapTarget.forView(findViewById(R.id.new_bell_ico), "All your group requests are here", "Click the button to see requests")
                                .cancelable(true)
                                .transparentTarget(false)
                                .outerCircleColor(R.color.primary),
                        com.getkeepsafe.taptargetview.TapTarget.forView(findViewById(R.id.fab), "Create your personal groups", "Press the button to create groups")
                                .cancelable(true)
                                .transparentTarget(false)
                                .outerCircleColor(R.color.primary),
                        com.getkeepsafe.taptargetview.TapTarget.forView(findViewById(R.id.share), "Share your TrackID instantly", "Click & share your TrackID with your loved ones")
                                .transparentTarget(false)
                                .targetCircleColor(android.R.color.white)
                ).start();
                SharedPrefsHelper.saveBoolean(true, PreferenceKey.TapTarget_TrackmeHome.toString(), this);
            }
            //------------------------------------------------Toolbar Menu--------------------------------------------------------------------------------//
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_track);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            bellIcon = (ImageView) findViewById(R.id.new_bell_ico);
            notificationCount = (TextView) findViewById(R.id.tv_notification_num);
            // The size is in scaled pixels, so the count text is 12sp.
            notificationCount.setTextSize(12.0f);
            fab = (FloatingActionButton) findViewById(R.id.fab);
            groupsRecycler = (RecyclerView) findViewById(R.id.rv_datapack);
            emptyPageView = (ImageView) findViewById(R.id.tv_empty_page);
            trackSwitch = (Switch) findViewById(R.id.switch_trackme);
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh goes through the same loadGroups path as the first load,
                    // with its progress dialog and package chain.
                    loadGroups();
                    stopRefreshing();


                }
            });

            //load Track switch position
            if (SharedPrefsHelper.getBoolean2(TrackMe_Home.this, PreferenceKey.TrackingSwitch.toString())) {
                if (AppUtils.isServiceRunning(GPSService2.class, TrackMe_Home.this)) {
                    trackSwitch.setChecked(true);
                }
            }

//--------------------------------------------------------Load data ---------------------------------------------------------------------------
            loadGroups();

            // In selection mode a tap toggles the group. Otherwise the tap opens Group_Detail2
            // with the group as JSON and its position, and request code 1 brings any edit back to
            // onActivityResult.
            groupsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(TrackMe_Home.this, groupsRecycler, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (selectionMode) {
                        toggleSelection(position);
                    } else {
                        GroupList group1 = groups.get(position);
                        String dataToSend = new Gson().toJson(group1);
                        Intent dataIntent = new Intent(TrackMe_Home.this, Group_Detail2.class);
                        dataIntent.putExtra("memberdata", dataToSend);
                        dataIntent.putExtra("datapos", position);
                        startActivityForResult(dataIntent, 1);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // A long press outside selection mode starts with fresh lists and creates the
                    // action mode once. Then it toggles the pressed item, so a long press during
                    // selection just toggles too.
                    if (!selectionMode) {

                        selectedIds = new ArrayList<>();
                        selectedGroups = new ArrayList<>();
                        selectionMode = true;
                        if (actionMode == null) {
                            actionMode = TrackMe_Home.this.startActionMode(TrackMe_Home.this);
                        }
                    }
                    toggleSelection(position);
                }
            }));
            bellIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bell opens the Notification screen, and the count shown beside it comes
                    // from loadGroups.
                    Intent notificationIntent = new Intent(TrackMe_Home.this, Notification.class);
                    startActivity(notificationIntent);
                }
            });
            //-----------------------------------Share---------------------------------------
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile is read again at click time, so the shared text uses the latest
                    // stored name, track ID and cell number.
                    String json = SharedPrefsHelper.getStringOrDefault(TrackMe_Home.this, PreferenceKey.SocialProfile.toString());
                    Gson gson = new Gson();
                    Common_SocialProfile socialProfile = gson.fromJson(json, Common_SocialProfile.class);
                    String name = socialProfile.getName();
                    String trackId = socialProfile.getTrackId();
                    String cell = socialProfile.getCellNumber();

                    shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The shared text carries the app store links, the user's name, track ID and
                    // cell number.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Waypoint App From : \n\n App Store:\nhttps://apps.example/ios" + " \n\nPlay Store:\nhttps://apps.example/android" + "\n\nStart tracking " + name + " by using TrackId :" + trackId + " or cell number: " + cell); // Simple sharing with intent
                    shareIntent.setType("text/plain");
                    // The bottom sheet lists the apps that can take the plain-text intent. The
                    // picked entry is turned into a concrete intent for that app and started.
                    bottomSheet.showWithSheetView(new com.flipboard.bottomsheet.commons.IntentPickerSheetView(TrackMe_Home.this, shareIntent, "Share with...", new com.flipboard.bottomsheet.commons.IntentPickerSheetView.OnIntentPickedListener() {
                        @Override
                        public void onIntentPicked(com.flipboard.bottomsheet.commons.IntentPickerSheetView.ActivityInfo menuItem) {
                            bottomSheet.dismissSheet();
                            Intent newIntent = menuItem.getConcreteIntent(shareIntent);
                            startActivity(newIntent);
                        }
                    }));
                }
            });
            //----------------Track switch On/OFF--------------------------------------------
            trackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        SharedPrefsHelper.saveBoolean(true, PreferenceKey.TrackingSwitch.toString(), TrackMe_Home.this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(TrackMe_Home.this)
                                    .withPermissions(
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                    // Continuing the request shows the system permission dialog
                                    // again without an explanation step.
                                    permissionToken.continuePermissionRequest();
                                }

                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        // Both location permissions granted: the settings check
                                        // decides whether the service actually starts.
                                        startLocationUpdates(TrackMe_Home.this);
                                    } else {
                                        buttonView.setChecked(false);
                                        Toast.makeText(TrackMe_Home.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).check();

                        } else {
                            // Before Android M, permissions are granted at install, so the
                            // settings check runs at once.
                            startLocationUpdates(TrackMe_Home.this);
                        }
                    } else {
                        SharedPrefsHelper.saveBoolean(false, PreferenceKey.TrackingSwitch.toString(), TrackMe_Home.this);
                        // Stopping uses the same intent the start paths used, so the running
                        // GPSService2 is the one stopped.
                        stopService(gpsServiceIntent);
                    }
                }
            });
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent createGroup = new Intent(TrackMe_Home.this, Create_Group.class);
                    startActivity(createGroup);
                }
            });
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The upgrade button opens LicenseModuleActivity, and the member limit shown
                    // here comes from loadMyPackage.
                    Intent packageIntent = new Intent(TrackMe_Home.this, LicenseModuleActivity.class);
                    startActivity(packageIntent);
                }
            });

        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_add_reminder, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        selectionMode = false;

        selectedIds = new ArrayList<>();
        groupAdapter.setSelectedIds(new ArrayList<Integer>());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The progress dialog is hidden before the activity pauses. Network callbacks that finish
        // later also hide it through the same helper.
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed after creation.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.onScreenResumed(this);
        // Reload once when the flag is set, clearing it first so later resumes don't reload again.
        if (refreshOnResume) {
            refreshOnResume = false;
            loadGroups();
        }
    }
}
