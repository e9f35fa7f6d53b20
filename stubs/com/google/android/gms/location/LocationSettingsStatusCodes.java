// Stand-in for play-services-location's LocationSettingsStatusCodes (play-services-location is a client of the
// Google Play services app, which this machine lacks): SUCCESS and RESOLUTION_REQUIRED are the common codes.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
