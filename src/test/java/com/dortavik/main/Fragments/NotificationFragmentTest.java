package com.dortavik.main.Fragments;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The drawer's notifications page: the user's notifications, and the answer to a group invitation. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static JsonObject row(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** Bilal's group, to which Sara is invited, and a My Trakker notice for Sara's cell number. */
    @Before
    public void invited() {
        server.store().insert("groups", row("{'ID': 2, 'Group_Name': 'Cousins', 'Admin_Social_ID': '104251'}"));
        server.store().insert("notifications", row("{'NotificationID': '601', 'SocialID': '" + AppState.EMAIL + "',"
                + " 'GroupID': '2', 'GroupName': 'Cousins', 'Notification_Type': '1', 'NotificationBy': 'Bilal Khan',"
                + " 'FromSocialID': '104251', 'Notification_txt': 'Bilal Khan invited you to Cousins', 'USERPIC': '',"
                + " 'NotificationTime': '2 hours ago'}"));
        server.store().insert("notifications", row("{'NotificationID': '', 'Cellnumber': '" + AppState.CELL + "',"
                + " 'Notification_Type': '0', 'Notification_txt': 'Your payment is due', 'USERPIC': '', 'NotificationTime': '1 day ago'}"));
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
    }

    /** Opens the page from the drawer and taps the invitation. */
    private RecyclerView openAndTapTheInvitation(MainMenu menu) {
        Screens.clickEntry(menu, menu.getString(R.string.Drawer_Menu_Notifications));
        RecyclerView list = menu.findViewById(R.id.noti_recycler);
        AppState.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Screens.find(menu, "My Trakker"));
        Screens.tapRow(list, "Bilal Khan invited you to Cousins");
        return list;
    }

    private static void press(DialogAction button) {
        Screens.dialog().getActionButton(button).performClick();
        AppState.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void acceptingAnInvitationJoinsTheGroup() {
        MainMenu menu = Screens.open(MainMenu.class, null);
        RecyclerView list = openAndTapTheInvitation(menu);
        assertEquals("Choose an action to continue", Screens.dialogText());
        press(DialogAction.POSITIVE);

        assertEquals("Request accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("104251", Store.text(server.store().find("members", "GroupID", "2", "SocialID", AppState.EMAIL), "AddBy"));
        assertNull(server.store().find("notifications", "NotificationID", "601"));
    }

    @Test
    public void rejectingAnInvitationOnlyRemovesIt() {
        MainMenu menu = Screens.open(MainMenu.class, null);
        RecyclerView list = openAndTapTheInvitation(menu);
        press(DialogAction.NEGATIVE);

        assertEquals("Request rejected", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(server.store().find("members", "GroupID", "2", "SocialID", AppState.EMAIL));
    }
}
