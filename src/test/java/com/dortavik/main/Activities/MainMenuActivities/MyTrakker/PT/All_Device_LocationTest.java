package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.widget.AutoCompleteTextView;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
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
        PtScreen.pickDevice((AutoCompleteTextView) screen.findViewById(R.id.spinner_devicetype), "School bag");
        AppState.waitUntil(() -> PtScreen.mapText(screen, R.id.pt_map).contains("Battery"));

        assertEquals("School bag\nDate-Time: 2024-05-01 08:30:00\nLocation: Garden, Karachi\nBattery: 85 %\n",
                PtScreen.mapText(screen, R.id.pt_map));
        assertEquals(24.8651, screen.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(12f, screen.googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aWatchShowsItsNewestPointAndResetClearsTheMap() {
        All_Device_Location screen = open();
        AutoCompleteTextView picker = screen.findViewById(R.id.spinner_devicetype);
        PtScreen.pickDevice(picker, "Ali watch");
        AppState.waitUntil(() -> PtScreen.mapText(screen, R.id.pt_map).contains("Account Status"));

        assertEquals("Ali watch\nDate-Time: 2024-05-01 09:20:00\nLocation: Johar, Karachi\nAccount Status: ON\n",
                PtScreen.mapText(screen, R.id.pt_map));
        screen.findViewById(R.id.pt_btn_reset).performClick();
        assertEquals("", PtScreen.mapText(screen, R.id.pt_map));
        assertTrue(picker.getText().toString().isEmpty());
    }
}
