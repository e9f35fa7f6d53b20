package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.AlertsModel;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** As Group_Detail2's settings button opens it, after TrackMe_Home stored the user's package. */
    private Group_Settings open() {
        TrackMeScreens.home();
        Intent intent = new Intent(context, Group_Settings.class);
        intent.putExtra("group_list", new Gson().toJson(TrackMeScreens.group()));
        Group_Settings screen = Robolectric.buildActivity(Group_Settings.class, intent).setup().get();
        AppState.waitUntil(() -> screen.alertModel != null);
        return screen;
    }

    @Test
    public void onTheFreePackageTheAdminIsAskedToUpgradeForMemberAlerts() {
        AppState.trackMeSignedIn(context);
        Group_Settings screen = open();
        RecyclerView members = screen.findViewById(R.id.gd_recyclerview);
        assertEquals(2, members.getAdapter().getItemCount());

        Screens.tapRow(members, 1);

        assertEquals(ErrorMessage.AlertsAddon.toString(), Screens.dialogText());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aMemberOpensTheirOwnAlertsOnlyAndCannotChangeThem() {
        TrackMeScreens.bilalSignedIn(context);
        Group_Settings screen = open();
        RecyclerView members = screen.findViewById(R.id.gd_recyclerview);

        Screens.tapRow(members, 0);
        assertEquals(ErrorMessage.adminError.toString(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        Screens.tapRow(members, 1);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Member_Settings.class.getName(), settings.getComponent().getClassName());
        assertEquals("104251", settings.getStringExtra("social_id"));
        assertFalse(settings.getBooleanExtra("is_admin", true));
        assertEquals(3, new Gson().fromJson(settings.getStringExtra("alert_model"), AlertsModel.class).getAlerts().size());
    }
}
