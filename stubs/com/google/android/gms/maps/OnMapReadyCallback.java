// Stand-in for Google Maps' OnMapReadyCallback (maps is served only on androidx).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
