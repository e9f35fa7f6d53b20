// Stand-in for play-services-location's LocationRequest (play-services-location is a client of the Google Play
// services app, which this machine lacks): what a request for fixes asks for. High accuracy is served by the
// device's GPS provider, any other priority by its network provider.
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** Play services' defaults: balanced power, one fix an hour, no end. */
    private int priority = 102;
    private long interval = 3600000L;
    private float smallestDisplacement;
    private int numUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** The device's providers deliver at the interval, so a faster rate is not asked of them. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    long interval() {
        return interval;
    }

    float smallestDisplacement() {
        return smallestDisplacement;
    }

    int numUpdates() {
        return numUpdates;
    }
}
