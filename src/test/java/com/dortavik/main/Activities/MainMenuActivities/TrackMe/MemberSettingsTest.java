package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberSettingsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** As Group_Settings opens it for the tapped member, after TrackMe_Home stored the user's package. */
    private Member_Settings open(String paidPackage) {
        TrackMeScreens.home();
        if (paidPackage != null) {
            SharedPrefsHelper.saveStringValue(paidPackage, PreferenceKey.MyCurrentTrackMePackage.toString(), context);
        }
        Intent intent = new Intent(context, Group_Settings.class);
        intent.putExtra("group_list", new Gson().toJson(TrackMeScreens.group()));
        Group_Settings settings = Robolectric.buildActivity(Group_Settings.class, intent).setup().get();
        AppState.waitUntil(() -> settings.alertModel != null);
        Screens.tapRow(settings.findViewById(R.id.gd_recyclerview), 1);
        return Robolectric.buildActivity(Member_Settings.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static View row(Member_Settings screen, int position) {
        return Screens.row((RecyclerView) screen.findViewById(R.id.gd_recyclerview), position);
    }

    @Test
    public void theAdminWithTheAlertAddOnsSetsAMembersAlertsWithinTheBatteryRule() {
        AppState.trackMeSignedIn(context);
        // paid, by the test alone: the customized package with the speed and battery alert add-ons
        Member_Settings screen = open("{\"PackageID\":\"115\",\"MaxAllowedMembers\":\"15\",\"Addons\":["
                + "{\"Name\":\"Speed alert\",\"CrmID\":\"887\",\"TrakeMeDBId\":\"1\"},"
                + "{\"Name\":\"Battery alert\",\"CrmID\":\"888\",\"TrakeMeDBId\":\"2\"}]}");
        ((Switch) row(screen, 0).findViewById(R.id.alert_switch)).performClick();
        ((EditText) row(screen, 0).findViewById(R.id.edit_value)).setText("80");
        ((Switch) row(screen, 1).findViewById(R.id.alert_switch)).performClick();
        ((EditText) row(screen, 1).findViewById(R.id.edit_value)).setText("101");
        // the location-off alert was not bought
        assertFalse(row(screen, 2).findViewById(R.id.alert_switch).isClickable());

        screen.updateButton.performClick();
        assertEquals("Battery value can not be greater than 100", ShadowToast.getTextOfLatestToast());
        ((EditText) row(screen, 1).findViewById(R.id.edit_value)).setText("15");
        screen.updateButton.performClick();
        AppState.waitUntil(() -> "Successfully Updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNotNull(server.store().find("member_alerts", "Social_ID", "104251", "AlertID", "1", "AlertValue", "80"));
        assertNotNull(server.store().find("member_alerts", "Social_ID", "104251", "AlertID", "2", "AlertValue", "15"));
        assertEquals(2, server.store().all("member_alerts").size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMemberSeesTheirOwnAlertsLocked() {
        TrackMeScreens.bilalSignedIn(context);
        Member_Settings screen = open(null);

        assertEquals(View.GONE, screen.updateButton.getVisibility());
        assertFalse(row(screen, 0).findViewById(R.id.alert_switch).isClickable());
        assertFalse(row(screen, 0).findViewById(R.id.edit_value).isEnabled());
    }
}
