// Stand-in for Google Maps' Circle (maps is served only on androidx): a circle on the stand-in map that keeps its
// centre, radius in metres and colours and is drawn on the map's view.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

public final class Circle {
    private static final double METRES_PER_DEGREE_LATITUDE = 111320.0;

    private final StandInHost host;
    private final LatLng center;
    private double radius;
    private int strokeColor;
    private int fillColor;
    private final float strokeWidth;

    public Circle(StandInHost host, CircleOptions options) {
        if (options.center == null) {
            throw new NullPointerException("Center must be specified");
        }
        this.host = host;
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.strokeWidth = options.strokeWidth;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        if (radius < 0) {
            throw new IllegalArgumentException("radius is negative");
        }
        this.radius = radius;
        host.changed();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        host.changed();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        host.changed();
    }

    public void remove() {
        host.removed(this);
    }

    /** Stand-in drawing: radius converted to pixels through a point that far north of the centre. */
    public void draw(Canvas canvas, Projection projection, float density) {
        Point c = projection.toScreenLocation(center);
        Point n = projection.toScreenLocation(new LatLng(center.latitude + radius / METRES_PER_DEGREE_LATITUDE, center.longitude));
        float r = (float) Math.hypot(n.x - c.x, n.y - c.y);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(c.x, c.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(c.x, c.y, r, paint);
    }
}
