// Stand-in for the com.telvino map SDK's MapMode (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// The day or night map style.
package com.telvino;

public enum MapMode {
    DEFAULT,
    NIGHT
}
