package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.VT.GetMovementReportResult;
import com.dortavik.main.Screens;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VehicleMapTest {

    /** Two points of a movement report, as the server gives them and Vehicle_History_Form hands them on. */
    static ArrayList<GetMovementReportResult> movement() {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson("[{\"DateTime\":\"2024-05-01 09:52:00\",\"Latitude\":24.8615,"
                + "\"Longitude\":67.0102,\"Location\":\"Garden, Karachi\",\"Speed\":\"35\",\"Status\":\"Moving\"},"
                + "{\"DateTime\":\"2024-05-01 10:04:00\",\"Latitude\":24.8722,\"Longitude\":67.0352,"
                + "\"Location\":\"Shahrah-e-Faisal, Karachi\",\"Speed\":\"41\",\"Status\":\"Moving\"}]",
                GetMovementReportResult[].class)));
    }

    @Test
    public void drawsEachPointOfTheHistoryWithItsTimeAndSpeed() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleMap.class)
                .putExtra("RegNumber", "LEA-1234").putParcelableArrayListExtra("MovementData", movement());
        VehicleMap screen = Screens.open(VehicleMap.class, intent);

        String shown = Screens.tapMap(screen.mapFragment, new LatLng(24.8722, 67.0352));
        assertTrue(shown, shown.contains("LEA-1234"));
        assertTrue(shown, shown.contains("Date-Time: 2024-05-01 10:04:00\nLocation: Shahrah-e-Faisal, Karachi\nSpeed: 41 km/h"));
    }
}
