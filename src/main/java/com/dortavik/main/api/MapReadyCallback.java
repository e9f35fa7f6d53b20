/*
 * App-side callback that receives the GoogleMap once it is ready.
 */
package com.dortavik.main.api;

public interface MapReadyCallback {
    void onMapReady(com.google.android.gms.maps.GoogleMap googleMap);
}
