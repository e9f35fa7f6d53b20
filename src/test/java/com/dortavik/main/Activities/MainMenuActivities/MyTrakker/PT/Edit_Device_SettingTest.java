package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.PT;

import android.widget.EditText;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.standin.server.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Edit_Device_SettingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Edit_Device_Setting open(String trackerId) {
        Edit_Device_Setting screen = PtScreen.open(server, Edit_Device_Setting.class,
                PtScreen.deviceIntent(server, Edit_Device_Setting.class, trackerId));
        AppState.waitUntil(() -> screen.intervalInput.length() > 0);
        return screen;
    }

    /** Picks an interval and saves it; the screen then says "Success". */
    private static void pickInterval(Edit_Device_Setting screen, String interval) {
        screen.findViewById(R.id.interval).performClick();
        Screens.choose(interval);
        screen.findViewById(R.id.btn_interval).performClick();
        AppState.waitUntil(() -> "Success".equals(Screens.dialogText()));
    }

    private String setting(String field) {
        return Store.text(server.store().find("trackerSettings", "trackerId", "5001"), field);
    }

    @Test
    public void aTrackersIntervalIsShownInMinutesAndSetOnThePlatform() {
        Edit_Device_Setting screen = open("5001");
        assertEquals("5 minute", ((EditText) screen.findViewById(R.id.interval)).getText().toString());

        pickInterval(screen, "15 minute");
        assertEquals("900", setting("timeInterval"));
    }

    @Test
    public void aTrackersLedAndListenInFollowTheirSwitches() {
        Edit_Device_Setting screen = open("5001");
        assertTrue(screen.ledStatusSwitch.isChecked());
        assertFalse(screen.silentModeSwitch.isChecked());

        screen.ledStatusSwitch.setChecked(false);
        screen.findViewById(R.id.pt_ds_btn_led).performClick();
        AppState.waitUntil(() -> "Success".equals(Screens.dialogText()));
        assertEquals("Off", setting("lEDstatus"));
        Screens.pressOk();

        screen.silentModeSwitch.setChecked(true);
        screen.findViewById(R.id.pt_ds_btn_silent).performClick();
        AppState.waitUntil(() -> "Success".equals(Screens.dialogText()));
        assertEquals("On", setting("listenIn"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aKidsWatchIntervalIsSavedAndTextedToTheWatch() {
        Edit_Device_Setting screen = open("8001");
        assertEquals("5 minute", screen.intervalInput.getText().toString());

        pickInterval(screen, "10 minute");
        assertEquals("10 minute", Store.text(server.store().find("watches", "SystemNo", "8001"), "Interval"));
        assertEquals("03005556677", PtScreen.lastSms().getDestinationAddress());
        assertEquals("#INTERVAL#10 minute#000000#", PtScreen.lastSms().getText());
    }

    @Test
    public void aKidsWatchSavedBeforeItIsLoadedIsRefused() {
        Edit_Device_Setting screen = PtScreen.open(server, Edit_Device_Setting.class,
                PtScreen.deviceIntent(server, Edit_Device_Setting.class, "8001"));
        screen.findViewById(R.id.btn_interval).performClick();
        assertEquals("Failed. Please try Again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrackerSavedBeforeAnIntervalIsShownOrPickedAsksForOne() {
        Edit_Device_Setting screen = PtScreen.open(server, Edit_Device_Setting.class,
                PtScreen.deviceIntent(server, Edit_Device_Setting.class, "5001"));
        screen.findViewById(R.id.btn_interval).performClick();
        assertEquals(ErrorMessage.Empty_Values.toString(), ShadowToast.getTextOfLatestToast());
        AppState.waitUntil(() -> screen.intervalInput.length() > 0);
        assertEquals("300", setting("timeInterval"));
    }

    @Test
    public void aTrackersSaveWhoseLogInFailsClosesTheLoadingDialogAndSaysSo() {
        Edit_Device_Setting screen = open("5001");
        screen.findViewById(R.id.interval).performClick();
        Screens.choose("15 minute");
        server.store().removeAll("trackerAccounts");
        screen.findViewById(R.id.btn_interval).performClick();
        AppState.waitUntil(() -> "Failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("300", setting("timeInterval"));
    }

    @Test
    public void aTrackersSavedIntervalIsConfirmedOnceTheLoadingDialogCloses() {
        Edit_Device_Setting screen = open("5001");
        screen.findViewById(R.id.interval).performClick();
        Screens.choose("15 minute");
        assertEquals("Success", Screens.clickWhileLoading(server, screen, screen.findViewById(R.id.btn_interval)));
    }

    @Test
    public void aKidsWatchSavedIntervalIsConfirmedOnceTheLoadingDialogCloses() {
        Edit_Device_Setting screen = open("8001");
        screen.findViewById(R.id.interval).performClick();
        Screens.choose("10 minute");
        assertEquals("Success", Screens.clickWhileLoading(server, screen, screen.findViewById(R.id.btn_interval)));
    }
}
