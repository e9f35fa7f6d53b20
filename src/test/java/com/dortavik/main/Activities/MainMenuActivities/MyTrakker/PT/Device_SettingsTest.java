package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.content.Intent;
import android.widget.ListView;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Device_SettingsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ListView open() {
        Device_Settings screen = PtScreen.open(server, Device_Settings.class);
        ListView list = screen.findViewById(R.id.list);
        AppState.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private void tap(ListView list, String device, String action) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(device)) {
                list.performItemClick(null, i, i);
            }
        }
        Screens.choose(action);
    }

    @Test
    public void theDevicesAreListedByNameAndOpenTheirEditScreens() {
        ListView list = open();
        assertEquals("Ali watch", list.getAdapter().getItem(0).toString());
        assertEquals("School bag", list.getAdapter().getItem(1).toString());

        tap(list, "School bag", "Edit Device Settings");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Edit_Device_Setting.class.getName(), started.getComponent().getClassName());
        assertEquals("PT", started.getStringExtra("DvcType"));
        assertEquals("5001", started.getStringExtra("TrackId"));
        assertEquals("356938035643809", started.getStringExtra("Imei"));

        tap(list, "Ali watch", "Edit Device Profile");
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Device_Profile.class.getName(), started.getComponent().getClassName());
        assertEquals("03005556677", started.getStringExtra("Sim"));
    }

    @Test
    public void onlyTheOwnerIsToldHowToDeleteADevice() {
        server.store().find("devices", "trackerId", "8001").addProperty("IsSecUser", "true");
        ListView list = open();

        tap(list, "School bag", "Delete Device");
        assertEquals("Are you sure you want to delete?", Screens.dialogText());
        Screens.pressOk();
        assertEquals("Please contact Acme Tracking call center at 0800-00000, 000-000-000 to remove this device.",
                Screens.dialogText());

        tap(list, "Ali watch", "Delete Device");
        assertEquals("Not allowed", Screens.dialogTitle());
    }
}
