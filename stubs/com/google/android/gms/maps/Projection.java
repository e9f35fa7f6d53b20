// Stand-in for Google Maps' Projection (maps is served only on androidx): converts between map coordinates and
// the stand-in map view's pixels with a plain Web Mercator projection around the camera (bearing turns it, tilt
// is ignored). The stand-in map draws and hit-tests through it.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double worldSize;
    private final double centreWorldX;
    private final double centreWorldY;
    private final double screenCentreX;
    private final double screenCentreY;
    private final double cos;
    private final double sin;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
        centreWorldX = worldX(camera.target.longitude);
        centreWorldY = worldY(camera.target.latitude);
        screenCentreX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        screenCentreY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        double angle = Math.toRadians(camera.bearing);
        cos = Math.cos(angle);
        sin = Math.sin(angle);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - centreWorldX;
        if (dx > worldSize / 2) {
            dx -= worldSize;
        } else if (dx < -worldSize / 2) {
            dx += worldSize;
        }
        double dy = worldY(location.latitude) - centreWorldY;
        // the map turns so that the camera's bearing points up
        double sx = dx * cos + dy * sin;
        double sy = -dx * sin + dy * cos;
        return new Point((int) Math.round(screenCentreX + sx), (int) Math.round(screenCentreY + sy));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - screenCentreX;
        double sy = point.y - screenCentreY;
        double dx = sx * cos - sy * sin;
        double dy = sx * sin + sy * cos;
        double wx = centreWorldX + dx;
        double wy = centreWorldY + dy;
        double longitude = wx / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * wy / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /** Zoom at which a span of world fractions fits in the given pixels (stand-in helper for bounds updates). */
    static float zoomToFit(double lngFraction, double latFraction, int widthPx, int heightPx, float density) {
        double zx = lngFraction <= 0 ? 21 : Math.log(widthPx / (256.0 * density) / lngFraction) / Math.log(2);
        double zy = latFraction <= 0 ? 21 : Math.log(heightPx / (256.0 * density) / latFraction) / Math.log(2);
        return (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
    }

    /** Mercator y of a latitude as a fraction of the world (0 at the top). */
    static double mercatorFraction(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
