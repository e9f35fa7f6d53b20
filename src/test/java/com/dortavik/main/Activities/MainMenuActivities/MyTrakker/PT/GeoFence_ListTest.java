package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeoFence_ListTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Opens the list and picks a device; waits for its fences. */
    private GeoFence_List open(String device) {
        GeoFence_List screen = PtScreen.open(server, GeoFence_List.class);
        AppState.waitUntil(() -> screen.deviceAdapter != null);
        Screens.pick((AutoCompleteTextView) screen.findViewById(R.id.usu_tv_vehicle_select), device);
        AppState.waitUntil(() -> fences(screen).getAdapter() != null);
        return screen;
    }

    private static ListView fences(GeoFence_List screen) {
        return screen.findViewById(R.id.usu_listview);
    }

    private static String rows(GeoFence_List screen) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; fences(screen).getAdapter() != null && i < fences(screen).getAdapter().getCount(); i++) {
            rows.append(fences(screen).getAdapter().getItem(i)).append(';');
        }
        return rows.toString();
    }

    private static void act(GeoFence_List screen, int row, String action) {
        fences(screen).performItemClick(null, row, row);
        Screens.choose(action);
    }

    @Test
    public void aTrackersFencesAreListedAndOneIsShown() {
        GeoFence_List screen = open("School bag");
        assertEquals("School;", rows(screen));

        act(screen, 0, "Show Geofence");
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowGeofence.class.getName(), show.getComponent().getClassName());
        assertEquals("PT", show.getStringExtra("dvctype"));
        assertTrue(show.getStringExtra("POIs").contains("\"alarmId\":\"901\""));
    }

    @Test
    public void aFenceMadeOnCreateGeoFenceIsTextedToTheWatchAndListedOnReturn() {
        GeoFence_List screen = open("Ali watch");
        assertEquals("Home;", rows(screen));
        screen.findViewById(R.id.fb_add_user).performClick();
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, add.requestCode);

        Create_GeoFence create = PtScreen.open(server, Create_GeoFence.class, add.intent);
        AppState.waitUntil(() -> create.getSupportFragmentManager().findFragmentById(R.id.map).getView().getWidth() > 0);
        ((EditText) create.findViewById(R.id.geofence_name)).setText("Park");
        PtScreen.tapMap(create, R.id.map, 0.5f, 0.5f);
        long now = SystemClock.uptimeMillis();
        create.radiusBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 5, 0));
        create.radiusBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, create.radiusBar.getWidth() / 10f, 5, 0));
        create.radiusBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, create.radiusBar.getWidth() / 10f, 5, 0));
        create.findViewById(R.id.geofence_save).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        JsonObject fence = server.store().find("watchFences", "SystemNo", "8001", "Name", "Park");
        String radius = Store.text(fence, "Radius");
        assertTrue(Double.parseDouble(radius) >= 20);
        String[] center = Store.text(fence, "Center").split(",");
        assertEquals("03005556677", PtScreen.lastSms().getDestinationAddress());
        assertEquals("#GEO#1#Park#ON#" + radius + "#" + center[0] + "#" + center[1] + "#000000#", PtScreen.lastSms().getText());
        Screens.pressOk();
        shadowOf(screen).receiveResult(add.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        AppState.waitUntil(() -> rows(screen).equals("Home;Park;"));
    }

    @Test
    public void deletingAFenceRemovesItsRowForATrackerAndAWatch() {
        GeoFence_List screen = open("School bag");
        act(screen, 0, "Delete Geofence");
        AppState.waitUntil(() -> fences(screen).getAdapter().getCount() == 0);
        assertNull(server.store().find("trackerFences", "alarmId", "901"));
        assertEquals(0, ((TextView) screen.findViewById(R.id.tv_empty_page)).getVisibility());

        GeoFence_List watch = open("Ali watch");
        act(watch, 0, "Delete Geofence");
        AppState.waitUntil(() -> fences(watch).getAdapter().getCount() == 0);
        assertTrue(server.store().findAll("watchFences", "SystemNo", "8001").isEmpty());
    }
}
