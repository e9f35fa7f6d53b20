// Stand-in for play-services-location's LocationCallback (play-services-location is a client of the Google Play
// services app, which this machine lacks): hears the fixes that FusedLocationProviderClient hands on.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
