// Stand-in for Google Maps' Marker (maps is served only on androidx): a pin on the stand-in map that keeps its
// position, texts, anchor and rotation, opens its info window through the map and is drawn on the map's view.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

public final class Marker {
    private final StandInHost host;
    private LatLng position;
    private String title;
    private String snippet;
    private final BitmapDescriptor icon;
    private final boolean flat;
    private float anchorU;
    private float anchorV;
    private float rotation;

    public Marker(StandInHost host, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("Position must be specified for a marker");
        }
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.flat = options.flat;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null");
        }
        this.position = position;
        host.changed();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        host.changed();
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        host.changed();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        host.changed();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void remove() {
        host.hideInfoWindow(this);
        host.removed(this);
    }

    /** Stand-in drawing: the icon (or a plain red pin) at the projected position. */
    public void draw(Canvas canvas, Projection projection, Context context, float density) {
        Point p = projection.toScreenLocation(position);
        Bitmap bitmap = icon == null ? null : icon.resolve(context);
        canvas.save();
        canvas.translate(p.x, p.y);
        if (flat || rotation != 0f) {
            canvas.rotate(rotation);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, -anchorU * bitmap.getWidth(), -anchorV * bitmap.getHeight(), null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFE53935);
            float r = 8f * density;
            canvas.drawLine(0, 0, 0, -2 * r, paintLine(paint, density));
            canvas.drawCircle(0, -2 * r, r, paint);
        }
        canvas.restore();
    }

    private static Paint paintLine(Paint base, float density) {
        Paint line = new Paint(base);
        line.setStrokeWidth(2f * density);
        return line;
    }
}
