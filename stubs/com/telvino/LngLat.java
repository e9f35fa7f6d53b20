// Stand-in for the com.telvino map SDK's LngLat (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// A point given as longitude first, then latitude.
package com.telvino;

public class LngLat {
    public final double longitude;
    public final double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
