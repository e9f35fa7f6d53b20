// Stand-in for the com.telvino map SDK's MapView (the map maker's SDK, not served by any registry; its map is a renderer and is not rebuilt).
// A plain view holding one MapController: loadMapAsync hands it over on the main looper once the view was created
// and not yet destroyed. It draws the markers as pins around the camera (Web Mercator), opens a tapped marker's
// info window and shows the compass mark and zoom buttons the UI settings ask for.
package com.telvino;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MapView extends FrameLayout {

    public interface OnMapReadyCallback {
        void onMapReady(MapController mapController);
    }

    private final MapController controller = new MapController(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private boolean created;
    private boolean buildingsEnabled = true;
    private boolean poisEnabled = true;
    private View infoWindow;
    private LinearLayout zoomButtons;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void loadMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (created) {
                    callback.onMapReady(controller);
                }
            }
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        created = false;
    }

    public boolean isBuildingEnabled() {
        return buildingsEnabled;
    }

    public boolean isPOIsEnabled() {
        return poisEnabled;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return 256.0 * density() * Math.pow(2.0, controller.zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize();
    }

    private float screenX(LngLat point) {
        return (float) (getWidth() / 2.0 + worldX(point.longitude) - worldX(controller.cameraPosition.longitude));
    }

    private float screenY(LngLat point) {
        return (float) (getHeight() / 2.0 + worldY(point.latitude) - worldY(controller.cameraPosition.latitude));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 8 * density();
        paint.setColor(0xFFE53935);
        for (Marker marker : controller.markers) {
            if (marker.getPosition() != null) {
                canvas.drawCircle(screenX(marker.getPosition()), screenY(marker.getPosition()) - r, r, paint);
            }
        }
        if (controller.getUiSettings().compass) {
            paint.setColor(0xFF424242);
            paint.setTextSize(14 * density());
            canvas.drawText("N", getWidth() - 24 * density(), 24 * density(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float reach = 24 * density();
        for (int i = controller.markers.size() - 1; i >= 0; i--) {
            Marker marker = controller.markers.get(i);
            if (marker.getPosition() != null
                    && Math.hypot(screenX(marker.getPosition()) - x, screenY(marker.getPosition()) - reach / 2 - y) <= reach) {
                showInfoWindow(marker);
                return;
            }
        }
        showInfoWindow(null);
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (marker == null || controller.customInfoWindow == null) {
            return;
        }
        View view = controller.customInfoWindow.onInfoWindow(marker);
        if (view == null) {
            view = controller.customInfoWindow.onInfoWindowContent(marker);
        }
        if (view != null) {
            view.setBackgroundColor(0xFFFFFFFF);
            infoWindow = view;
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    void uiChanged() {
        boolean shown = controller.getUiSettings().zoomControls;
        if (shown && zoomButtons == null) {
            zoomButtons = new LinearLayout(getContext());
            zoomButtons.setOrientation(LinearLayout.VERTICAL);
            zoomButtons.addView(zoomButton("+", 1f));
            zoomButtons.addView(zoomButton("-", -1f));
            addView(zoomButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        } else if (!shown && zoomButtons != null) {
            removeView(zoomButtons);
            zoomButtons = null;
        }
        invalidate();
    }

    private Button zoomButton(String label, final float step) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.zoom = Math.max(2f, Math.min(21f, controller.zoom + step));
                invalidate();
            }
        });
        return button;
    }
}
