// Stand-in for the com.telvino map SDK's Marker (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// A pin on the stand-in map with its texts.
package com.telvino;

public class Marker {
    private final LngLat position;
    private final String title;
    private final String description;

    Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.description = options.description;
    }

    public LngLat getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
