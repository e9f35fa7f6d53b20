package com.telvino.sdk.location;

import android.location.Location;

import i5.c_2;

/**
 * onFirstFix arrives before onLocationChanged for a run's first location.
 */
public interface TPLLocationListener extends c_2 {
    void onFirstFix(Location pLocation);

    @Override
    void onLocationChanged(Location pLocation);

    void onLastLocationRequest(Location pLocation);
}
