// Stand-in for the com.telvino map SDK's MapController (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// Keeps the map's markers, camera (point and zoom), UI settings and custom info window; the MapView draws the
// markers around the camera and opens a tapped marker's info window through the custom one.
package com.telvino;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapController {

    public interface CustomInfoWindow {
        View onInfoWindow(Marker marker);

        View onInfoWindowContent(Marker marker);
    }

    /** What a my-location request asked for (carried by the SDK's location helper). */
    public static class MyLocationArg {
    }

    private final MapView mapView;
    private final UiSettings uiSettings;
    final List<Marker> markers = new ArrayList<>();
    LngLat cameraPosition = new LngLat(0, 0);
    float zoom = 2f;
    CustomInfoWindow customInfoWindow;

    MapController(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** The stand-in does not animate: the camera is at the point once this returns. */
    public void setLngLatZoom(LngLat lngLat, float zoom, int durationMillis) {
        this.cameraPosition = lngLat;
        this.zoom = zoom;
        mapView.invalidate();
    }

    public void setCustomInfoWindow(CustomInfoWindow customInfoWindow) {
        this.customInfoWindow = customInfoWindow;
    }
}
