package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dortavik.main.AppState;
import com.dortavik.main.Device;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The map of nearby places of one kind, around where the device is. */
@RunWith(RobolectricTestRunner.class)
public class Services_MapsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The map as Services opens it for hospitals, and the device's GPS fix at a point. */
    private static Services_Maps hospitalsAround(double lat, double lng) {
        Device.location(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Services_Maps.class)
                .putExtra("type", "hospital").putExtra("type_2", "Hospital");
        Services_Maps map = Screens.open(Services_Maps.class, intent);
        AppState.waitUntil(() -> map.googleMap != null);
        Device.gpsFix(lat, lng);
        return map;
    }

    @Test
    public void theHospitalsWithinAKilometreAreMarkedAndListed() {
        Services_Maps map = hospitalsAround(24.8607, 67.0011);
        RecyclerView list = map.findViewById(R.id.recycler_bottomsheet);
        AppState.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertEquals(2, map.markers.size());
        assertEquals("City Care Hospital", map.markers.get(0).getTitle());
        assertEquals("Civil Hospital", map.markers.get(1).getTitle());
        assertEquals("Show Hospitals", ((Button) map.findViewById(R.id.map_recycler_heading)).getText().toString());

        Screens.tapRow(list, "Civil Hospital");
        CameraPosition camera = map.googleMap.getCameraPosition();
        assertEquals(map.markers.get(1).getPosition(), camera.target);
        assertEquals(17f, camera.zoom, 0f);
    }

    @Test
    public void aStopAndStartShowsOnlyTheNewResults() {
        Device.location(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Services_Maps.class)
                .putExtra("type", "hospital").putExtra("type_2", "Hospital");
        ActivityController<Services_Maps> controller = Robolectric.buildActivity(Services_Maps.class, intent).setup();
        Services_Maps map = controller.get();
        AppState.waitUntil(() -> map.googleMap != null);
        Device.gpsFix(24.8607, 67.0011);
        AppState.waitUntil(() -> map.markers.size() == 2);

        controller.pause().stop().restart().start().resume();
        RecyclerView.Adapter first = ((RecyclerView) map.findViewById(R.id.recycler_bottomsheet)).getAdapter();
        ShadowLooper.idleMainLooper();
        Device.gpsFix(24.8608, 67.0012);
        AppState.waitUntil(() -> ((RecyclerView) map.findViewById(R.id.recycler_bottomsheet)).getAdapter() != first);

        assertEquals(2, map.markers.size());
        assertEquals("Civil Hospital", map.markers.get(1).getTitle());
    }

    @Test
    public void withNoHospitalNearbyTheUserIsTold() {
        Services_Maps map = hospitalsAround(31.5204, 74.3587);
        AppState.waitUntil(() -> Screens.dialogText().equals(ErrorMessage.NoDataAvailable.toString()));

        assertEquals(0, map.markers.size());
    }
}
