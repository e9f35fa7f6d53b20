// Part of the Google Maps stand-in (maps is served only on androidx; not a Maps API type): the plain view the
// stand-in SupportMapFragment shows. It draws the GoogleMap's circles, polygons, lines and markers on a plain
// background, shows the open info window at the top, the zoom buttons while enabled, and turns taps and long
// presses into map and marker clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;

final class MapSurfaceView extends FrameLayout {
    private final GoogleMap map;
    private final GestureDetector gestures;
    private View infoView;
    private LinearLayout zoomControls;

    MapSurfaceView(Context context, final GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        setBackgroundColor(0xFFEFE9E1);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                map.onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
        map.attach(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        float density = map.density();
        for (Circle circle : new ArrayList<>(map.circles)) {
            circle.draw(canvas, projection, density);
        }
        for (Polygon polygon : new ArrayList<>(map.polygons)) {
            polygon.draw(canvas, projection, density);
        }
        for (Polyline polyline : new ArrayList<>(map.polylines)) {
            polyline.draw(canvas, projection, density);
        }
        for (Marker marker : new ArrayList<>(map.markers)) {
            marker.draw(canvas, projection, getContext(), density);
        }
    }

    void showInfoView(View view) {
        if (infoView != null) {
            removeView(infoView);
        }
        infoView = view;
        if (view != null) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            view.setBackgroundColor(0xFFFFFFFF);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    void setZoomControls(boolean shown) {
        if (shown && zoomControls == null) {
            zoomControls = new LinearLayout(getContext());
            zoomControls.setOrientation(LinearLayout.VERTICAL);
            zoomControls.addView(zoomButton("+", 1f));
            zoomControls.addView(zoomButton("-", -1f));
            addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END));
        } else if (!shown && zoomControls != null) {
            removeView(zoomControls);
            zoomControls = null;
        }
    }

    private Button zoomButton(String label, final float amount) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(amount);
            }
        });
        return button;
    }
}
