package com.dortavik.main.Location_Service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.stream.JsonWriter;
import com.google.gson.GsonBuilder;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.BroadCastRecievers.LocationProvidersReceiver;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.TrackMe_MemberLocation.TrackMe_Location;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.NotificationHelper;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Foreground service that keeps up to 20 recent fixes in shared preferences as a JSON array. It
 * sends the whole set to the server once two or more are held.
 */
public class GPSService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    List<TrackMe_Location> locations = new ArrayList<>();
    LocationProvidersReceiver providersReceiver;
    Context context = this;
    int writeIndex = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void configureLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(20000L);
        locationRequest.setFastestInterval(15000L);
        locationRequest.setSmallestDisplacement(15.0F);
        locationRequest.setPriority(100);// High Accuracy
    }

    /**
     * Writes the list as one JSON array with a two-space indent, and an empty list gives an empty
     * array. The output must stay readable by parseLocations, which expects a top-level array.
     */
    public String toJson(List<TrackMe_Location> trackMe_locations) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(out, "UTF-8");
        JsonWriter jsonWriter = new JsonWriter(osw);
        jsonWriter.setIndent("  ");
        jsonWriter.beginArray();
        com.google.gson.Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        for (TrackMe_Location location : trackMe_locations) {
            gson.toJson(location, TrackMe_Location.class, jsonWriter);
        }
        jsonWriter.endArray();
        jsonWriter.close();
        return out.toString("UTF-8");
    }

    /**
     * Reads the array produced by toJson, one TrackMe_Location per element, keeping the stored
     * order.
     */
    public List<TrackMe_Location> parseLocations(InputStream inputStream) throws IOException {
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "UTF-8"));
        List<TrackMe_Location> trackMe_locations = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            TrackMe_Location location = GsonHolder.getGson().fromJson(jsonReader, TrackMe_Location.class);
            trackMe_locations.add(location);
        }
        jsonReader.endArray();
        jsonReader.close();
        return trackMe_locations;
    }

    protected synchronized void buildApiClient() {
        apiClient = new GoogleApiClient
                .Builder(this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addApi(com.google.android.gms.location.LocationServices.API)
                .build();
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        configureLocationRequest();
        // Without either fine or coarse permission, updates are never requested, so no fixes are
        // recorded for this connection.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    /**
     * Builds a fix with battery and time, merges it into the stored set and saves it. When enough
     * fixes are held, the set is uploaded.
     */
    public void handleLocation(double _lat, double _lng, double _speed) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver returns the last sticky battery intent without registering anything, so
        // nothing needs unregistering.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPct = level / (float) scale;

        // Level 45 with scale 100 gives 0.45, stored as 45. The cast truncates, so 0.459 also
        // gives 45.
        int batCount = (int) (batteryPct * 100);
        TrackMe_Location location = new TrackMe_Location();
        location.setLatitude(_lat);
        location.setLongitude(_lng);
        location.setSocialID(ProfileCache.getProfile(context).getID());
        // Formatted in the device's default time zone.
        location.setAddOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        location.setBatteryValue(batCount);
        location.setSpeed(_speed);

        // Preferences are the source of truth, and the list is rebuilt from them on every fix.
        locations.clear();

        String locationString = SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.Location.toString());

        // "a" is treated as the marker for nothing stored, so the list stays empty and this fix
        // starts a new set.
        if (!locationString.equals("a")) {
            // Locations already exists in preferences...
            // Get locations from shared prefs...
            InputStream inputStream = new ByteArrayInputStream(locationString.getBytes(Charset.forName("UTF-8")));
            try {
                // If parsing fails the list stays empty, and the save below replaces the stored
                // set with just this fix.
                locations = parseLocations(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //storedLocations < 20...just add new location...
        if (locations.size() < 20)
            locations.add(location);
        else {
            // max 20 locations stored...replace them...
            if (writeIndex == 20)
                writeIndex = 0;
            Log.d("#chk else Loc- Count ", String.valueOf(writeIndex));
            // writeIndex lives only in memory while the list is reloaded each time. With 20
            // stored, slots 0 to 19 are overwritten in turn, and index 20 wraps back to 0.
            locations.set(writeIndex, location);
            writeIndex++;
        }
        Log.d("#chk count ", String.valueOf(writeIndex));
        Log.d("#chk TrackLoc Size ", String.valueOf(locations.size()));
        try {
            // Saved before uploading, so the fix is kept if the request fails or never answers.
            SharedPrefsHelper.saveString(toJson(locations), PreferenceKey.Location.toString(), context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A single stored fix is not sent and waits for the next one.
        if (locations.size() >= 2) {
            // Hyphens are stripped before encoding, so "ab-cd" becomes "abcd".
            String uid = ProfileCache.getProfile(context).getTrackId().replace("-", "");
            TrackMeApi service = ApiClient.createTertiaryService().create(TrackMeApi.class);
            retrofit2.Call<CommonResponse> result = service.uploadTrackMeLocations(AppUtils.encodeTrackId(uid), locations);
            result.enqueue(new retrofit2.Callback<CommonResponse>() {
                @Override
                public void onResponse(retrofit2.Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (response.code() == 200) {// Success
                        try {
                            // Only status "1" counts as accepted, and then the stored set and ring
                            // position are reset. Any other status leaves the stored fixes to be
                            // sent again with the next fix.
                            if (response.body().getStatus().equals("1")) {
                                SharedPrefsHelper.removeKey(GPSService.this, PreferenceKey.Location.toString());
                                locations.clear();
                                writeIndex = 0;
                            } else {
                                Toast.makeText(GPSService.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exc) {
                            Toast.makeText(GPSService.this, exc.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GPSService.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(retrofit2.Call<CommonResponse> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("#######", "onConnectionSuspended " + i);
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        Log.i("#######", "onConnectionFailed ");
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            Log.i("#######", "lat location changed " + location.getLatitude());
            Log.i("#######", "lng location changed " + location.getLongitude());
            Log.i("#######", "Speed " + location.getSpeed());
            handleLocation(location.getLatitude(), location.getLongitude(), location.getSpeed());
        } catch (NullPointerException ex) {
            Log.i("#######", "Location has been disabled... " + location.getLatitude());
            Toast.makeText(this, "Location has been disabled...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i("#######", "onConnected" + bundle);
        // Each connection starts with an empty in-memory list, and stored fixes are reloaded from
        // preferences on the next fix.
        locations = new ArrayList<>();
        Location l = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (l != null) {
            Log.i("#######", "lat onconnected " + l.getLatitude());
            Log.i("#######", "lng onconnected" + l.getLongitude());
            Log.i("#######", "l not null ");
        }
        // The last known location above is only logged, and tracking relies on the updates
        // requested here.
        requestLocationUpdates();
    }

    public void startForegroundNotification() {
        Intent notificationIntent = Intent.makeRestartActivityTask(new ComponentName(this, TrackMe_Home.class));
        PendingIntent pendingIntentd = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        Notification builder = null;
        NotificationHelper help = new NotificationHelper();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a notification must name an existing channel, so the channel
            // is created before the builder uses its ID.
            help.createChannel(this);
            Notification.Builder notBuilder = new Notification.Builder(getApplicationContext(), help.getChannelId());
            notBuilder.setSmallIcon(R.drawable.new_tpl_trakker);
            notBuilder.setContentTitle("Trakker APP");
            notBuilder.setContentText("Your loved ones can track you");
            notBuilder.setContentIntent(pendingIntentd);
            Notification notification = notBuilder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // The same ID 1 is passed to startForeground below, so a single notification is shown
            // rather than two.
            notificationManager.notify(1, notification);
            builder = notification;
        } else {
            builder = new Notification.Builder(getApplicationContext()).setContentTitle("Trakker APP")
                    .setContentText("Your loved ones can track you")
                    .setSmallIcon(R.drawable.new_tpl_trakker)
                    .setContentIntent(pendingIntentd)
                    .setOngoing(true).build();
        }
        startForeground(1, builder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        providersReceiver = new LocationProvidersReceiver();
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        buildApiClient();
        startForegroundNotification();
        Log.i("#######", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, since unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(providersReceiver);
        Log.i("#######", "onDestroy - Called");
        if (apiClient.isConnected())
            apiClient.disconnect();
        Toast.makeText(context, "Tracking Stopped.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("#######", "onStartCommand");
        if (!apiClient.isConnected())
            apiClient.connect();
        // Not recreated by the system if its process is killed, and it runs again only when
        // started explicitly.
        return Service.START_NOT_STICKY;
    }
}
