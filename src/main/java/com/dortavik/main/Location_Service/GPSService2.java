package com.dortavik.main.Location_Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.TrackMe_Home;
import com.dortavik.main.BroadCastRecievers.InternetConnectivityCheck;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Same storage and upload scheme as GPSService, driven by a location callback. On shutdown it also
 * records a timestamp when the server cannot be reached.
 */
public class GPSService2 extends Service {
    private FusedLocationProviderClient fusedClient;
    private LocationRequest locationRequest;
    List<TrackMe_Location> locations = new ArrayList<>();
    LocationProvidersReceiver providersReceiver;
    ArrayList<String> offDates = new ArrayList<>();
    DateFormat dateFormat;
    private InternetConnectivityCheck connectivityReceiver;
    Context context = this;
    int writeIndex = 0;
    /**
     * Stays false until the first accepted upload since creation. While false, even one stored fix
     * is sent.
     */
    boolean uploaded = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Getting last elements location...
            List<Location> locationList = locationResult.getLocations();
            // An empty batch is ignored. Otherwise only the newest fix, the last in the list, is
            // handled.
            if (locationList.size() > 0) {
                Location location = locationList.get(locationList.size() - 1);
                Log.i("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                handleLocation(location.getLatitude(), location.getLongitude(), location.getSpeed());
            }
        }
    };

    /**
     * Contacts the server on shutdown. A non-200 reply only shows a toast, while an outright
     * request failure appends the current time to the list stored under StoredDatesOffAlert.
     */
    private void verifyLocationOff(Context context) {
        if (ProfileCache.getProfile(GPSService2.this) != null) {
            TrackMeApi service = ApiClient.createTertiaryService().create(TrackMeApi.class);
            String _userUid = AppUtils.encodeTrackId(ProfileCache.getProfile(GPSService2.this).getTrackId().replace("-", ""));
            String _id = ProfileCache.getProfile(GPSService2.this).getID();
            retrofit2.Call<ResponseBody> responseBodyCall = service.getTimedData(_userUid, _id, null);
            responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                    int sc = response.code();
                    if (sc != 200) {
                        Toast.makeText(context, "Server error occured while verifying location turned off", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    String storedDatesJson = SharedPrefsHelper.getStringOrNull(GPSService2.this.getApplicationContext(), PreferenceKey.StoredDatesOffAlert.toString());
                    offDates = new Gson().fromJson(storedDatesJson, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
                    }.getType());
                    // A null result is replaced with an empty list so the first date can still be
                    // saved.
                    if (offDates == null)
                        offDates = new ArrayList<>();

                    // Inserting at index equal to size appends, so older dates stay first.
                    // dateFormat is set in onCreate, which always runs before onDestroy calls
                    // this.
                    offDates.add(offDates.size(), dateFormat.format(Calendar.getInstance().getTime()));
                    String offDatesStr = new Gson().toJson(offDates);
                    SharedPrefsHelper.saveStringValue(offDatesStr, PreferenceKey.StoredDatesOffAlert.toString(), GPSService2.this.getApplicationContext());
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(7000L);
        locationRequest.setFastestInterval(3000L);
        locationRequest.setSmallestDisplacement(1.0F);
        locationRequest.setPriority(100);// High Accuracy
        // Called from onCreate on the main thread, so fixes are delivered on the main looper and
        // handleLocation runs there.
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Writes one JSON array with a two-space indent, which parseLocations must be able to read
     * back.
     */
    public String toJson(List<TrackMe_Location> trackMe_locations) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(out, "UTF-8");
        JsonWriter jsonWriter = new JsonWriter(osw);
        jsonWriter.setIndent("  ");
        jsonWriter.beginArray();
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        for (TrackMe_Location location : trackMe_locations) {
            gson.toJson(location, TrackMe_Location.class, jsonWriter);
        }
        jsonWriter.endArray();
        jsonWriter.close();
        return out.toString("UTF-8");
    }

    /** The fixes stored in preferences, where "a" marks that none are stored. */
    private List<TrackMe_Location> storedLocations() throws IOException {
        String locationString = SharedPrefsHelper.getStringOrDefault(GPSService2.this.context, PreferenceKey.Location.toString());
        if (locationString.equals("a"))
            return new ArrayList<>();
        return parseLocations(new ByteArrayInputStream(locationString.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * Reads the array produced by toJson in stored order.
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


    public void startForegroundNotification() {
        Intent notificationIntent = Intent.makeRestartActivityTask(new ComponentName(this, TrackMe_Home.class));
        PendingIntent pendingIntentd = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        Notification.Builder builder;
        Notification notification;
        NotificationHelper help = new NotificationHelper();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the channel must exist before the builder names its ID.
            help.createChannel(this);
            builder = new Notification.Builder(getApplicationContext(), help.getChannelId());
            builder.setSmallIcon(R.drawable.new_tpl_trakker);
            builder.setContentTitle("Trakker App");
            builder.setContentText("Track Me is using GPS");
            builder.setContentIntent(pendingIntentd);
            builder.setGroup("com.dortavik.main.foreground");
            notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) GPSService2.this.context.getSystemService(NOTIFICATION_SERVICE);
            // Uses ID 1, the same as startForeground below, so only one notification is shown.
            notificationManager.notify(1, notification);
        } else {
            // Below API 21 the builder is made without a group.
            if (Build.VERSION.SDK_INT < 21)
                builder = new Notification.Builder(getApplicationContext()).setContentTitle("Trakker App").setContentText("Track Me is using GPS")
                        .setSmallIcon(R.drawable.new_tpl_trakker).setContentIntent(pendingIntentd);
            else
                builder = new Notification.Builder(getApplicationContext()).setContentTitle("Trakker App").setContentText("Track Me is using GPS")
                        .setSmallIcon(R.drawable.new_tpl_trakker)
                        .setContentIntent(pendingIntentd)
                        .setGroup("com.dortavik.main.foreground");
            notification = builder.setOngoing(true).build();
        }
        startForeground(1, notification);
    }

    public void handleLocation(double _lat, double _lng, double _speed) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The sticky battery intent is read without registering a receiver.
        Intent batteryStatus = GPSService2.this.context.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        float batteryPct = level / (float) scale;

        // Level 45 with scale 100 gives 0.45, stored as 45. Fractions are truncated.
        int batCount = (int) (batteryPct * 100);
        TrackMe_Location location = new TrackMe_Location();
        location.setLatitude(_lat);
        location.setLongitude(_lng);
        location.setSocialID(ProfileCache.getProfile(GPSService2.this.context).getID());
        location.setAddOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        location.setBatteryValue(batCount);
        location.setSpeed(_speed);
        // The list is rebuilt from preferences on every fix.
        locations.clear();
        try {
            locations = storedLocations();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //storedLocations < 20...just add new location...
        if (locations.size() < 20)
            locations.add(location);
        else {
            // max 20 locations stored...replace them...
            if (writeIndex == 20)
                writeIndex = 0;
            Log.d("#chk else Loc- Count ", String.valueOf(writeIndex));
            // writeIndex is kept only in memory. With 20 stored, slots 0 to 19 are overwritten in
            // turn, and 20 wraps to 0.
            locations.set(writeIndex, location);
            writeIndex++;
        }
        Log.d("#chk count ", String.valueOf(writeIndex));
        Log.d("#chk TrackLoc Size ", String.valueOf(locations.size()));
        try {
            // Saved before uploading so the fix is kept if the request fails.
            SharedPrefsHelper.saveString(toJson(locations), PreferenceKey.Location.toString(), GPSService2.this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Upload when at least two locations are stored, or nothing was uploaded yet
        if (locations.size() >= 2 || !uploaded) {
            String uid = ProfileCache.getProfile(GPSService2.this.context).getTrackId().replace("-", "");
            TrackMeApi service = ApiClient.createTertiaryService().create(TrackMeApi.class);
            retrofit2.Call<CommonResponse> result = service.uploadTrackMeLocations(AppUtils.encodeTrackId(uid), locations);
            final List<String> sent = new ArrayList<>();
            for (TrackMe_Location sentLocation : locations)
                sent.add(GsonHolder.getGson().toJson(sentLocation));
            result.enqueue(new retrofit2.Callback<CommonResponse>() {
                @Override
                public void onResponse(retrofit2.Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (response.code() == 200) {// Success
                        try {
                            // Only status "1" removes the sent fixes from the stored set and sets
                            // uploaded. Other statuses keep the fixes for the next attempt.
                            if (response.body().getStatus().equals("1")) {
                                List<TrackMe_Location> remaining = new ArrayList<>();
                                for (TrackMe_Location storedLocation : storedLocations()) {
                                    if (!sent.remove(GsonHolder.getGson().toJson(storedLocation)))
                                        remaining.add(storedLocation);
                                }
                                if (remaining.isEmpty())
                                    SharedPrefsHelper.removeKey(GPSService2.this, PreferenceKey.Location.toString());
                                else
                                    SharedPrefsHelper.saveString(toJson(remaining), PreferenceKey.Location.toString(), GPSService2.this);
                                uploaded = true;
                                locations.clear();
                                writeIndex = 0;
                            } else {
                                Toast.makeText(GPSService2.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception exc) {
                            Toast.makeText(GPSService2.this, exc.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GPSService2.this, "Error Occured", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<CommonResponse> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        providersReceiver = new LocationProvidersReceiver();
        connectivityReceiver = new InternetConnectivityCheck();
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        fusedClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(GPSService2.this);
        // Each new instance uploads its first fix even when only one is stored.
        uploaded = false;
        // The fused client is created on the line above and must exist before updates are
        // requested.
        requestLocationUpdates();
        startForegroundNotification();
        Log.i("#######", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(providersReceiver);
        unregisterReceiver(connectivityReceiver);
        // Removing the callback stops fixes from arriving after shutdown.
        if (fusedClient != null)
            fusedClient.removeLocationUpdates(locationCallback);
        // Its reply arrives asynchronously, after the receivers and updates are already stopped.
        verifyLocationOff(this);
        uploaded = false;
        Toast.makeText(GPSService2.this.context, "Tracking Stopped.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("#######", "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // The system may recreate the service after its process is killed, and onCreate then
        // requests updates again.
        return START_STICKY;
    }
}
