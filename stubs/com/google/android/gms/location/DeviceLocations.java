// Part of the stand-in for play-services-location (a client of the Google Play services app, which this machine
// lacks): hands the fused provider's work on to the device's LocationManager. The last location is the newest last
// known fix of the enabled providers; updates are the manager's, from the request's provider, handed on until
// they are removed or the request's number of updates has come.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
final class DeviceLocations {
    /** The manager's listener for each of the app's listeners or callbacks. */
    private final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    static Location last(Context context) {
        LocationManager manager = manager(context);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    void request(final Context context, final LocationRequest request, final Object key, final LocationListener to, Looper looper) {
        remove(context, key);
        android.location.LocationListener listener = new android.location.LocationListener() {
            private int delivered;

            @Override
            public void onLocationChanged(Location location) {
                if (++delivered >= request.numUpdates()) {
                    remove(context, key);
                }
                to.onLocationChanged(location);
            }
        };
        listeners.put(key, listener);
        manager(context).requestLocationUpdates(request.provider(), request.interval(), request.smallestDisplacement(), listener, looper);
    }

    void remove(Context context, Object key) {
        android.location.LocationListener listener = listeners.remove(key);
        if (listener != null) {
            manager(context).removeUpdates(listener);
        }
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
