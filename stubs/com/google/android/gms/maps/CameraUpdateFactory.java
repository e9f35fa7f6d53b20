// Stand-in for Google Maps' CameraUpdateFactory (maps is served only on androidx): builds the camera moves the
// app makes; a bounds move works out the zoom that fits the box in the map view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(new CameraUpdate.Resolver() {
            @Override
            public CameraPosition resolve(CameraPosition current, int width, int height, float density) {
                return cameraPosition;
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Resolver() {
            @Override
            public CameraPosition resolve(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Resolver() {
            @Override
            public CameraPosition resolve(CameraPosition current, int width, int height, float density) {
                double east = bounds.northeast.longitude;
                if (east < bounds.southwest.longitude) {
                    east += 360.0;
                }
                double lngFraction = (east - bounds.southwest.longitude) / 360.0;
                double latFraction = Projection.mercatorFraction(bounds.southwest.latitude)
                        - Projection.mercatorFraction(bounds.northeast.latitude);
                float zoom = Projection.zoomToFit(lngFraction, latFraction,
                        Math.max(1, width - 2 * padding), Math.max(1, height - 2 * padding), density);
                return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
            }
        });
    }
}
