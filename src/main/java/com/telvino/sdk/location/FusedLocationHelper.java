/*
 * Wraps the Google Play services fused location provider. The constructor builds a
 * GoogleApiClient, a high-accuracy LocationRequest and a matching settings request only when Play
 * services are available. The host's lifecycle calls connect, start, stop and disconnect it, and
 * locationUpdatesEnabled decides whether connecting, resuming or a successful settings check
 * starts updates. Permission answers return through onRequestPermissionsResult with one of two
 * request codes, and settings checks return through onResult; both can lead back to
 * startLocationUpdates. Fixes go to the TPLLocationListener, and the first fix after each stop is
 * also sent to onFirstFix.
 */
package com.telvino.sdk.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.telvino.MapController;
import com.telvino.sdk.utils.DialogUtils;
import com.telvino.sdk.utils.GoogleUtils;
import com.telvino.sdk.utils.PermissionUtils;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationSettingsResult;

public class FusedLocationHelper implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback<LocationSettingsResult> {

    private static final int FASTEST_INTERVAL_MILLIS = 5000; // 5 seconds, in milliseconds
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private static final String TAG = "FusedLocationHelper";
    private static final int UPDATE_INTERVAL_MILLIS = 10000; // 10 seconds, in milliseconds
    private static final int DISPLACEMENT_METERS = 10; // Displacement in meters

    private static final int REQUEST_CODE_CHECK_SETTINGS = 1551;
    private static final int REQUEST_CODE_LAST_LOCATION = 5551;
    /**
     * Public so a host can recognise it; permission results carrying this code restart updates if
     * they are enabled.
     */
    public static final int REQUEST_CODE_LOCATION_UPDATES = 5552;

    private MapController.MyLocationArg arg;
    /**
     * Set after the first fix is delivered; stopLocationUpdates and onStop clear it, so the next
     * fix after a restart calls onFirstFix again.
     */
    private boolean isFirstFix = false;
    /**
     * Guards against registering the listener twice. It is set only after requestLocationUpdates
     * runs, and cleared only when updates are removed on a connected client.
     */
    private boolean locationUpdatesStarted = false;
    private boolean locationUpdatesEnabled = false;
    /**
     * Keeps the settings resolution dialog from being shown more than once. It is cleared only by
     * onDestroy or resetLocationSettingsDialogPrefs.
     */
    private boolean locSettingsDialogAppeared = false;

    private Context mContext;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private TPLLocationListener mListener;

    public FusedLocationHelper(Context mContext, TPLLocationListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;

        init();
    }

    /**
     * Creates the client only once and does not connect it; connecting happens in
     * connectGoogleClientIfNotAlready.
     */
    private synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * Requests updates every 10000 ms, never faster than every 5000 ms, and only after the device
     * has moved at least 10 m.
     */
    private void buildLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_MILLIS);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL_MILLIS);
        mLocationRequest.setPriority(100); // high accuracy priority
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT_METERS);
    }

    /**
     * Must run after buildLocationRequest because it embeds mLocationRequest; init keeps that
     * order.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void disconnectGoogleClient() {
        if (isGoogleApiConnectedAndInitialized()) {
            mGoogleApiClient.disconnect();
        }
    }

    @SuppressWarnings({"MissingPermission"})
    private Location getLastLocation(boolean pMayAsk) throws SecurityException {

        // If asking is allowed and either permission is missing, both are requested together. The
        // method returns null, and the answer arrives in onRequestPermissionsResult with
        // REQUEST_CODE_LAST_LOCATION, which calls this method again with pMayAsk false.
        if (pMayAsk && (
                !PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                        !PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION))) {
            if (mContext instanceof Activity) {
                PermissionUtils.requestPermission((Activity) mContext,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_LAST_LOCATION);
            }

            return null; // need to return null to pass the responsibility to onRequestPermission()
        }

        // The settings check is asynchronous; its result arrives in onResult and does not hold
        // back the read below.
        if (config().isLocationSettings()) {
            checkLocationSettings();
        }

        // Without a connected client or both permissions, the result is null; this includes the
        // case where asking was not allowed. The listener hears only about non-null locations.
        if (isGoogleApiConnectedAndInitialized() &&
                PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Location loc = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            if (loc != null && mListener != null) {
                mListener.onLastLocationRequest(loc);
            }

            return loc;
        }

        return null;
    }

    /**
     * If Play services are unavailable nothing is built, the client stays null and
     * isGoogleApiConnectedAndInitialized reports false.
     */
    private void init() {
        if (GoogleUtils.checkGooglePlayServices(mContext, PLAY_SERVICES_RESOLUTION_REQUEST)) {
            buildGoogleApiClient();
            buildLocationRequest();
            buildLocationSettingsRequest();
        }
    }

    private void onRequestPermissionResultTasks(final int pRequestCode, final String[] pPermissions, int[] pGrantResults) {
        // Reads results 0 and 1 in the coarse-then-fine order in which both request sites ask for
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && pGrantResults.length > 0) {
            if (pGrantResults[0] == PackageManager.PERMISSION_DENIED || pGrantResults[1] == PackageManager.PERMISSION_DENIED) {
                if (mContext instanceof Activity) {
                    // When the system says no rationale is needed, which includes a permanent
                    // denial, the remaining route is the app settings screen, so the reason dialog
                    // offers to open it.
                    if (!((Activity) mContext).shouldShowRequestPermissionRationale(pPermissions[0])) {
                        if (config().isPermissionReasonDialog()) {
                            DialogUtils.createAlertDialog(mContext,
                                    0,
                                    config().getReasonDialogTitle(),
                                    config().getReasonDialogText(),
                                    true, true,
                                    new String[]{"Go to Settings", "Dismiss"}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    PermissionUtils.intentAppSettings((Activity) mContext, 1234);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                        }
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(pPermissions[0]) || Manifest.permission.ACCESS_FINE_LOCATION.equals(pPermissions[1])) {

                    }
                }
            } else if (pGrantResults[0] == PackageManager.PERMISSION_GRANTED && pGrantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // After both are granted, the request code picks the follow-up. The updates code
                // restarts updates only if they are enabled. The last-location code re-reads
                // without asking again and delivers the result through onLastLocationRequest.
                if (locationUpdatesEnabled && pRequestCode == REQUEST_CODE_LOCATION_UPDATES) {
                    startLocationUpdates();
                } else if (pRequestCode == REQUEST_CODE_LAST_LOCATION && mListener != null) {
                    getLastLocation(false);
                }
            }
        }
    }

    /**
     * connect() returns before the connection completes, so a check right after a fresh connect is
     * skipped. In that case, onConnected starts updates if they are enabled.
     */
    public void checkLocationSettings() {
        connectGoogleClientIfNotAlready();
        if (isGoogleApiConnectedAndInitialized()) {
            LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest)
                    .setResultCallback(this);
        }
    }

    /**
     * Returns the shared singleton, so changes apply to every helper instance.
     */
    public Config config() {
        return Config.getInstance();
    }

    public void connectGoogleClientIfNotAlready() {
        if (!isGoogleApiConnectedAndInitialized()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Asks for missing permissions only when Config allows it; otherwise it just returns what is
     * available, or null.
     */
    public Location getLastLocation() throws SecurityException {
        return getLastLocation(config().isPermissionRequestIfDenied());
    }

    public boolean getLocationUpdatesEnabled() {
        return locationUpdatesEnabled;
    }

    public MapController.MyLocationArg getMyLocationArg() {
        return arg;
    }

    /**
     * A null client, from Play services being unavailable at construction, counts as not
     * connected.
     */
    public boolean isGoogleApiConnectedAndInitialized() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Completes the path begun by onStart: once connected, updates start if they are enabled.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.i("MapsSdk", "GoogleApiClient is connected");

        if (locationUpdatesEnabled) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult pConnectionResult) {
        Log.e("MapsSdk", "GoogleApiClient Connection failed: ConnectionResult.getErrorCode() = " + pConnectionResult.getErrorCode());
    }

    /**
     * Tries to reconnect straight away.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        // The connection has been interrupted.
        Log.i("MapsSdk", "GoogleApiClient connection is suspended, trying to connect again...");
        connectGoogleClientIfNotAlready();

    }

    /**
     * Updates are removed before disconnecting because stopLocationUpdates acts only on a
     * connected client. Resetting the dialog flag lets a later session show the settings dialog
     * again.
     */
    public void onDestroy() {
        stopLocationUpdates();
        disconnectGoogleClient();
        locSettingsDialogAppeared = false;
    }

    @Override
    public void onLocationChanged(Location pLocation) {
        // Null fixes are dropped, and so are all fixes when no listener is set.
        if (mListener != null && pLocation != null) {

            if (!isFirstFix) {
                mListener.onFirstFix(pLocation);
                isFirstFix = true;
            }

            mListener.onLocationChanged(pLocation);
        }
    }

    public void onPause() {
        stopLocationUpdates();
    }

    /**
     * Results with other request codes are ignored, so a host can forward all of its permission
     * results here.
     */
    public void onRequestPermissionsResult(int pRequestCode, String pPermissions[], int[] grantResults) {
        if (pRequestCode == REQUEST_CODE_LAST_LOCATION || pRequestCode == REQUEST_CODE_LOCATION_UPDATES) {
            onRequestPermissionResultTasks(pRequestCode, pPermissions, grantResults);
        }
    }

    @Override
    public void onResult(LocationSettingsResult pResult) {
        final Status status = pResult.getStatus();
        switch (status.getStatusCode()) {
            case 0: // success
                if (locationUpdatesEnabled) {
                    startLocationUpdates();
                }
                break;
            case 6: // resolution required
                Log.i("MapsSdk", "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");
                if (!locSettingsDialogAppeared) {
                    try {
                        // Show the dialog, the result arrives in onActivityResult().
                        if (mContext instanceof Activity) {
                            // The flag below is set even when the context is not an Activity and
                            // no dialog was shown, so later checks will not try again.
                            status.startResolutionForResult((Activity) mContext, REQUEST_CODE_CHECK_SETTINGS);
                        }
                        locSettingsDialogAppeared = true;
                    } catch (IntentSender.SendIntentException e) {
                        Log.i("MapsSdk", "PendingIntent unable to execute request.");
                    }
                }
                break;
            case 8502: // settings change unavailable
                Log.i("MapsSdk", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    /**
     * Re-checks Play services before starting updates, which returns early if they are unavailable
     * or already running.
     */
    public void onResume() {
        if (locationUpdatesEnabled) {
            GoogleUtils.checkGooglePlayServices(mContext, PLAY_SERVICES_RESOLUTION_REQUEST);
            startLocationUpdates();
        }
    }

    /**
     * Connects only when updates are enabled; onConnected then starts them.
     */
    public void onStart() {
        if (locationUpdatesEnabled) {
            connectGoogleClientIfNotAlready();
        }
    }

    /**
     * Disconnects and clears isFirstFix so the next fix is reported as a first fix.
     */
    public void onStop() {
        disconnectGoogleClient();
        isFirstFix = false;
    }

    public void resetLocationSettingsDialogPrefs() {
        locSettingsDialogAppeared = false;
    }

    /**
     * Only sets the flag; it takes effect at the next onStart, onResume, onConnected, permission
     * grant or successful settings result.
     */
    public void setLocationUpdatesEnabled(boolean locationUpdatesEnabled) {
        this.locationUpdatesEnabled = locationUpdatesEnabled;
    }

    /**
     * Stored only for callers to read back through getMyLocationArg.
     */
    public void setMyLocationArg(MapController.MyLocationArg arg) {
        this.arg = arg;
    }

    @SuppressWarnings({"MissingPermission"})
    public void startLocationUpdates() {

        // Returns early when updates are already registered, so repeated lifecycle calls do not
        // register twice.
        if (locationUpdatesStarted) {
            return;
        }

        if (!GoogleUtils.checkGooglePlayServices(mContext, PLAY_SERVICES_RESOLUTION_REQUEST)) {
            return;
        }

        if (config().isLocationSettings()) {
            checkLocationSettings();
        }

        // If the client is not connected yet or a permission is missing, nothing happens here.
        // onConnected, or a granted permission result, calls this method again later.
        if (isGoogleApiConnectedAndInitialized() &&
                PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionUtils.isPermissionGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationUpdatesStarted) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                locationUpdatesStarted = true;
            }
        }
    }

    /**
     * The started flag is cleared only when removal actually ran on a connected client; isFirstFix
     * is reset in every case.
     */
    public void stopLocationUpdates() {
        if (isGoogleApiConnectedAndInitialized()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            locationUpdatesStarted = false;
        }
        isFirstFix = false;
    }
}
