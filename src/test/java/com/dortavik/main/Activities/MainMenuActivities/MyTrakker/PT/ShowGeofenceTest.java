package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.PT.GeoFence_PT1;
import com.dortavik.main.Models.PT._GeoFence_PT2;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.json.GsonHolder;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShowGeofenceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Opens the screen as GeoFence_List does for the stored fence (a row of that table). */
    private GoogleMap show(String type, String table, Class<?> model) {
        String fence = GsonHolder.getGson().toJson(GsonHolder.getGson().fromJson(server.store().all(table).get(0), model));
        ShowGeofence screen = PtScreen.open(server, ShowGeofence.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowGeofence.class).putExtra("POIs", fence).putExtra("dvctype", type));
        AppState.waitUntil(() -> screen.map != null);
        return screen.map;
    }

    @Test
    public void aTrackersFenceIsCentredOnItsCorners() {
        GoogleMap map = show("PT", "trackerFences", GeoFence_PT1.Data.class);
        assertEquals(24.86535, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(67.00555, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aWatchsFenceIsCentredOnItsCentre() {
        GoogleMap map = show("PT2", "watchFences", _GeoFence_PT2.class);
        assertEquals(24.8934, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(67.0281, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }
}
