// Stand-in for the com.telvino map SDK's UI settings (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// The stand-in map view shows a compass mark and zoom buttons while they are switched on.
package com.telvino;

public class UiSettings {
    private final MapView mapView;
    boolean compass;
    boolean zoomControls;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void showCompass(boolean show) {
        compass = show;
        mapView.uiChanged();
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
        mapView.uiChanged();
    }
}
