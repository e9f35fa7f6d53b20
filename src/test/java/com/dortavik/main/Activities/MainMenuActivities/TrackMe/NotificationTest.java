package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dortavik.main.AppState;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void acceptingAGroupRequestMakesMeAMember() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sara's new group "Office", to which she asks Bilal (as Group_Detail2's add button does)
        JsonObject office = new JsonObject();
        office.addProperty("ID", 2);
        office.addProperty("Group_Name", "Office");
        office.addProperty("Admin_Social_ID", AppState.EMAIL);
        server.store().insert("groups", office);
        assertEquals("1", ApiClient.createTertiaryService().create(TrackMeApi.class)
                .addGroupMember("TM1001", "104251", 2, AppState.EMAIL).execute().body().getStatus());
        TrackMeScreens.bilalSignedIn(context);
        // as TrackMe_Home's bell opens it
        ActivityController<Notification> controller = Robolectric.buildActivity(Notification.class, new Intent(context, Notification.class)).setup();
        Notification screen = controller.get();
        AppState.waitUntil(() -> screen.notificationAdapter != null);
        assertEquals("Sara Ahmed wants to add you to the group Office", screen.notificationList.get(0).getNotification_txt());

        controller.windowFocusChanged(true);
        Screens.tapRow(screen.recyclerView, 0);
        Screens.pressOk();
        AppState.waitUntil(() -> "Request accepted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNotNull(server.store().find("members", "GroupID", "2", "SocialID", "104251"));
        assertEquals(0, screen.notificationAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }
}
