package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapTrackMeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void locatesEveryMemberAndRefreshesWhereTheyAre() {
        Map_TrackMe screen = open(1).get();
        AppState.waitUntil(() -> screen.locations != null && screen.locations.size() == 2);

        assertEquals(24.8934, screen.locations.get(1).latitude, 1e-6);
        assertEquals(12f, screen.googleMap.getCameraPosition().zoom, 0f);

        server.store().insert("locations", TrackMeScreens.location("104251", 24.95, 67.1, "2030-01-01 10:00:00"));
        screen.refreshButton.performClick();
        AppState.waitUntil(() -> screen.locations.size() == 2 && screen.locations.get(1).latitude == 24.95);
    }

    /** As Group_Detail2's locate icon opens it for a group. */
    private static ActivityController<Map_TrackMe> open(int groupId) {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Map_TrackMe.class);
        intent.putExtra("GrpName", "Family");
        intent.putExtra("GrpID", groupId);
        intent.putExtra("TrackIdForLocate", "TM1001");
        intent.putExtra("SocialIdForLocate", AppState.EMAIL);
        return Robolectric.buildActivity(Map_TrackMe.class, intent).setup();
    }

    @Test
    public void aGroupThatIsNotOursSaysTheRequestCouldNotBeDone() {
        Map_TrackMe screen = open(99).get();
        AppState.waitUntil(() -> Screens.dialogText().equals(ErrorMessage.CouldntComplete.toString()));

        Screens.pressOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheScreenPausesItWhenTheProgressDialogCannotBeDismissed() {
        ActivityController<Map_TrackMe> controller = open(1);
        Map_TrackMe screen = controller.get();
        AppState.waitUntil(() -> screen.locations != null);
        // the progress dialog's window is already gone, as when the screen is left while it shows
        screen.progressDialog = new ProgressDialog(screen) {
            @Override
            public void dismiss() {
                throw new IllegalArgumentException("View not attached to window manager");
            }
        };
        screen.progressDialog.show();

        // the pause completes (super.onPause runs) instead of throwing
        controller.pause();
    }
}
