package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.widget.AutoCompleteTextView;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class All_Device_LocationTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private All_Device_Location open() {
        All_Device_Location screen = PtScreen.open(server, All_Device_Location.class);
        AppState.waitUntil(() -> screen.deviceAdapter != null);
        return screen;
    }

    @Test
    public void aTrackerShowsItsNewestPointFromThePlatform() {
        All_Device_Location screen = open();
        Screens.pick((AutoCompleteTextView) screen.findViewById(R.id.spinner_devicetype), "School bag");
        AppState.waitUntil(() -> Screens.text(screen.mapFragment.getView()).contains("Battery"));

        assertEquals("School bag\nDate-Time: 2024-05-01 08:30:00\nLocation: Garden, Karachi\nBattery: 85 %\n",
                Screens.text(screen.mapFragment.getView()));
        assertEquals(24.8651, screen.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12f, screen.googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aWatchShowsItsNewestPointAndResetClearsTheMap() {
        All_Device_Location screen = open();
        AutoCompleteTextView picker = screen.findViewById(R.id.spinner_devicetype);
        Screens.pick(picker, "Ali watch");
        AppState.waitUntil(() -> Screens.text(screen.mapFragment.getView()).contains("Account Status"));

        assertEquals("Ali watch\nDate-Time: 2024-05-01 09:20:00\nLocation: Johar, Karachi\nAccount Status: ON\n",
                Screens.text(screen.mapFragment.getView()));
        screen.findViewById(R.id.pt_btn_reset).performClick();
        assertEquals("", Screens.text(screen.mapFragment.getView()));
        assertTrue(picker.getText().toString().isEmpty());
    }
}
