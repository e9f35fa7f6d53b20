package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.widget.EditText;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Device_ProfileTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Device_Profile open(String trackerId) {
        return PtScreen.open(server, Device_Profile.class, PtScreen.deviceIntent(server, Device_Profile.class, trackerId));
    }

    private static EditText field(Device_Profile screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void aTrackerShowsItsEmergencyNumbersAndSetsOneSlot() {
        Device_Profile screen = open("5001");
        AppState.waitUntil(() -> field(screen, R.id.em_2_edit).length() > 0);
        assertEquals("03001112233", field(screen, R.id.em_1_edit).getText().toString());
        assertEquals("03004445566", field(screen, R.id.em_2_edit).getText().toString());

        field(screen, R.id.em_3_edit).setText("03110001111");
        screen.findViewById(R.id.upd_num3).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        assertEquals("Successfully updated", Screens.dialogText());
        assertEquals("03110001111", Store.text(server.store().find("trackerSettings", "trackerId", "5001"), "numberC"));
    }

    @Test
    public void aTrackersNameImeiAndSimAreUpdated() {
        Device_Profile screen = open("5001");
        field(screen, R.id.pt_name_edit).setText("Blue bag");
        field(screen, R.id.pt_sim_edit).setText("03001230000");
        screen.findViewById(R.id.update_device_info).performClick();
        AppState.waitUntil(() -> "Successfully Update".equals(Screens.dialogText()));

        JsonObject device = server.store().find("devices", "trackerId", "5001");
        assertEquals("Blue bag", Store.text(device, "trackerName"));
        assertEquals("03001230000", Store.text(device, "simNumber"));
        Screens.pressOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOfflineTrackerClosesTheScreen() {
        server.store().find("trackerSettings", "trackerId", "5001").addProperty("deviceStatus", "0");
        Device_Profile screen = open("5001");
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        assertEquals("Device is Offline", Screens.dialogText());
        Screens.pressOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWatchShowsItsDetailsAndItsNumbersAreSavedAndTextedToIt() {
        Device_Profile screen = open("8001");
        AppState.waitUntil(() -> field(screen, R.id.em_1_edit).length() > 0);
        assertEquals("03004445566", field(screen, R.id.em_2_edit).getText().toString());

        field(screen, R.id.em_2_edit).setText("0");
        field(screen, R.id.em_3_edit).setText("03119998888");
        screen.findViewById(R.id.upd_num1).performClick();
        AppState.waitUntil(() -> Store.text(server.store().find("watches", "SystemNo", "8001"), "ServiceNumber")
                .endsWith("8888"));
        assertEquals("03001112233,,03119998888",
                Store.text(server.store().find("watches", "SystemNo", "8001"), "ServiceNumber"));
        assertEquals("03005556677", PtScreen.lastSms().getDestinationAddress());
        assertEquals("#SERVICE#03001112233##03119998888#000000#", PtScreen.lastSms().getText());
    }

    @Test
    public void aWatchIsRenamed() {
        Device_Profile screen = open("8001");
        AppState.waitUntil(() -> field(screen, R.id.em_1_edit).length() > 0);
        field(screen, R.id.pt_name_edit).setText("Ali's watch");
        screen.findViewById(R.id.update_device_info).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());

        assertEquals("Success", Screens.dialogText());
        assertEquals("Ali's watch", Store.text(server.store().find("watches", "SystemNo", "8001"), "KidsName"));
    }
}
