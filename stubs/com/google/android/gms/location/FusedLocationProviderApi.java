// Stand-in for play-services-location's FusedLocationProviderApi (play-services-location is a client of the Google
// Play services app, which this machine lacks): the last location and location updates of the device's
// LocationManager (see DeviceLocations), for the context of the GoogleApiClient. Updates come on the calling
// thread's looper.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {
    private final DeviceLocations updates = new DeviceLocations();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return DeviceLocations.last(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        updates.request(client.getContext(), request, listener, listener, Looper.myLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        updates.remove(client.getContext(), listener);
    }
}
