// Stand-in for Google Maps' Polyline (maps is served only on androidx): a line on the stand-in map that keeps its
// points and style and is drawn on the map's view.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final StandInHost host;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private final Cap startCap;
    private final int jointType;

    public Polyline(StandInHost host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.startCap = options.startCap;
        this.jointType = options.jointType;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        host.changed();
    }

    /** Stand-in drawing: straight segments between the projected points. */
    public void draw(Canvas canvas, Projection projection, float density) {
        if (points.size() < 2) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        if (startCap != null) {
            paint.setStrokeCap(startCap.toPaintCap());
        }
        paint.setStrokeJoin(jointType == 2 ? Paint.Join.ROUND : jointType == 1 ? Paint.Join.BEVEL : Paint.Join.MITER);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
