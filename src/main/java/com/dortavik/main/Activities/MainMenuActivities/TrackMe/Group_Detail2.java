/*
 * Shows one Track Me group: a collapsing header with a map of member markers above a list of
 * members, plus actions for checking in, searching, adding and removing members, buzzing, and
 * opening location, check-in or help-alert screens. onCreate reads the group from the launching
 * intent as JSON, along with its list position, binds views and listeners, and ends by calling
 * loadGroupMembers. That method refetches every group and takes the one at the same position. Once
 * the map has loaded, showMemberLocations draws markers from a separate location endpoint, and
 * showMembersOnMap redraws them from member data after each refresh. The group, members, markers
 * and searchActive fields are shared by the list, search, map and delete handlers, and
 * onBackPressed hands the current group and position back as the activity result.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Models.Add_User;
import com.dortavik.main.Models.Addons;
import com.dortavik.main.Models.CheckInDataModel;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.CommonResponseDelete;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.Groups.GroupList_Notification;
import com.dortavik.main.Models.Groups.Members_List;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.Models.TrackMe_MemberLocation.ML;
import com.dortavik.main.Models.TrackMe_MemberLocation.MemberLocation;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.ParticipantAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.MapHelperHolder;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity also implements the platform LocationListener so it can pass itself to
 * LocationManager.requestLocationUpdates when a check-in starts. The four listener callbacks near
 * the end have empty bodies, so fixes delivered that way are not read here; check-ins use the
 * fused last location instead. onDestroy removes the registration.
 */
public class Group_Detail2 extends BaseActivity2 implements LocationListener {

    Toolbar toolbar;
    /**
     * Hidden until the search icon is tapped. Every edit runs filterMembers through the text
     * watcher added in onCreate, and closing the search clears the text.
     */
    EditText searchEditText;
    ImageView searchIcon, phoneIcon;
    /**
     * Its refreshing indicator is started by the user's pull gesture and stopped in both callbacks
     * of loadGroupMembers, whatever the outcome.
     */
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Recreated by onCreate and by each loadGroupMembers response. While a search is active, its
     * getMembers() list is the filtered subset, so indexes reported by the RecyclerView refer to
     * that list and not to members.
     */
    ParticipantAdapter membersAdapter;
    /**
     * The group on screen. It is first parsed from the "memberdata" intent extra, then replaced by
     * the entry at position on every successful reload. It is serialised to JSON for the settings,
     * buzz, help-alert, history and back-navigation intents.
     */
    GroupList group;
    /**
     * The full, unfiltered member list of group. filterMembers always filters from this list, and
     * the long-click handler indexes into it when no search is active.
     */
    List<Members_List> members;
    /**
     * The complete group list from the last successful loadGroupMembers response; only the entry
     * at position is used.
     */
    List<GroupList> groups;
    FloatingActionButton fab;
    /**
     * Shared builder reused by the add-member button's error paths and by its "only admin can add
     * members" notice; each use overwrites the previous builder.
     */
    MaterialDialog.Builder dialogBuilder;
    /**
     * One progress dialog shared by every network action. Each action passes the current instance
     * to AppUtils.showProgressDialog and stores what it returns, and the response callbacks and
     * onPause dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Index of this group in the server's group list. It comes from the "datapos" extra (0 when
     * absent), is used by loadGroupMembers to pick the group again, and is returned as "pos" by
     * onBackPressed.
     */
    int position;
    /**
     * Used to force the soft keyboard open when search starts and to hide it when search ends.
     */
    InputMethodManager inputMethodManager;
    /**
     * Signed-in user's profile, parsed from the SocialProfile preference in onCreate. Its ID and
     * dash-stripped track ID go into most API calls and into the admin checks in the options menu.
     */
    Common_SocialProfile profile;
    Button settingsButton;
    /**
     * A second copy of the same SocialProfile preference, parsed with the shared GsonHolder
     * instance. The buzz, add-member and long-click handlers compare its ID with the group's admin
     * ID.
     */
    Common_SocialProfile currentUser;
    Button checkInButton;
    /**
     * Count parsed from the MyTotalUserLimit preference. The add-member flow compares it with the
     * package's maximum, and a successful delete overwrites it with the server's new count.
     */
    int totalUserLimit;
    /**
     * Current Track Me package parsed from preferences. Its package ID and add-on list decide
     * whether the help-alert and location-history menu entries open their screens or show an
     * upgrade message.
     */
    private MyTackMePackageModel packageModel;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Holds 2, the same value passed as a literal to startResolutionForResult and matched in
     * onActivityResult; the literals would have to change together with it.
     */
    final int requestCode = 2;
    /**
     * Rebuilt from scratch on each buzz tap, so entries from an earlier tap never carry over.
     */
    private List<HelpAlertSelectionModel> selectedMembers = new ArrayList<>();
    ImageView buzzImage;
    /**
     * Last fix from requestLastLocation; both stay null until the first successful fused-location
     * result.
     */
    Double latitude = null, longitude = null;
    SupportMapFragment mapFragment;
    /**
     * Null until the map fragment reports ready. showMembersOnMap returns early while it is null,
     * so a refresh that finishes first leaves drawing to the onMapLoaded callback.
     */
    GoogleMap googleMap;
    /**
     * Holds the most recent marker added by either drawing method; the item-click handler declares
     * its own local of the same name.
     */
    Marker marker;
    /**
     * True while the search field is visible. The long-click and delete handlers use it to decide
     * whether an index refers to the filtered adapter list or to members.
     */
    private boolean searchActive = false;
    /**
     * Markers currently on the map, cleared together with the map before each redraw. A list tap
     * finds its marker here by comparing the marker title with the member's name.
     */
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Coordinates of drawn members. showMemberLocations replaces it with a new list on each
     * response, while showMembersOnMap appends to whatever it already holds.
     */
    ArrayList<LatLng> locations = new ArrayList<>();
    /**
     * Opens the group map screen. The app-bar offset listener shows it, together with the buzz
     * icon, only while the header is partly collapsed.
     */
    ImageView locateImage;

    /**
     * An explicit public no-argument constructor, which the platform needs in order to instantiate
     * an activity.
     */
    public Group_Detail2() {
    }

    /**
     * Sends one check-in for the signed-in user at the given coordinates for this group. It is
     * reached only from requestLastLocation, after permissions and location settings have been
     * checked. The result is reported with a toast, and the shared progress dialog is dismissed on
     * every path.
     */
    private void checkIn(final Double latitude, final Double longitude) {
        // The first and last model fields are sent as empty strings. The coordinates and the group
        // ID are sent as text, so a latitude of 24.86 becomes "24.86".
        CheckInDataModel model = new CheckInDataModel(
                "",
                this.profile.getID(),
                String.valueOf(latitude),
                String.valueOf(longitude),
                String.valueOf(this.group.getID()),
                ""
        );
        // The dialog is shown from the application context here, while the other network actions
        // pass the activity.
        progressDialog = AppUtils.showProgressDialog(getApplicationContext(), progressDialog);
        // Dashes are stripped from the track ID before AppUtils.encodeTrackId, the same
        // preparation used by every Track Me call in this class. For example, "AB-12-CD" is sent
        // to the encoder as "AB12CD".
        ApiClient.createMediaService().create(TrackMeApi.class)
                .submitCheckIn(AppUtils.encodeTrackId(profile.getTrackId().replace("-", "")), model)
                .enqueue(new Callback<CommonResponseModel>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        // Only 200 and 500 give feedback. Any other HTTP code just dismisses the
                        // progress dialog.
                        if (response.code() == 200) {
                            try {
                                CommonResponseModel responseModel = response.body();
                                String status = responseModel.getStatus();
                                // A status of "1" means success. Any other status shows the
                                // message the server sent.
                                if (status.equalsIgnoreCase("1"))
                                    Toast.makeText(getApplicationContext(), "Checked in successfully", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            } catch (NullPointerException npe) {
                                // A missing body or status surfaces here as a
                                // NullPointerException, and its message is shown as the toast.
                                Toast.makeText(getApplicationContext(), npe.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() == 500) {
                            // Server errors get a fixed text instead of the response message.
                            Toast.makeText(getApplicationContext(), "Internal server error occured", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                        // Transport failures, such as no connection or a timeout, end here; the
                        // throwable's details are not shown.
                        AppUtils.dismissProgressDialog(progressDialog);
                        Toast.makeText(getApplicationContext(), "Network problem. Unable to connect to internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Lint's permission warning is suppressed because both callers, the SUCCESS branch of
     * startLocationUpdates and the RESULT_OK branch of onActivityResult, return early unless fine
     * or coarse location is granted. Any new caller needs the same check.
     */
    @SuppressLint("MissingPermission")
    private void requestLastLocation() {
        // A new fused client is created on every call and kept in the field.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Asks for the cached last location instead of a fresh fix. The listener is registered
        // against this activity, so Play services drops it when the activity stops. Only success
        // is handled: a failed task shows nothing.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation yields null when no fix is cached, for example right
                        // after location was switched on. The user is then asked to try again and
                        // no check-in is sent.
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                            // A non-null fix is stored in the fields and immediately submitted as
                            // a check-in.
                            checkIn(latitude, longitude);
                        } else
                            Toast.makeText(getApplicationContext(), "Not recieving location from GPS. Please try again", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reloads this group from the server and refreshes the list and the map. It runs at the end of
     * onCreate and on every pull-to-refresh. Because it selects the group by index, position must
     * still be a valid index into the list the server returns.
     */
    public void loadGroupMembers() {
        progressDialog = AppUtils.showProgressDialog(Group_Detail2.this, progressDialog);
        // The profile is parsed again from preferences into a local variable that hides the
        // profile field for the rest of this method.
        String json = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        Common_SocialProfile profile = new Gson().fromJson(json, Common_SocialProfile.class);
        // The track ID is stripped of dashes the same way as in every other call.
        String trackId = profile.getTrackId().replace("-", "");
        // The group-notifications endpoint returns all of the user's groups with their members,
        // and only one of them is used below.
        ApiClient.createTertiaryService().create(TrackMeApi.class).getGroupNotifications(AppUtils.encodeTrackId(trackId), profile.getID()).enqueue(new Callback<GroupList_Notification>() {
            @Override
            public void onResponse(Call<GroupList_Notification> call, Response<GroupList_Notification> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // The swipe indicator and the progress dialog are stopped on every outcome.
                swipeRefresh.setRefreshing(false);
                // Only HTTP 200 updates the screen. Any other code leaves the previous list and
                // map in place and shows a generic toast.
                if (response.code() == 200) {
                    // The group is re-picked by index. With position 2, the third group in the
                    // response replaces the one passed in the intent.
                    groups = response.body().getGM();
                    group = groups.get(position);
                    members = new ArrayList<>();
                    members = group.getMembers_List();
                    // A fresh adapter is built each time, keyed by the group's admin social ID.
                    // Any active search filter is therefore dropped until the next edit of the
                    // search text.
                    membersAdapter = new ParticipantAdapter(Group_Detail2.this, members, group.getAdmin_Social_ID());
                    recyclerView.setAdapter(membersAdapter);
                    // Redraws the markers from member data. It does nothing while googleMap is
                    // still null, in which case the onMapLoaded callback draws them instead.
                    showMembersOnMap(members);
                } else {
                    // Non-200 responses keep the activity open. Transport failures, handled below,
                    // close it.
                    Toast.makeText(Group_Detail2.this, ErrorMessage.CouldntComplete.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GroupList_Notification> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                swipeRefresh.setRefreshing(false);
                // The dialog shows the throwable's message, and its OK button finishes the
                // activity.
                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", t.getMessage(), "OK");
                builder.show();
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Starts the check-in chain. It verifies the device's location settings through the settings
     * API, then either registers for GPS updates and checks in, or asks the user to change the
     * settings. The context argument is used only to build the API client, while permission checks
     * and the resolution dialog always use this activity.
     */
    public void startLocationUpdates(Context context) {
        // A short-lived client used only for the settings check. It is connected here and
        // disconnected as soon as the result arrives.
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
        // The request describes high-accuracy updates every 10000 ms, that is 10 seconds, but it
        // is only used to check settings. Actual updates come from LocationManager below.
        LocationRequest locRequest = LocationRequest.create();
        locRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locRequest.setInterval(10000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locRequest);
        // Makes the system settings dialog appear without a "never" option, so the user can only
        // accept or decline.
        builder.setAlwaysShow(true);

        // The result is delivered asynchronously to the callback below.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            public String tag;

            @Override
            public void onResult(LocationSettingsResult result) {
                // The API client is no longer needed once the settings answer has arrived.
                mGoogleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // Settings are already adequate, so the check-in can go ahead directly.
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(tag, "All location settings are satisfied.");
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // The code returns only when neither fine nor coarse location is granted,
                        // so holding either one lets the registration go ahead.
                        if (ActivityCompat.checkSelfPermission(Group_Detail2.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Group_Detail2.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Registers this activity with the GPS provider: no minimum time (0 ms),
                        // and a minimum move of 300 metres between updates. A move of 250 m
                        // therefore produces no callback. onDestroy removes the registration.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 300, Group_Detail2.this);
                        // The check-in itself uses the fused last location, not the GPS callback
                        // registered on the line above.
                        requestLastLocation();
                        break;
                    // Location is off or set too low. The system dialog's answer comes back to
                    // onActivityResult with request code 2, which repeats the SUCCESS steps on
                    // RESULT_OK.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                            status.startResolutionForResult(Group_Detail2.this, 2);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(tag, "PendingIntent unable to execute request.");
                        }
                        break;
                    // Settings cannot be fixed from a dialog. The check-in silently stops after
                    // logging.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i(tag, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /**
     * Draws every member's latest position from the member-location endpoint. It runs once the map
     * has finished loading. The map and markers are cleared before the request, so a failed
     * request leaves an empty map. Every failure path offers only a dialog whose OK button closes
     * the activity.
     */
    public void showMemberLocations(final GoogleMap map) {
        // Clearing the map removes the old markers, and clearing the list keeps it in step, so
        // list taps never target markers that have been removed.
        map.clear();
        markers.clear();

        progressDialog = AppUtils.showProgressDialog(Group_Detail2.this, progressDialog);

        // The query uses the dash-stripped, encoded track ID, the user's social ID and the group
        // ID.
        ApiClient.createTertiaryService().create(TrackMeApi.class)
                .getMemberLocation(AppUtils.encodeTrackId(profile.getTrackId().replace("-", "")), profile.getID(), group.getID())
                .enqueue(new Callback<MemberLocation>() {
                    @Override
                    public void onResponse(Call<MemberLocation> call, Response<MemberLocation> response) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        if (response.code() == 200) {
                            try {
                                MemberLocation markerdetail = response.body();
                                // A new list replaces the old coordinates on each successful
                                // response.
                                locations = new ArrayList<>();
                                // With any status other than "1", nothing is drawn and no message
                                // is shown; the map simply stays empty.
                                if (markerdetail.getStatus().equals("1")) {
                                    List<ML> markerList = markerdetail.getML();
                                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                    // Each entry becomes one marker. The icon is a bitmap loaded
                                    // by AppUtils.loadBitmap from the picture URL, and the title
                                    // is the member's name. The item-click handler later relies on
                                    // that title to find the marker.
                                    for (ML member : markerList) {

                                        LatLng ll = new LatLng(member.getLatitude(), member.getLongitude());
                                        locations.add(ll);

                                        // The snippet holds several lines joined with "\n". The
                                        // default info window would show it on a single line, so
                                        // onMapLoaded installs an adapter that renders it in a
                                        // multi-line TextView.
                                        marker = map.addMarker(new MarkerOptions()
                                                .position(new LatLng(member.getLatitude(), member.getLongitude()))
                                                .icon(BitmapDescriptorFactory.fromBitmap(AppUtils.loadBitmap(Group_Detail2.this, member.getPicUrl())))
                                                .title(member.getName())
                                                .snippet("Date-Time: " + member.getAddOn() + "\n" + "Location: " + member.getPlace() + "\n" + "Speed: " + member.getSpeed() + " Km/h\n" + "Battery: " + member.getBateryValue() + " %\n" + "Status: " + member.getStatus()));

                                        markers.add(marker);

                                        // Each marker's position widens the bounds used to centre
                                        // the camera.
                                        builder.include(marker.getPosition());
                                    }
                                    try {
                                        // LatLngBounds.Builder.build() throws
                                        // IllegalStateException when no point was included. That
                                        // happens when the list is empty, and it is reported as
                                        // "no data" before the activity closes.
                                        LatLngBounds lb = builder.build();
                                        // The camera targets the centre of the bounds at a fixed
                                        // zoom of 12 and tilt of 30 instead of fitting the bounds.
                                        // Markers at latitudes 10 and 12, for instance, centre the
                                        // view on latitude 11.
                                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                                .target(lb.getCenter())
                                                .tilt(30)
                                                .zoom(12)
                                                .build();
                                        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                    } catch (IllegalStateException ise) {
                                        MaterialDialog.Builder builder1 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", ErrorMessage.NoDataAvailable.toString(), "OK");
                                        builder1.show();
                                        builder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception o) {
                                // Any other exception in processing, such as a null body or
                                // status, shows its message, and OK closes the activity.
                                MaterialDialog.Builder builder2 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", o.getMessage(), "OK");
                                builder2.show();
                                builder2.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // Non-200 HTTP responses and transport failures, handled below, end
                            // the same way: a generic message and then finish().
                            MaterialDialog.Builder builder3 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", ErrorMessage.CouldntComplete.toString(), "OK");
                            builder3.show();
                            builder3.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberLocation> call, Throwable t) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        // The throwable is ignored and the same generic message is shown as for a
                        // non-200 response.
                        MaterialDialog.Builder builder4 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", ErrorMessage.CouldntComplete.toString(), "OK");
                        builder4.show();
                        builder4.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Narrows the list to members whose name contains query, ignoring case. It is called by the
     * search watcher and, with an empty string, whenever search is closed. It always filters from
     * the full members list, so narrowing and widening both work. For example, "al" keeps "Alice"
     * and "Khalid", and "" restores everyone.
     */
    void filterMembers(String query) {
        // An empty members list leaves the adapter as it is.
        if (members.size() != 0) {

            List<Members_List> filteredCategoryList = new ArrayList<>();
            // looping through existing elements
            for (Members_List s : members) {
                // adding if the name contains the query
                if (s.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredCategoryList.add(s);
                }
            }
            // An empty query hands the adapter the full list itself instead of the filtered copy,
            // which would also hold everyone.
            if (query.equalsIgnoreCase(""))
                membersAdapter.setMembers(members);
            else
                membersAdapter.setMembers(filteredCategoryList);
        }
    }

    /**
     * Redraws markers from the member objects returned with the group, rather than from the
     * location endpoint. It runs after each successful reload. Unlike showMemberLocations it skips
     * members without a position and never closes the screen unless the camera update fails.
     */
    public void showMembersOnMap(List<Members_List> memberData) {
        // Before the map is ready there is nothing to draw on. The onMapLoaded callback draws
        // markers later through showMemberLocations.
        if (googleMap == null)
            return;
        // The old markers are removed from both the map and the shared list before redrawing, so
        // list taps only find current markers.
        googleMap.clear();
        markers.clear();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean markerAdded = false;

        // Marker titles are the member names, which the item-click handler compares against the
        // tapped row.
        for (Members_List memberData2 : memberData) {

            // A coordinate of exactly 0 in either axis is taken to mean no known position, so that
            // member gets no marker. A member at (0.0, 35.2) is therefore not drawn, and tapping
            // them in the list does nothing.
            if (memberData2.getLatitue() != 0 && memberData2.getLongitude() != 0) {
                LatLng ll = new LatLng(memberData2.getLatitue(), memberData2.getLongitude());
                locations.add(ll);

                marker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(memberData2.getLatitue(), memberData2.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(AppUtils.loadBitmap(Group_Detail2.this, memberData2.getPic())))
                        .title(memberData2.getName())
                        .snippet("Date-Time: " + memberData2.getLocTime() + "\n" + "Location: " + memberData2.getPlace() + "\n" + "Speed: " + memberData2.getSpeed() + " Km/h\n" + "Battery: " + memberData2.getBattery() + " %\n" + "Status: " + memberData2.getStatus()));
                markers.add(marker);

                builder.include(marker.getPosition());
                markerAdded = true;
            }
        }
        // The markerAdded flag guarantees at least one included point, so build() below has
        // something to bound. The camera is left untouched when no member has a position.
        if (markerAdded) {
            try {
                // Like showMemberLocations, the camera centres on the bounds with zoom 12 and tilt
                // 30 rather than fitting all markers.
                LatLngBounds lb = builder.build();
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(lb.getCenter())
                        .tilt(30)
                        .zoom(12)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } catch (IllegalStateException ise) {
                MaterialDialog.Builder builder5 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", ErrorMessage.NoDataAvailable.toString(), "OK");
                builder5.show();
                builder5.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Receives the answer to the location-settings dialog started in startLocationUpdates. Only
     * request code 2 is handled; any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Determine which request we're responding to
        Log.d("onActivityResult()", Integer.toString(resultCode));

        // Request code 2 is the literal passed to startResolutionForResult.
        switch (requestCode) {
            case 2: {
                switch (resultCode) {
                    // All required changes were successfully made
                    case Activity.RESULT_OK: {
                        // The user turned location on. The same steps as the SUCCESS branch of
                        // startLocationUpdates follow: a permission guard, GPS registration, then
                        // the last-location check-in.
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        if (ActivityCompat.checkSelfPermission(Group_Detail2.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Group_Detail2.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 300, Group_Detail2.this);
                        requestLastLocation();
                        break;
                    }
                    // The user was asked to change settings, but chose not to
                    case Activity.RESULT_CANCELED: {
                    }
                    // RESULT_CANCELED falls through to here. Declining the settings change simply
                    // ends the check-in attempt without a message.
                    default: {
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Back returns the possibly reloaded group to the caller instead of just closing. The Up
     * button in onOptionsItemSelected routes through here when no search is open.
     */
    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The group is sent as JSON under "toreturn" and its index under "pos", always with
        // RESULT_OK.
        returnIntent.putExtra("toreturn", new Gson().toJson(group));
        returnIntent.putExtra("pos", position);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Builds the screen in a fixed order: profile and package data from preferences, views and
     * header behaviour, click listeners, the map callback, then the group from the intent with its
     * list adapter. The group is loaded last, and loadGroupMembers then refreshes it from the
     * server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail2);

        // The signed-in profile is stored as JSON in preferences and is needed by nearly every API
        // call below.
        String json = SharedPrefsHelper.getStringOrDefault(Group_Detail2.this, PreferenceKey.SocialProfile.toString());
        profile = new Gson().fromJson(json, Common_SocialProfile.class);
        settingsButton = (Button) findViewById(R.id.btn_settings);
        fab = (FloatingActionButton) findViewById(R.id.gd_btn_float);
        searchIcon = (ImageView) findViewById(R.id.search);
        searchEditText = (EditText) findViewById(R.id.etSearch);
        phoneIcon = (ImageView) findViewById(R.id.ic_phone);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.gd_collapsing_toolbar);
        searchEditText.setHint("Search Member");
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.detail_swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.gd_recyclerview);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.gd_toolbar);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The stored limit must be a numeric string, otherwise parseInt throws and onCreate fails.
        totalUserLimit = Integer.parseInt(SharedPrefsHelper.getStringOrDefault(Group_Detail2.this, PreferenceKey.MyTotalUserLimit.toString()));
        Gson gson = new Gson();
        // The package JSON decides the menu gating and the member cap checked in the add-member
        // flow.
        String cpJson = SharedPrefsHelper.getStringWithDefault(this, PreferenceKey.MyCurrentTrackMePackage.toString());
        packageModel = gson.fromJson(cpJson, MyTackMePackageModel.class);

        // The app bar's layout params are cast to CoordinatorLayout's type, which the layout must
        // provide for this to work.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();

        // The replacement behaviour refuses drags that start on the app bar, so touching the map
        // header does not collapse or expand it. The header still moves with list scrolling and
        // with setExpanded calls.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
        layoutParams.setBehavior(behavior);

        // The toolbar becomes the action bar so the overflow menu and the Up arrow below apply to
        // it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // In the initial, expanded state both icons are tinted primary_dark. The offset listener
        // later switches them to white when collapsed and back again.
        Drawable overflow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_overflow_menu);
        overflow.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
        toolbar.setOverflowIcon(overflow);

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_bk);
        drawable.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        locateImage = findViewById(R.id.locate_image);
        checkInButton = findViewById(R.id.checkin_image);
        buzzImage = findViewById(R.id.buzz_image);

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // Adjusts the header controls as the app bar moves between its three states: fully
        // collapsed, fully open, and anything in between.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed when the absolute offset equals the scroll range. With a range
                // of 600, an offset of -600 lands here, while -300 takes the last branch.
                // Collapsed shows search and phone, hides locate and buzz, and tints the icons
                // white.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    //Collapsed
                    searchIcon.setVisibility(View.VISIBLE);
                    phoneIcon.setVisibility(View.VISIBLE);
                    locateImage.setVisibility(View.GONE);
                    buzzImage.setVisibility(View.GONE);

                    Drawable overflow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_overflow_menu);
                    overflow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    toolbar.setOverflowIcon(overflow);

                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_bk);
                    drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                    // Any exception while setting the title from group is swallowed, so the header
                    // state change still completes.
                    try {
                        collapsingToolbar.setTitle(group.getGroup_Name());
                    } catch (Exception e) {

                    }
                } else if (verticalOffset == 0) {
                    // Expanded
                    collapsingToolbar.setTitle("");
                } else {
                    // Partly collapsed: map actions replace search and phone, and the icons return
                    // to primary_dark. An offset of exactly 0 only clears the title and leaves
                    // visibility as it last was.
                    searchIcon.setVisibility(View.GONE);
                    phoneIcon.setVisibility(View.GONE);
                    locateImage.setVisibility(View.VISIBLE);
                    buzzImage.setVisibility(View.VISIBLE);

                    Drawable overflow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_overflow_menu);
                    overflow.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
                    toolbar.setOverflowIcon(overflow);

                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_bk);
                    drawable.setColorFilter(getResources().getColor(R.color.primary_dark), PorterDuff.Mode.SRC_ATOP);
                    getSupportActionBar().setHomeAsUpIndicator(drawable);
                }
            }
        });

        // Opens search. searchActive must be set before any filtering, because the long-click and
        // delete code use it to choose which list an index refers to.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchActive = true;
                searchEditText.setVisibility(View.VISIBLE);
                // Collapsing the header gives the list room while typing.
                appBar.setExpanded(false);
                searchEditText.requestFocus();
                // Forces the keyboard open. Every close path toggles it again with
                // HIDE_IMPLICIT_ONLY.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        // Check-in tap. It makes sure location permissions are granted and then starts the chain:
        // startLocationUpdates checks settings, requestLastLocation reads a fix, and checkIn posts
        // it.
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission requests exist only from Android M. Older versions grant them
                // at install time and go straight to the settings check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(Group_Detail2.this)
                            .withPermissions(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // The request continues without showing any explanation to the user
                            // first.
                            token.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // check if all permissions are granted
                            if (report.areAllPermissionsGranted()) {
                                // Only when both coarse and fine location are granted does the
                                // chain start. Denying either one shows a toast.
                                startLocationUpdates(Group_Detail2.this);
                            } else {
                                Toast.makeText(Group_Detail2.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).check();
                } else {
                    startLocationUpdates(Group_Detail2.this);
                }
            }
        });

        // Buzz tap. It sends every group member except the current user to BuzzMemberSendActivity,
        // all initially unselected. It reads group's member list directly, so an active search
        // filter has no effect.
        buzzImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so repeated taps never accumulate duplicates.
                selectedMembers.clear();
                for (int i = 0; i < group.getMembers_List().size(); i++) {
                    // Social IDs are compared ignoring case. In a group of four that includes the
                    // user, three entries are sent.
                    if (!group.getMembers_List().get(i).getSocialId().equalsIgnoreCase(currentUser.getID())) {
                        selectedMembers.add(new HelpAlertSelectionModel(group.getMembers_List().get(i).getSocialId(), group.getMembers_List().get(i).getName(), group.getMembers_List().get(i).getPic(), false));
                    }
                }
                Intent intent = new Intent(Group_Detail2.this, BuzzMemberSendActivity.class);
                // The member list goes over as JSON under "group_list", and the group ID as a
                // string.
                intent.putExtra("group_list", new Gson().toJson(selectedMembers));
                intent.putExtra("social_id", currentUser.getID());
                intent.putExtra("group_id", String.valueOf(group.getID()));
                startActivity(intent);
            }
        });

        // The map fragment is declared in the layout. The helper delivers the GoogleMap
        // asynchronously through the callback.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        MapHelperHolder.getMapHelper().attachMapCallback(mapFragment, new MapReadyCallback() {

            @Override
            public void onMapReady(final GoogleMap map) {
                // Storing the map here is what lets showMembersOnMap draw on later reloads.
                googleMap = map;

                // Drawing waits for the map to finish loading, so camera animations run on a
                // laid-out map.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                    @Override
                    public void onMapLoaded() {
                        // 100 pixels of left padding move the map's effective centre and controls
                        // to the right.
                        googleMap.setPadding(100, 0, 0, 0);
                        // This is the first marker draw for the screen. It comes from the location
                        // endpoint, while later refreshes use showMembersOnMap.
                        showMemberLocations(googleMap);
                        // The custom adapter is needed because marker snippets contain line
                        // breaks.
                        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker arg0) {
                                // Returning null keeps the default info-window frame and asks
                                // getInfoContents for its contents.
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {

                                // The contents are a vertical stack: a bold, centred black title
                                // and a gray snippet. A plain TextView renders every
                                // "\n"-separated line of the snippet.
                                LinearLayout info = new LinearLayout(Group_Detail2.this);
                                info.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(Group_Detail2.this);
                                title.setTextColor(Color.BLACK);
                                title.setGravity(Gravity.CENTER);
                                title.setTypeface(null, Typeface.BOLD);
                                title.setText(marker.getTitle());

                                TextView snippet = new TextView(Group_Detail2.this);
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

        // The same SocialProfile preference is parsed again into currentUser, which the membership
        // and admin checks use.
        String json2 = SharedPrefsHelper.getStringOrDefault(Group_Detail2.this, PreferenceKey.SocialProfile.toString());
        currentUser = GsonHolder.getGson().fromJson(json2, Common_SocialProfile.class);

        // A one-time tutorial bubble pointing at the add-member button.
        final boolean hasSeenTrackMeFAB = SharedPrefsHelper.getBoolean2(this, PreferenceKey.TapTarget_TrackmeGroupAdd.toString());
        if (!hasSeenTrackMeFAB) {
            TapTargetView.showFor(this, TapTarget.forView(findViewById(R.id.gd_btn_float), "From here you can add members by entering your partner's TrackID/Cell number", "Click the button to add").cancelable(false).outerCircleColor(R.color.primary));
            // The flag is saved as soon as the bubble is shown, not when it is dismissed, so it
            // never appears twice even if the screen is left early.
            SharedPrefsHelper.saveBoolean(true, PreferenceKey.TapTarget_TrackmeGroupAdd.toString(), this);
        }
        // The caller passes the group as JSON in "memberdata" and its list index in "datapos". A
        // missing index defaults to 0.
        Intent i = getIntent();
        String toPass = i.getStringExtra("memberdata");
        position = i.getIntExtra("datapos", 0);

        // Opens Map_TrackMe for this group with its name, its ID, the dash-stripped track ID and
        // the user's social ID.
        locateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent locIntent = new Intent(Group_Detail2.this, Map_TrackMe.class);
                locIntent.putExtra("GrpName", group.getGroup_Name());
                locIntent.putExtra("GrpID", group.getID());
                locIntent.putExtra("GrpID", group.getID());
                locIntent.putExtra("TrackIdForLocate", profile.getTrackId().replace("-", ""));
                locIntent.putExtra("SocialIdForLocate", profile.getID());
                startActivity(locIntent);
            }
        });

        // The intent's group is shown immediately, before the server reload at the end of onCreate
        // replaces it.
        group = GsonHolder.getGson().fromJson(toPass, GroupList.class);

        // members starts as the passed group's list, so search and long-click work before the
        // first reload finishes.
        members = group.getMembers_List();
        collapsingToolbar.setTitle(group.getGroup_Name());
        // If building the adapter throws a NullPointerException, for example on missing member
        // data, the user is sent back to TrackMe_Home.
        try {
            membersAdapter = new ParticipantAdapter(this, members, group.getAdmin_Social_ID());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(membersAdapter);

        } catch (NullPointerException npe) {
            MaterialDialog.Builder materialDialog = DialogUtils.buildMessageDialog(this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
            materialDialog.show();
            materialDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing TrackMe_Home instance by
                    // removing the activities above it, and this screen also finishes.
                    Intent intent = new Intent(Group_Detail2.this, TrackMe_Home.class);
                    finish();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }

        // Pull-to-refresh reloads the group.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                try {
                    // Only exceptions thrown while starting the request are caught here. Response
                    // and failure outcomes are handled inside loadGroupMembers's callbacks.
                    loadGroupMembers();
                } catch (Exception ex) {
                    // A synchronous failure sends the user back to TrackMe_Home, the same way the
                    // adapter error does.
                    MaterialDialog.Builder materialDialog2 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                    materialDialog2.show();
                    materialDialog2.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent intent = new Intent(Group_Detail2.this, TrackMe_Home.class);
                            finish();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                }

            }
        });
        // Only afterTextChanged is used, so the list is filtered once per edit with the final
        // text.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText("") when search closes also fires this watcher, which restores
                // the full list a second time.
                filterMembers(editable.toString());
            }
        });

        // A row tap flies the map to that member's marker. A long press lets the group admin
        // remove a member.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position refers to the adapter's current list, which is the filtered one during
                // a search. It is read inside the loop before the search is reset.
                if (membersAdapter.getMembers().size() != 0) {

                    // The first marker whose title matches the tapped member's name, ignoring
                    // case, is used. A member without a marker, such as one with a 0 coordinate,
                    // produces no reaction.
                    for (int i = 0; i < markers.size(); i++) {
                        if (membersAdapter.getMembers().get(position).getName().equalsIgnoreCase(markers.get(i).getTitle())) {

                            try {
                                Marker marker = markers.get(i);
                                LatLng ll = marker.getPosition();
                                // Expanding the app bar makes the map visible before the camera
                                // moves.
                                appBar.setExpanded(true);
                                // An open search is closed so the map is not hidden behind the
                                // keyboard and the full list returns.
                                if (searchActive) {
                                    searchActive = false;
                                    searchEditText.setVisibility(View.GONE);
                                    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                                    filterMembers("");
                                    searchEditText.setText("");
                                }
                                // Tapping zooms in closer than the group view: zoom 17 against 12,
                                // with bearing 90 and tilt 30.
                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(ll)
                                        .zoom(17)
                                        .bearing(90)
                                        .tilt(30)
                                        .build();
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                                // Opens the marker's multi-line info window built by the adapter
                                // from onMapLoaded.
                                marker.showInfoWindow();
                                return;
                            } catch (Exception e) {
                                // Any exception during the camera move is ignored. Either way the
                                // handler stops after the first matching marker.
                                return;
                            }
                        }
                    }
                }


            }

            // Long press offers "Delete Participant" to the group admin for any member other than
            // the admin.
            @Override
            public void onItemLongClick(View view, final int index) {

                // Only the admin, matched by social ID, gets a menu. Other users' long presses do
                // nothing.
                if (currentUser.getID().equals(group.getAdmin_Social_ID())) {
                    // The pressed row is taken from the filtered adapter list during a search and
                    // from members otherwise, and the admin's own row is excluded.
                    if (!(searchActive ? membersAdapter.getMembers().get(index) : members.get(index)).getSocialId().equals(currentUser.getID())) {

                        // Only one option exists, and the handler compares the chosen item's text
                        // with it.
                        final String[] options = {"Delete Participant"};
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(Group_Detail2.this)
                                .title(R.string.app_trackme)
                                .items(options)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(final MaterialDialog dialog, View view, final int position, CharSequence text) {
                                        // Deleting needs a second, YES-only confirmation naming
                                        // the member, chosen with the same search-dependent list
                                        // rule.
                                        if (text.equals("Delete Participant")) {
                                            new MaterialDialog.Builder(Group_Detail2.this)
                                                    .title(R.string.app_trackme)
                                                    .content("Are you sure you want to delete " + (searchActive ? membersAdapter.getMembers().get(index).getName() : members.get(index).getName()))
                                                    .positiveText("YES")
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            try {
                                                                // The removal request sends the encoded track ID,
                                                                // the group ID, the target member's social ID and
                                                                // the admin's ID.
                                                                progressDialog = AppUtils.showProgressDialog(Group_Detail2.this, progressDialog);
                                                                String trackId = profile.getTrackId().replace("-", "");
                                                                ApiClient.createTertiaryService().create(TrackMeApi.class).removeSocialFromGroup(AppUtils.encodeTrackId(trackId), group.getID(), (searchActive ? membersAdapter.getMembers().get(index).getSocialId() : members.get(index).getSocialId()), profile.getID()).enqueue(new Callback<CommonResponseDelete>() {

                                                                    @Override
                                                                    public void onResponse(Call<CommonResponseDelete> call, Response<CommonResponseDelete> response) {
                                                                        AppUtils.dismissProgressDialog(progressDialog);

                                                                        // HTTP 200 with status "1" removes the member
                                                                        // locally. Other outcomes show a dialog that closes
                                                                        // this screen or returns to TrackMe_Home.
                                                                        if (response.code() == 200) {
                                                                            try {
                                                                                CommonResponseDelete responseDelete = response.body();
                                                                                if (responseDelete.getStatus().equals("1")) {
                                                                                    // During a search the filtered index does not match
                                                                                    // members. The first member in the full list with
                                                                                    // the same name, ignoring case, is removed instead.
                                                                                    if (searchActive) {
                                                                                        for (int i = 0; i < members.size(); i++) {
                                                                                            if (membersAdapter.getMembers().get(index).getName().equalsIgnoreCase(members.get(i).getName())) {
                                                                                                Toast.makeText(Group_Detail2.this, responseDelete.getMsg(), Toast.LENGTH_SHORT).show();

                                                                                                Members_List toUpdate = new Members_List();
                                                                                                toUpdate = members.get(i);
                                                                                                members.remove(toUpdate);
                                                                                                // The adapter is told the row at the filtered index
                                                                                                // is gone. Right after this, filterMembers("") hands
                                                                                                // it the full list.
                                                                                                membersAdapter.notifyItemRemoved(index);
                                                                                                break;
                                                                                            }
                                                                                        }
                                                                                        // A successful delete during a search always ends
                                                                                        // the search and restores the full list.
                                                                                        searchActive = false;
                                                                                        searchEditText.setVisibility(View.GONE);
                                                                                        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                                                                                        filterMembers("");
                                                                                        searchEditText.setText("");
                                                                                    } else {
                                                                                        // Without a search, index points straight into
                                                                                        // members, so that entry is removed and the same row
                                                                                        // is reported as removed.
                                                                                        Toast.makeText(Group_Detail2.this, responseDelete.getMsg(), Toast.LENGTH_SHORT).show();
                                                                                        Members_List toUpdate = new Members_List();
                                                                                        toUpdate = members.get(index);
                                                                                        members.remove(toUpdate);
                                                                                        membersAdapter.notifyItemRemoved(index);
                                                                                    }
                                                                                    // A static flag on TrackMe_Home, set so that screen
                                                                                    // knows a group changed.
                                                                                    TrackMe_Home.refreshOnResume = true;
                                                                                    // The server's new member count replaces the local
                                                                                    // limit and is stored as a string. For example, "4"
                                                                                    // becomes 4 here and is saved as "4".
                                                                                    totalUserLimit = Integer.parseInt(response.body().getAddedMembersCount());
                                                                                    SharedPrefsHelper.saveStringValue(response.body().getAddedMembersCount(), PreferenceKey.MyTotalUserLimit.toString(), Group_Detail2.this);
                                                                                } else {
                                                                                    // HTTP 200 with a status other than "1" closes this
                                                                                    // screen after OK.
                                                                                    MaterialDialog.Builder dialogBuilder3 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                                    dialogBuilder3.show();
                                                                                    dialogBuilder3.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                        @Override
                                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                            dialog.dismiss();
                                                                                            finish();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            } catch (NullPointerException npe) {
                                                                                // A missing body or status lands here, and OK
                                                                                // returns to TrackMe_Home.
                                                                                MaterialDialog.Builder dialogBuilder3 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.Unabletogetthedatafromtheserver.toString(), "OK");
                                                                                dialogBuilder3.show();
                                                                                dialogBuilder3.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                    @Override
                                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                        Intent intent = new Intent(Group_Detail2.this, TrackMe_Home.class);
                                                                                        finish();
                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                        startActivity(intent);
                                                                                    }
                                                                                });

                                                                            }

                                                                        } else {
                                                                            // Non-200 codes close the screen after OK.
                                                                            MaterialDialog.Builder dialogBuilder2 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                            dialogBuilder2.show();
                                                                            dialogBuilder2.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                @Override
                                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                    finish();
                                                                                }
                                                                            });

                                                                        }

                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<CommonResponseDelete> call, Throwable t) {
                                                                        AppUtils.dismissProgressDialog(progressDialog);
                                                                        // Transport failures also close the screen after OK.
                                                                        MaterialDialog.Builder dialogBuilder1 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                        dialogBuilder1.show();
                                                                        dialogBuilder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                finish();
                                                                            }
                                                                        });

                                                                    }
                                                                });
                                                            } catch (Exception ex) {
                                                                // Exceptions thrown while starting the request, for
                                                                // example a missing track ID, close the screen after
                                                                // OK.
                                                                MaterialDialog.Builder dialogBuilder9 = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                dialogBuilder9.show();
                                                                dialogBuilder9.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                        finish();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }).show();
                                        } else if (options[position].equals("Locate")) {
                                            Toast.makeText(Group_Detail2.this, "Something With Locate", Toast.LENGTH_SHORT).show();
                                        }
                                        // The option list is dismissed after any choice, whether
                                        // or not the confirmation follows.
                                        dialog.dismiss();
                                    }
                                });
                        dialogBuilder.show();
                    }
                }
            }
        }));

        // Add-member button. Non-admins get a notice. The admin enters a track ID or phone number,
        // which is looked up on the server before the member is added or invited.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {

                    // Admin status is the current user's ID equal to the group's admin social ID.
                    if (!currentUser.getID().equals(group.getAdmin_Social_ID())) {
                        dialogBuilder = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me", "Only admin can add members", "Ok");
                        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        // The notice is shown only while the window has focus, so a tap arriving
                        // when the screen is not in front shows nothing.
                        if (Group_Detail2.this.hasWindowFocus()) {

                            dialogBuilder.show();
                        }
                    } else {
                        // Text input of 2 to 20 characters, prefilled with "+92", and empty input
                        // is not allowed. The dialog text shows the expected phone format.
                        final MaterialDialog.Builder userFindDialog = new MaterialDialog.Builder(Group_Detail2.this)
                                .title(R.string.app_trackme)
                                .content("Please enter relevant person’s Track Me ID OR Phone number (with country code i.e. +92300-1234***)\n\n")
                                .inputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .inputRange(2, 20)
                                .positiveText("Submit")
                                .input("Track Me ID or Phone num", "+92", false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull final MaterialDialog dialog, @NonNull final CharSequence input) {
                                        // The progress dialog appears before validation and is
                                        // dismissed straight away if the input is rejected.
                                        progressDialog = AppUtils.showProgressDialog(Group_Detail2.this, progressDialog);
                                        // Input shorter than 9 characters is refused locally.
                                        // "+92300" has 6 characters and is refused, while a
                                        // 9-character ID goes to the server.
                                        if (input.toString().length() < 9) {
                                            AppUtils.dismissProgressDialog(progressDialog);
                                            Toast.makeText(Group_Detail2.this, "Please enter a valid number/track id", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The lookup sends the raw entered text and the
                                            // admin's social ID.
                                            ApiClient.createTertiaryService().create(TrackMeApi.class).addUser(input.toString(), profile.getID()).enqueue(new Callback<Add_User>() {
                                                @Override
                                                public void onResponse(Call<Add_User> call, Response<Add_User> response) {
                                                    AppUtils.dismissProgressDialog(progressDialog);
                                                    // Only HTTP 200 continues. Any other code shows a
                                                    // dialog whose OK closes the screen.
                                                    if (response.code() == 200) {
                                                        final Add_User user = response.body();
                                                        boolean proceedFurther = true;
                                                        // The member cap is checked only when the server
                                                        // reports the already-added flag.
                                                        if (response.body().getIsAlreadyAdded() != null) {
                                                            // A user not already added is blocked once the count
                                                            // reaches the package maximum. With totalUserLimit 5
                                                            // and a maximum of "5", 5 >= 5 shows the upgrade
                                                            // dialog. A flag of "1" skips the cap check.
                                                            if (!response.body().getIsAlreadyAdded().equalsIgnoreCase("1") && totalUserLimit >= Integer.parseInt(packageModel.getMaxAllowedMembers())) {
                                                                MaterialDialog.Builder upgradeDialog = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.UpgradeYourPackage.toString(), "OK");
                                                                upgradeDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                                upgradeDialog.show();
                                                                proceedFurther = false;
                                                            }
                                                        }
                                                        // Set to false only by the cap check above, and then
                                                        // nothing else happens.
                                                        if (proceedFurther) {
                                                            // A status of "0" leads to the not-found handling.
                                                            // Any other status treats the response as a found
                                                            // user.
                                                            if (user.getStatus().equals("0")) {
                                                                // Input containing "TPL" only gets a not-found
                                                                // toast. Any other input is offered an invitation
                                                                // instead.
                                                                if (input.toString().contains("TPL")) {
                                                                    Toast.makeText(Group_Detail2.this, "Couldn't find entered user", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    // show invite send dialog
                                                                    new MaterialDialog.Builder(Group_Detail2.this).title("Track Me").content("We cannot find this user in our database. Would you like to send him / her invite?").positiveText("SEND INVITE").negativeText("CANCEL")
                                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                @Override
                                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                    // The invite first adds the entered text to this
                                                                                    // group with the encoded track ID, the group ID as a
                                                                                    // string and the admin's ID, and only then requests
                                                                                    // the account link.
                                                                                    ApiClient.createTertiaryService().create(TrackMeApi.class).addToGroup(
                                                                                            AppUtils.encodeTrackId(profile.getTrackId().replace("-", "")),
                                                                                            String.valueOf(group.getID()),
                                                                                            currentUser.getID(),
                                                                                            input.toString()
                                                                                    ).enqueue(new Callback<CommonResponse>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                                                                            if (response.code() == 200) {
                                                                                                // The second call runs only after the first returns
                                                                                                // HTTP 200. It sends the two fixed strings shown,
                                                                                                // the admin's name and cell number, and the entered
                                                                                                // text, and reports the result as a toast.
                                                                                                ApiClient.createSecondaryService().create(TrackMeApi.class).requestAccountLink(
                                                                                                        "YOUR_API_USERNAME",
                                                                                                        "YOUR_API_PASSWORD",
                                                                                                        currentUser.getName(),
                                                                                                        currentUser.getCellNumber(),
                                                                                                        input.toString()
                                                                                                )
                                                                                                        .enqueue(new Callback<CommonResponse>() {
                                                                                                            @Override
                                                                                                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                                                                                                if (response.code() == 200) {
                                                                                                                    Toast.makeText(Group_Detail2.this, "SMS sent successfully", Toast.LENGTH_SHORT).show();
                                                                                                                } else
                                                                                                                    Toast.makeText(Group_Detail2.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                                                                                                Toast.makeText(Group_Detail2.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                                            }
                                                                                                        });
                                                                                            } else
                                                                                                Toast.makeText(Group_Detail2.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                                                                                            Toast.makeText(Group_Detail2.this, "Error occured", Toast.LENGTH_SHORT).show();
                                                                                        }
                                                                                    });
                                                                                }
                                                                            })
                                                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                                @Override
                                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            })
                                                                            .build().show();
                                                                }
                                                            } else {
                                                                // The input dialog is closed before the confirmation
                                                                // dialog for the found user opens.
                                                                dialog.dismiss();
                                                                // Confirmation dialog built on the custom_dialog
                                                                // layout. It must be built before its views can be
                                                                // looked up and filled in below.
                                                                MaterialDialog addDialog = new MaterialDialog.Builder(Group_Detail2.this)
                                                                        .title(R.string.app_trackme)
                                                                        .customView(R.layout.custom_dialog, true)
                                                                        .positiveText("ADD")
                                                                        .negativeText("Cancel")
                                                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        })
                                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(@NonNull MaterialDialog dialog, DialogAction which) {
                                                                                try {
                                                                                    // Adds the found user by social ID to this group,
                                                                                    // with the encoded track ID and the admin's ID.
                                                                                    progressDialog = AppUtils.showProgressDialog(Group_Detail2.this, progressDialog);
                                                                                    String trackID = profile.getTrackId().replace("-", "");
                                                                                    ApiClient.createTertiaryService().create(TrackMeApi.class).addGroupMember(AppUtils.encodeTrackId(trackID), user.getSocial_ID(), group.getID(), profile.getID()).enqueue(new Callback<CommonResponse>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                                                                            try {
                                                                                                AppUtils.dismissProgressDialog(progressDialog);
                                                                                            } catch (Exception exception) {

                                                                                            }
                                                                                            // HTTP 200 shows the server's message. Any exception
                                                                                            // while reading the body is ignored.
                                                                                            if (response.code() == 200) {
                                                                                                try {
                                                                                                    CommonResponse commonResponse = response.body();
                                                                                                    Toast.makeText(Group_Detail2.this, commonResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                                                                                } catch (Exception e) {

                                                                                                }
                                                                                            } else {
                                                                                                // For non-200 codes the dialog is shown only while
                                                                                                // the window has focus, and OK closes the screen.
                                                                                                MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                                                if (Group_Detail2.this.hasWindowFocus()) {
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
                                                                                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                                                                                            try {
                                                                                                AppUtils.dismissProgressDialog(progressDialog);
                                                                                            } catch (Exception exception) {

                                                                                            }
                                                                                            // A transport failure shows a dialog whose OK
                                                                                            // returns to TrackMe_Home.
                                                                                            dialogBuilder = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                                            dialogBuilder.show();
                                                                                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                                @Override
                                                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                                    Intent intent = new Intent(Group_Detail2.this, TrackMe_Home.class);
                                                                                                    finish();
                                                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                                    startActivity(intent);
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    });
                                                                                } catch (Exception ex) {
                                                                                    // Exceptions thrown while starting the request show
                                                                                    // a dialog only while the window has focus, and OK
                                                                                    // closes the screen.
                                                                                    dialogBuilder = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                                                    if (Group_Detail2.this.hasWindowFocus()) {
                                                                                        dialogBuilder.show();
                                                                                    }
                                                                                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                                        @Override
                                                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                            finish();
                                                                                        }
                                                                                    });

                                                                                }
                                                                            }
                                                                        })
                                                                        .build();
                                                                // The found user's name, track ID and picture come
                                                                // from the lookup response, not from the group.
                                                                TextView userName = (TextView) addDialog.getCustomView().findViewById(R.id.userName);
                                                                TextView trackId = (TextView) addDialog.getCustomView().findViewById(R.id.trackid);
                                                                ImageView pic = (ImageView) addDialog.getCustomView().findViewById(R.id.pr_rv_image);
                                                                userName.setText(user.getName());
                                                                trackId.setText(user.getTrackID());
                                                                // An empty picture URL shows the bundled avatar.
                                                                // Otherwise Picasso loads the image into the view.
                                                                if (user.getPicUrl().isEmpty())
                                                                    pic.setImageResource(R.drawable.avatar);
                                                                else
                                                                    Picasso.with(Group_Detail2.this).load(user.getPicUrl()).into(pic);
                                                                // The dialog is shown only after its views are
                                                                // filled in.
                                                                addDialog.show();
                                                            }
                                                        }

                                                    } else {
                                                        // Non-200 lookup responses show a dialog only while
                                                        // the window has focus, and OK dismisses it and
                                                        // closes the screen.
                                                        MaterialDialog.Builder errorDialog = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                        if (Group_Detail2.this.hasWindowFocus()) {
                                                            errorDialog.show();
                                                        }
                                                        errorDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                dialog.dismiss();
                                                                finish();
                                                            }
                                                        });

                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<Add_User> call, Throwable t) {
                                                    try {
                                                        AppUtils.dismissProgressDialog(progressDialog);
                                                    } catch (Exception exception) {

                                                    }
                                                    // A failed lookup request shows a dialog whose OK
                                                    // closes the screen.
                                                    dialogBuilder = DialogUtils.buildMessageDialog(Group_Detail2.this, "Track Me Group", ErrorMessage.CouldntComplete.toString(), "OK");
                                                    dialogBuilder.show();
                                                    dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            finish();
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                    }
                                });


                        // The input dialog opens here. The lookup and every step after it run from
                        // its input callback.
                        userFindDialog.show();

                    }
                }
            }
        });

        // Opens Group_Settings with this group as JSON.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Group_Detail2.this, Group_Settings.class);
                intent.putExtra("group_list", new Gson().toJson(group));
                startActivity(intent);
            }
        });

        // Called last, so the adapter, swipe view and map field it touches are already set up when
        // the response arrives.
        loadGroupMembers();
    }

    /**
     * Inflates the help-alert and history entries handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_settings, menu);
        return true;
    }

    /**
     * Left empty: GPS updates are registered for check-ins, but their fixes are not used.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Handles the Up arrow and the three group menu entries. The menu entries return false after
     * doing their work, including the admin and package checks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With search open, Up closes it and restores the list instead of leaving the
                // screen. Otherwise it goes through onBackPressed so the caller still gets the
                // group result.
                if (searchActive) {
                    searchActive = false;
                    searchEditText.setVisibility(View.GONE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    filterMembers("");
                    return true;
                } else
                    onBackPressed();
                return true;
            // Help alert is for the admin only. Its access also depends on the package: free is
            // refused, standard is allowed, customized needs an add-on, and anything else is
            // refused.
            case R.id.action_help_alert:
                // The outer if has no braces. Its final else, the admin-error toast, pairs with
                // this check only because the inner package chain already ends in its own else.
                if (profile.getID().equalsIgnoreCase(group.getAdmin_Social_ID()))
                    if (packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeFreePackageID.getValue())) {
                        // Free-package admins see an upgrade message instead of the screen.
                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.HelpAlertAddon.toString(), "OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeStandardPackageID.getValue())) {
                        // Standard-package admins open Help_Alert directly, with the group as
                        // JSON.
                        Intent intent = new Intent(Group_Detail2.this, Help_Alert.class);
                        intent.putExtra("group_list", new Gson().toJson(group));
                        startActivity(intent);
                    } else if (packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue())) {
                        // Customized packages need an add-on whose CRM ID is "890". A null add-on
                        // list gets the upgrade message.
                        if (packageModel.getAddons() != null) {
                            boolean isAddonActivated = false;
                            for (Addons addons : packageModel.getAddons()) {
                                // Help_Alert is started once for every add-on with that ID.
                                if (addons.getCrmID().equalsIgnoreCase("890")) {
                                    isAddonActivated = true;
                                    Intent intent = new Intent(Group_Detail2.this, Help_Alert.class);
                                    intent.putExtra("group_list", new Gson().toJson(group));
                                    startActivity(intent);
                                }
                            }
                            // No add-on with that ID means the upgrade message.
                            if (!isAddonActivated) {
                                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.HelpAlertAddon.toString(), "OK");
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        } else {
                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.HelpAlertAddon.toString(), "OK");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }

                    } else {
                        // A package ID matching none of the three known packages is also refused
                        // with the upgrade message.
                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.HelpAlertAddon.toString(), "OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                else
                    Toast.makeText(this, ErrorMessage.adminError.toString(), Toast.LENGTH_SHORT).show();
                // Returned after any outcome of the help-alert entry.
                return false;

            // Check-in history needs only admin rights, with no package check, and opens
            // Location_History in "checkin" mode.
            case R.id.action_checkin_history:
                if (profile.getID().equalsIgnoreCase(group.getAdmin_Social_ID())) {

                    Intent intent = new Intent(Group_Detail2.this, Location_History.class);
                    intent.putExtra("group_list", new Gson().toJson(group));
                    intent.putExtra("history_for", "checkin");
                    startActivity(intent);
                } else
                    Toast.makeText(this, ErrorMessage.adminError.toString(), Toast.LENGTH_SHORT).show();
                return false;
            // Location history uses the same admin and package gating as help alert, including the
            // "890" add-on for customized packages, but shows the location add-on message when
            // refused.
            case R.id.action_loc_history:
                if (profile.getID().equalsIgnoreCase(group.getAdmin_Social_ID()))
                    if (packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeFreePackageID.getValue())) {
                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.LocationAddon.toString(), "OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeStandardPackageID.getValue())) {
                        // Standard packages open Location_History in "location" mode.
                        Intent intent = new Intent(Group_Detail2.this, Location_History.class);
                        intent.putExtra("group_list", new Gson().toJson(group));
                        intent.putExtra("history_for", "location");
                        startActivity(intent);
                    } else if (packageModel.getPackageID().equalsIgnoreCase(PreferenceKey.TrackMeCustomizedPackageID.getValue())) {
                        if (packageModel.getAddons() != null) {
                            boolean isAddonActivated = false;
                            for (Addons addons : packageModel.getAddons()) {
                                // As for help alert, every add-on with that ID starts the history
                                // screen once.
                                if (addons.getCrmID().equalsIgnoreCase("890")) {
                                    isAddonActivated = true;
                                    Intent intent = new Intent(Group_Detail2.this, Location_History.class);
                                    intent.putExtra("group_list", new Gson().toJson(group));
                                    intent.putExtra("history_for", "location");
                                    startActivity(intent);
                                }
                            }
                            if (!isAddonActivated) {
                                MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.LocationAddon.toString(), "OK");
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        } else {
                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.LocationAddon.toString(), "OK");
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    } else {
                        MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(Group_Detail2.this, ErrorMessage.UpgradePackageTitle.toString(), ErrorMessage.LocationAddon.toString(), "OK");
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                else
                    Toast.makeText(this, ErrorMessage.adminError.toString(), Toast.LENGTH_SHORT).show();
                // Returned after any outcome of the location-history entry.
                return false;
        }
        // Every other item, including unknown IDs, goes to the base activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any open progress dialog is dismissed when the screen pauses. Callbacks that finish later
     * dismiss the same shared field again.
     */
    @Override
    public void onPause() {
        AppUtils.dismissProgressDialog(progressDialog);
        super.onPause();
    }

    /**
     * Required by the listener interface; provider changes are not acted on.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Each time the screen resumes, the messenger SDK is given a bottom padding of 360.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intercom.client().setBottomPadding(360);
    }

    /**
     * Removes this activity's GPS registration made during check-in, so the location service stops
     * calling a destroyed activity.
     */
    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Required by the older LocationListener interface and left empty, like the other listener
     * callbacks.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
