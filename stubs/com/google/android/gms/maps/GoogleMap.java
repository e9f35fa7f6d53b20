// Stand-in for Google Maps' GoogleMap (play-services-maps is served only as 17+ on androidx, whose
// SupportMapFragment can't sit in this support-library app). A renderer is not rebuilt: this keeps the markers,
// lines, polygons, circles, camera, padding, listeners, info window and flags the app sets, so the app's map code
// runs, and has its view (MapSurfaceView) draw them plainly and turn taps into map and marker clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.StandInHost;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final List<Polygon> polygons = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private final int[] padding = new int[4];
    private final UiSettings uiSettings = new UiSettings(this);
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private MapSurfaceView surface;

    private final StandInHost host = new StandInHost() {
        @Override
        public void changed() {
            redraw();
        }

        @Override
        public void removed(Object shape) {
            markers.remove(shape);
            circles.remove(shape);
            redraw();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                GoogleMap.this.hideInfoWindow();
            }
        }
    };

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(host, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        redraw();
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, options);
        circles.add(circle);
        redraw();
        return circle;
    }

    public void clear() {
        hideInfoWindow();
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
        redraw();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.resolve(camera, viewWidth(), viewHeight(), density());
        redraw();
    }

    /** The stand-in does not animate: the camera is where the move ends. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        // Nothing to load: the map counts as rendered once the main thread gets to it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), padding, density());
    }

    // ---- stand-in plumbing used by MapSurfaceView, UiSettings and SupportMapFragment ----

    void attach(MapSurfaceView view) {
        surface = view;
        uiChanged();
        if (infoWindowMarker != null) {
            showInfoWindow(infoWindowMarker);
        }
    }

    void uiChanged() {
        if (surface != null) {
            surface.setZoomControls(uiSettings.isZoomControlsEnabled());
        }
    }

    void zoomBy(float amount) {
        camera = new CameraPosition(camera.target, Math.max(2f, Math.min(21f, camera.zoom + amount)), camera.tilt, camera.bearing);
        redraw();
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    private int viewWidth() {
        return surface != null && surface.getWidth() > 0 ? surface.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return surface != null && surface.getHeight() > 0 ? surface.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    private void redraw() {
        if (surface != null) {
            surface.invalidate();
        }
    }

    /** A tap on the view: the nearest marker under it is clicked, otherwise the map. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float reach = 24f * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - reach / 2 - y) <= reach) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                    return;
                }
                showInfoWindow(marker);
                moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing)));
                return;
            }
        }
        hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onLongPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            if (marker.getTitle() == null) {
                return;
            }
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            box.addView(title);
            if (marker.getSnippet() != null) {
                TextView snippet = new TextView(context);
                snippet.setText(marker.getSnippet());
                box.addView(snippet);
            }
            view = box;
        }
        infoWindowMarker = marker;
        if (surface != null) {
            surface.showInfoView(view);
        }
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        if (surface != null) {
            surface.showInfoView(null);
        }
    }
}
