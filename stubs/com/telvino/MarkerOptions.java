// Stand-in for the com.telvino map SDK's MarkerOptions (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// The position and texts a marker is added with.
package com.telvino;

public class MarkerOptions {
    LngLat position;
    String title;
    String description;

    public MarkerOptions position(LngLat position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions description(String description) {
        this.description = description;
        return this;
    }
}
