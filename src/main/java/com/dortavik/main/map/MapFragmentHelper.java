/*
 * Bridges SupportMapFragment.getMapAsync to the app's MapReadyCallback, forwarding the GoogleMap
 * unchanged once the fragment reports the map ready; the helper holds no state, so one instance
 * can serve any fragment.
 */
package com.dortavik.main.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.dortavik.main.api.MapReadyCallback;

public class MapFragmentHelper {
    public void attachMapCallback(final SupportMapFragment mapFragment, final MapReadyCallback callback) {
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                callback.onMapReady(googleMap);
            }
        });
    }
}
