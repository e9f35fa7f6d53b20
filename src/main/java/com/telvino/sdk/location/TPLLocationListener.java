/*
 * Callback contract for FusedLocationHelper, adding first-fix and last-known-location callbacks to
 * the Play services LocationListener.
 */
package com.telvino.sdk.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

public interface TPLLocationListener extends LocationListener {
    void onFirstFix(Location pLocation);

    @Override
    void onLocationChanged(Location pLocation);

    void onLastLocationRequest(Location pLocation);
}
