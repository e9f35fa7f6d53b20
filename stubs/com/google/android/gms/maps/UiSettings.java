// Stand-in for Google Maps' UiSettings (maps is served only on androidx): the stand-in map view shows its
// zoom buttons while they are enabled.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    private boolean zoomControlsEnabled;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        map.uiChanged();
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
