// Stand-in for play-services-location's FusedLocationProviderClient (play-services-location is a client of the Google
// Play services app, which this machine lacks): the last location and location updates of the device's
// LocationManager (see DeviceLocations). The last location is null when the device has no fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final Context context;
    private final DeviceLocations updates = new DeviceLocations();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        source.setResult(DeviceLocations.last(context));
        return source.getTask();
    }

    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        updates.request(context, request, callback, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        }, looper != null ? looper : Looper.getMainLooper());
    }

    public void removeLocationUpdates(LocationCallback callback) {
        updates.remove(context, callback);
    }
}
