// Stand-in for play-services-location's LocationListener (play-services-location is a client of the Google Play
// services app, which this machine lacks): hears the fixes that FusedLocationApi hands on.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
