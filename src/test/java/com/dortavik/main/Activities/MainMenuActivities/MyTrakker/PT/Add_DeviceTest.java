package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.widget.EditText;
import android.widget.Spinner;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Add_DeviceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Add_Device fill(int type, String imei) {
        Add_Device screen = PtScreen.open(server, Add_Device.class);
        ((Spinner) screen.findViewById(R.id.pt_ad_spinner_devicetype)).setSelection(type);
        ((EditText) screen.findViewById(R.id.pt_ad_et_namebox)).setText("Zara watch");
        ((EditText) screen.findViewById(R.id.pt_ad_et_imeibox)).setText(imei);
        ((EditText) screen.findViewById(R.id.pt_ad_et_simcardbox)).setText("03009990000");
        ((EditText) screen.findViewById(R.id.pt_ad_et_enum1)).setText("03001112233");
        ((EditText) screen.findViewById(R.id.pt_ad_et_enum2)).setText("03004445566");
        ((EditText) screen.findViewById(R.id.pt_ad_et_enum3)).setText("03007770000");
        screen.findViewById(R.id.pt_ad_btn_submit).performClick();
        AppState.waitUntil(() -> !Screens.dialogText().isEmpty());
        return screen;
    }

    @Test
    public void registeringACareWatchTextsItsServiceNumbersAndStoresTheWatch() {
        Add_Device screen = fill(0, "868003039999999");

        assertEquals("Device added successfully", Screens.dialogText());
        assertEquals("03009990000", PtScreen.lastSms().getDestinationAddress());
        assertEquals("#SERVICE#03001112233#03004445566#03007770000#000000#", PtScreen.lastSms().getText());
        JsonObject watch = server.store().find("watches", "IMEI", "868003039999999");
        assertEquals("Zara watch", Store.text(watch, "KidsName"));
        assertEquals("PT2", Store.text(server.store().find("devices", "trackerIMEI", "868003039999999"), "DeviceType"));
        Screens.pressOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHandHeldTrackerIsRegisteredWithoutAnSmsAndAnImeiIsTakenOnce() {
        fill(1, "356938035643000");
        assertEquals("Device added successfully", Screens.dialogText());
        assertNull(PtScreen.lastSms());
        assertNotNull(server.store().find("trackerSettings", "trackerId",
                Store.text(server.store().find("devices", "trackerIMEI", "356938035643000"), "trackerId")));
        Screens.pressOk();

        fill(1, "356938035643000");
        assertEquals("A device with this IMEI is already registered", Screens.dialogText());
    }
}
