package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.PT.PT_General_Model;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.json.GsonHolder;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PT_MappingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static PT_General_Model point(double latitude, double longitude, String time) {
        PT_General_Model point = new PT_General_Model();
        point.setLatitude(latitude);
        point.setLongitude(longitude);
        point.setTitle(time);
        return point;
    }

    @Test
    public void theTrackIsMarkedPointByPointAndCentred() {
        ArrayList<PT_General_Model> points = new ArrayList<>();
        points.add(point(24.80, 67.00, "2024-05-01 08:00:00"));
        points.add(point(24.90, 67.20, "2024-05-01 08:30:00"));
        PT_Mapping screen = PtScreen.open(server, PT_Mapping.class, new Intent(RuntimeEnvironment.getApplication(), PT_Mapping.class)
                .putExtra("PTPoints", GsonHolder.getGson().toJson(points)).putExtra("dvcname", "School bag"));
        AppState.waitUntil(() -> !Screens.text(screen.mapFragment.getView()).isEmpty());

        assertEquals("School bag\n2024-05-01 08:30:00\n", Screens.text(screen.mapFragment.getView()));
        CameraPosition camera = Screens.map(screen.mapFragment).getCameraPosition();
        assertEquals(24.85, camera.target.latitude, 1e-3);
        assertEquals(67.10, camera.target.longitude, 1e-9);
        assertEquals(8f, camera.zoom, 0f);
    }
}
