// Part of the Google Maps stand-in (maps is served only on androidx; not a Maps API type): what a marker, line,
// polygon or circle tells the stand-in GoogleMap that owns it when it changes, is removed or opens its info window.
package com.google.android.gms.maps.model;

public interface StandInHost {
    void changed();

    void removed(Object shape);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);
}
