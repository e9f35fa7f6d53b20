package com.dortavik.main.Activities.MainMenuActivities.MyTrakker;

import android.app.Application;
import android.app.Dialog;
import android.widget.CheckBox;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Trakker's home: the privacy policy and terms to accept once, and the way to the notifications. */
@RunWith(RobolectricTestRunner.class)
public class Trakking_Main_ActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        AppState.trakkerSignedIn(app);
    }

    private static String privacyAccepted() {
        return SharedPrefsHelper.getStringOrDefault(RuntimeEnvironment.getApplication(), PreferenceKey.isPrivacyAccepted.toString());
    }

    @Test
    public void theTermsAreAcceptedOnceAndTheServerKeepsIt() {
        Robolectric.buildActivity(Trakking_Main_Activity.class).setup();
        AppState.waitUntil(() -> privacyAccepted().equals("false"));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());

        terms.findViewById(R.id.btn_agree).performClick();
        assertTrue(terms.isShowing());
        ((CheckBox) terms.findViewById(R.id.cb_terms)).setChecked(true);
        terms.findViewById(R.id.btn_agree).performClick();
        assertFalse(terms.isShowing());
        AppState.waitUntil(() -> privacyAccepted().equals("true"));
        assertEquals("1", Store.text(server.store().find("customers", "CellNo", AppState.CELL), "PrivacyAccepted"));

        // on another phone, the server's answer is enough
        SharedPrefsHelper.removeKey(app, PreferenceKey.isPrivacyAccepted.toString());
        Robolectric.buildActivity(Trakking_Main_Activity.class).setup();
        AppState.waitUntil(() -> privacyAccepted().equals("true"));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.cb_terms) != null).count());
    }

    @Test
    public void theBellOpensMyTrakkersNotifications() {
        SharedPrefsHelper.saveString("true", PreferenceKey.isPrivacyAccepted.toString(), app);
        Trakking_Main_Activity home = Robolectric.buildActivity(Trakking_Main_Activity.class).setup().get();
        home.findViewById(R.id.vt_notification).performClick();

        assertEquals(Notification_Vt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
