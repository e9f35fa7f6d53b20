package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MapTrackMeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void locatesEveryMemberAndRefreshesWhereTheyAre() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        // as Group_Detail2's locate icon opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Map_TrackMe.class);
        intent.putExtra("GrpName", "Family");
        intent.putExtra("GrpID", 1);
        intent.putExtra("TrackIdForLocate", "TM1001");
        intent.putExtra("SocialIdForLocate", AppState.EMAIL);
        Map_TrackMe screen = Robolectric.buildActivity(Map_TrackMe.class, intent).setup().get();
        AppState.waitUntil(() -> screen.locations != null && screen.locations.size() == 2);

        assertEquals(24.8934, screen.locations.get(1).latitude, 1e-6);
        assertEquals(12f, screen.googleMap.getCameraPosition().zoom, 0f);

        server.store().insert("locations", TrackMeScreens.location("104251", 24.95, 67.1, "2030-01-01 10:00:00"));
        screen.refreshButton.performClick();
        AppState.waitUntil(() -> screen.locations.size() == 2 && screen.locations.get(1).latitude == 24.95);
    }
}
