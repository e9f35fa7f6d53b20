// Stand-in for the com.telvino map SDK's SceneUpdate (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// One change to the map style: the style path and its new value.
package com.telvino;

public class SceneUpdate {
    private final String path;
    private final String value;

    public SceneUpdate(String path, String value) {
        this.path = path;
        this.value = value;
    }
}
