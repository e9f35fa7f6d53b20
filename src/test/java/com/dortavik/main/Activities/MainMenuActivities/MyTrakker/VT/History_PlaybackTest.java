package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.os.Looper;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class History_PlaybackTest {

    @Test
    public void theCarDrivesTheRouteToItsDestination() {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), History_Playback.class)
                .putExtra("RegNumber", "LEA-1234").putParcelableArrayListExtra("MovementData", VehicleMapTest.movement());
        History_Playback screen = Screens.open(History_Playback.class, intent);

        String shown = Screens.tapMap(screen.mapFragment, new LatLng(24.8722, 67.0352));
        assertTrue(shown, shown.contains("Destination\nShahrah-e-Faisal, Karachi\n2024-05-01 10:04:00"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        LatLng car = Screens.map(screen.mapFragment).getCameraPosition().target;
        assertTrue(car.latitude > 24.8615 && car.latitude < 24.8722);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Replay completed", ShadowToast.getTextOfLatestToast());
    }
}
