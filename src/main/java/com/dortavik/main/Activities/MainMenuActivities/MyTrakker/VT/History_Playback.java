/*
 * Replays a vehicle's recorded movement on a Google map. onCreate reads the MovementData list and
 * RegNumber from the intent, wires the play and stop buttons and asks MapHelperHolder for the map.
 * Once the map has loaded, it builds the route, fits the camera to it, draws a grey full route and
 * a black travelled line that grows over two seconds, adds destination and car markers, and
 * schedules replayRunnable. The runnable moves to the next segment every three seconds and
 * animates the car along it until the route is used up. Indices, segment endpoints, handler,
 * animator and car marker are fields shared by the runnable and both button listeners.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.MapReadyCallback;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.MapHelperHolder;

import java.util.ArrayList;
import java.util.List;

public class History_Playback extends AppCompatActivity {
    /**
     * Parcelable entries from the intent in route order; the last one also supplies the
     * destination marker's location and date text.
     */
    List<GetMovementReportResult> movementData;
    String regNumber;
    SupportMapFragment mapFragment;
    private GoogleMap map;
    private double latitude, longitude;
    private List<Marker> markers = new ArrayList<Marker>();
    private final Handler uiHandler = new Handler();
    /**
     * Index of the start point of the segment being animated; it is reset to -1 before a replay,
     * so the first run steps to segment 0 (points 0 to 1).
     */
    private int segmentIndex;
    private int nextIndex;
    private List<LatLng> route;
    private LatLng fromPoint, toPoint;
    private Handler replayHandler;
    private Marker carMarker;
    private Polyline traveledLine;
    private PolylineOptions traveledOptions;
    private PolylineOptions routeOptions;
    private Polyline routeLine;
    /**
     * Latest animated fraction from 0 to 1, used to place the car between fromPoint and toPoint.
     */
    private float fraction;
    Runnable replayRunnable;
    ValueAnimator animator;

    // heading in degrees from src to dest, worked out per quadrant
    private float bearingBetween(LatLng src, LatLng dest) {
        // Coordinates are treated as flat degrees. y is the absolute latitude difference and x the
        // absolute longitude difference, so atan(x/y) is the angle away from the north-south axis.
        // Each branch turns that into a clockwise heading from north.
        float deg = -1;
        double angle = -1;
        double y = Math.abs(src.latitude - dest.latitude);
        double x = Math.abs(src.longitude - dest.longitude);

        // North-east: for src (0,0) and dest (1,1), atan(1) is 45 degrees, so the heading is 45.
        if (src.latitude < dest.latitude && src.longitude < dest.longitude) {
            angle = Math.atan(x / y);
            angle = Math.toDegrees(angle);
            deg = (float) angle;
        } else if (src.latitude >= dest.latitude && src.longitude < dest.longitude) {
            angle = Math.atan(x / y);
            angle = Math.toDegrees(angle);
            angle = 90 - angle;
            deg = (float) (angle + 90);
        } else if (src.latitude >= dest.latitude && src.longitude >= dest.longitude) {
            angle = Math.atan(x / y);
            angle = Math.toDegrees(angle);
            angle = angle + 180;
            deg = (float) angle;
        } else if (src.latitude < dest.latitude && src.longitude >= dest.longitude) {
            angle = Math.atan(x / y);
            angle = Math.toDegrees(angle);
            angle = 90 - angle;
            deg = (float) (angle + 270);
        }

        return deg;
    }

    /**
     * Appends one LatLng per movement entry, in list order, to the route field and returns that
     * same list; drawing and replay later read route directly.
     */
    public List<LatLng> getRoutePoints() {
        for (GetMovementReportResult movementItem : movementData) {
            route.add(new LatLng(movementItem.getLatitude(), movementItem.getLongitude()));
        }
        return route;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replay_map);

        Bundle bundle = getIntent().getExtras();

        // route must exist before the map callbacks run, because getRoutePoints appends into it.
        route = new ArrayList<>();
        if (bundle != null) {
            movementData = getIntent().getParcelableArrayListExtra("MovementData");
        }
        regNumber = getIntent().getExtras().getString("RegNumber");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vehicle_map);
        setSupportActionBar(toolbar);
        toolbar.setTitle(regNumber);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        final Button playButton = (Button) findViewById(R.id.btn_play);
        Button stopButton = (Button) findViewById(R.id.btn_stop);

        // Runs on replayHandler. While segmentIndex is below size - 2, each run moves to the next
        // segment, animates it for 3000 ms and reposts itself after 3000 ms, so one segment's
        // animation ends as the next begins. Example with 4 points: segmentIndex goes -1 to 0 (0
        // to 1), then 1 (1 to 2), then 2 (2 to 3); on the fourth run 2 < 2 is false and the replay
        // ends.
        replayRunnable = new Runnable() {
            @Override
            public void run() {
                if (segmentIndex < route.size() - 2) {
                    if (segmentIndex < route.size() - 1) {
                        segmentIndex++;
                        nextIndex = segmentIndex + 1;
                        fromPoint = route.get(segmentIndex);
                        toPoint = route.get(nextIndex);
                    }

                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(3000);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            fraction = animation.getAnimatedFraction();
                            // Linear interpolation: at fraction 0.25 the car sits a quarter of the
                            // way from fromPoint toward toPoint.
                            longitude = fraction * toPoint.longitude + (1 - fraction) * fromPoint.longitude;
                            latitude = fraction * toPoint.latitude + (1 - fraction) * fromPoint.latitude;
                            LatLng latLng = new LatLng(latitude, longitude);
                            carMarker.setPosition(latLng);
                            carMarker.setAnchor(0.5f, 0.5f);

                            // Rotation and camera follow are skipped when the segment's endpoints
                            // coincide. The heading is taken from fromPoint to the car's current
                            // position.
                            if (fromPoint.latitude != toPoint.latitude || fromPoint.longitude != toPoint.longitude) {
                                carMarker.setRotation(bearingBetween(fromPoint, latLng));
                                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(16.5f).build()));
                            }
                        }
                    });
                    animator.start();
                    // Reposting with the same 3000 ms as the animation duration keeps segments
                    // back to back.
                    replayHandler.postDelayed(this, 3000);
                    // Play stays disabled while a replay runs; the end branch or the stop button
                    // enables it again.
                    playButton.setEnabled(false);
                } else {
                    Toast.makeText(History_Playback.this, "Replay completed", Toast.LENGTH_SHORT).show();
                    try {
                        replayHandler.removeCallbacks(replayRunnable);
                        animator.removeAllUpdateListeners();
                        animator.end();
                    } catch (NullPointerException exception) {

                    }
                    carMarker.remove();
                    playButton.setEnabled(true);
                }
            }
        };
        // Restarts from the first point: swaps in a new car marker, makes a new handler, resets
        // the indices and schedules the first step 3 s later. Once animator.start throws on a null
        // animator, the rest of the block is skipped because the exception is caught.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    animator.start();
                    carMarker.remove();
                    carMarker = map.addMarker(new MarkerOptions().position(route.get(0)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car)));
                    replayHandler = new Handler();
                    segmentIndex = -1;
                    nextIndex = 1;
                    replayHandler.postDelayed(replayRunnable, 3000);
                }catch (NullPointerException exception){}
            }

        });
        // Ends the current segment animation and detaches its listeners, so the car stops moving.
        // It re-enables play and cancels the next scheduled step. The indices are kept here; play
        // resets them.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    animator.end();
                    animator.removeAllUpdateListeners();
                    playButton.setEnabled(true);
                    replayHandler.removeCallbacks(replayRunnable);
                }catch (NullPointerException exception){}
            }
        });

        // The map arrives asynchronously, and all route drawing and the first replay wait for
        // onMapLoaded.
        MapHelperHolder.getMapHelper().attachMapCallback(mapFragment, new MapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                History_Playback.this.map = googleMap;
                History_Playback.this.map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        List<LatLng> points = new ArrayList<>();
                        points.addAll(getRoutePoints());

                        map.setTrafficEnabled(false);
                        map.setIndoorEnabled(false);
                        map.setBuildingsEnabled(false);

                        map.getUiSettings().setZoomControlsEnabled(true);

                        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                            @Override
                            public View getInfoWindow(Marker marker) {
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                LinearLayout info = new LinearLayout(History_Playback.this);
                                info.setOrientation(LinearLayout.VERTICAL);

                                TextView title = new TextView(History_Playback.this);
                                title.setTextColor(Color.BLACK);
                                title.setGravity(Gravity.CENTER);
                                title.setTypeface(null, Typeface.BOLD);
                                title.setText(marker.getTitle());

                                TextView snippet = new TextView(History_Playback.this);
                                snippet.setTextColor(Color.GRAY);
                                snippet.setText(marker.getSnippet());

                                info.addView(title);
                                info.addView(snippet);

                                return info;

                            }
                        });

                        // With no points, a dialog offers OK, which finishes the activity. The
                        // return skips drawing and scheduling.
                        if (points.size() == 0) {
                            MaterialDialog.Builder builder = DialogUtils.buildMessageDialog(History_Playback.this, "History Replay", ErrorMessage.NoDataAvailable.toString(), "OK");
                            builder.show();
                            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    finish();
                                }
                            });
                            return;
                        } else {
                            LatLngBounds.Builder bc = new LatLngBounds.Builder();

                            for (LatLng item : points) {
                                bc.include(item);
                            }

                            // The camera is fitted to every route point with 2 px of padding, then
                            // animated there.
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bc.build(), 2);

                            map.animateCamera(cu);
                        }

                        routeOptions = new PolylineOptions();
                        routeOptions.color(Color.GRAY);
                        routeOptions.width(5.0F);
                        routeOptions.startCap(new RoundCap());
                        routeOptions.endCap(new RoundCap());
                        routeOptions.jointType(2);
                        routeOptions.addAll(route);

                        routeLine = map.addPolyline(routeOptions);

                        traveledOptions = new PolylineOptions();
                        traveledOptions.width(5.0F);
                        traveledOptions.color(Color.BLACK);
                        traveledOptions.startCap(new RoundCap());
                        traveledOptions.endCap(new RoundCap());
                        traveledOptions.jointType(2);

                        // The travelled line starts empty; polylineAnimator fills it from the
                        // route's points.
                        traveledLine = map.addPolyline(traveledOptions);

                        // The destination marker shows the last entry's location, date and time.
                        map.addMarker(new MarkerOptions().title("Destination")
                                .snippet(movementData.get(movementData.size() - 1).getLocation() + "\n" + movementData.get(movementData.size() - 1).getDateTime())
                                .position(route.get(route.size() - 1)));

                        // draw the travelled line progressively along the route
                        ValueAnimator polylineAnimator = ValueAnimator.ofInt(0, 100);
                        polylineAnimator.setDuration(2000);
                        polylineAnimator.setInterpolator(new LinearInterpolator());
                        polylineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // The line is cut to a share of the route: with 10 points at value
                                // 50, size is 5 and the first five points are drawn; at 100 the
                                // whole route is drawn. The int cast truncates.
                                List<LatLng> points = routeLine.getPoints();
                                int percentValue = (int) animation.getAnimatedValue();
                                int size = (int) (points.size() * (percentValue / 100.0f));
                                List<LatLng> p = points.subList(0, size);
                                traveledLine.setPoints(p);
                            }
                        });
                        polylineAnimator.start();

                        // Starts the first replay the same way the play button does: car at the
                        // first point, indices -1 and 1, first step after 3 s.
                        carMarker = map.addMarker(new MarkerOptions().position(route.get(0)).flat(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car)));
                        replayHandler = new Handler();
                        segmentIndex = -1;
                        nextIndex = 1;
                        replayHandler.postDelayed(replayRunnable, 3000);
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item acts as back; other items go to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending replay steps when the screen stops. The exception is ignored when
        // replayHandler was never set because the map had not loaded.
        try {
            replayHandler.removeCallbacks(replayRunnable);
        }catch (Exception exception){}
    }
}
