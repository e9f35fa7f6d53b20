package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.AppState;
import com.dortavik.main.Device;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Models.HelpAlertSelectionModel;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dortavik.main.Screens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupDetail2Test {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Context context;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        AppState.trackMeSignedIn(context);
    }

    private JsonObject user(String id, String name, String trackId, String cell) {
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("Name", name);
        user.addProperty("EmailAddress", id);
        user.addProperty("CellNumber", cell);
        user.addProperty("PicUrl", "");
        user.addProperty("TrackId", trackId);
        return server.store().insert("users", user);
    }

    private static void submit(String input) {
        TrackMeScreens.submit(dialog(), input);
    }

    @Test
    public void showsTheMembersInTheListAndWhereTheyAreOnTheMap() {
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();
        // the group's own data and the member-location call both draw the members (the later one may add to them)
        AppState.waitUntil(() -> screen.markers.size() >= 2);

        assertEquals(2, screen.membersAdapter.getItemCount());
        Set<String> shown = new HashSet<>();
        for (Marker marker : screen.markers) {
            shown.add(marker.getTitle() + " / " + marker.getSnippet().split("\n")[2]);
        }
        assertEquals(new HashSet<>(Arrays.asList("Sara Ahmed / Speed: 0.0 Km/h", "Bilal Khan / Speed: 32.5 Km/h")), shown);
        assertEquals(12f, screen.googleMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aCheckInFromWhereIAmIsInMyCheckInHistory() {
        Device.location(true);
        Device.gpsFix(24.87, 67.02);
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();

        screen.checkInButton.performClick();
        AppState.waitUntil(() -> "Checked in successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // my check-in history, as Location_History opens it for me
        Intent intent = new Intent(context, Location_History_Detail.class).putExtra("group_list", new Gson().toJson(screen.group))
                .putExtra("position", 0).putExtra("history_for", "checkin");
        Location_History_Detail history = Robolectric.buildActivity(Location_History_Detail.class, intent).setup().get();
        AppState.waitUntil(() -> !history.progressDialog.isShowing());
        assertEquals(1, history.historyAdapter.getItemCount());
        assertEquals("24.87, 67.02", history.historyAdapter.getRecord(0).getPlace());
    }

    @Test
    public void searchingForAMemberAndTappingItFocusesTheMapOnThem() {
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();
        AppState.waitUntil(() -> screen.markers.size() >= 2);

        screen.searchIcon.performClick();
        screen.searchEditText.setText("BIL");
        assertEquals(1, screen.membersAdapter.getItemCount());
        Screens.tapRow(screen.recyclerView, 0);

        assertEquals(17f, screen.googleMap.getCameraPosition().zoom, 0f);
        assertEquals(24.8934, screen.googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(2, screen.membersAdapter.getItemCount());
    }

    @Test
    public void refreshingShowsAMemberWhoJoinedMeanwhile() {
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();
        user("hina@mail.example", "Hina Raza", "TPL-10003", "+923007778899");
        JsonObject member = new JsonObject();
        member.addProperty("GroupID", 1);
        member.addProperty("SocialID", "hina@mail.example");
        server.store().insert("members", member);

        TrackMeScreens.swipeDown(screen.swipeRefresh);
        AppState.waitUntil(() -> screen.membersAdapter.getItemCount() == 3);

        assertEquals("Hina Raza", screen.members.get(2).getName());
        assertTrue(!screen.swipeRefresh.isRefreshing());
    }

    @Test
    public void theAdminAddsAUserFoundByCellNumberWithARequest() {
        user("hina@mail.example", "Hina Raza", "TPL-10003", "+923007778899");
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();

        screen.fab.performClick();
        submit("+923007778899");
        AppState.waitUntil(() -> dialog() != null && dialog().getActionButton(DialogAction.POSITIVE).getText().toString().equals("ADD"));
        Screens.pressOk();
        AppState.waitUntil(() -> "Request sent to Hina Raza".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JsonObject request = server.store().find("notifications", "SocialID", "hina@mail.example");
        assertEquals("1", request.get("GroupID").getAsString());
        assertEquals("1", request.get("Notification_Type").getAsString());
    }

    @Test
    public void anUnknownNumberIsInvitedBySms() {
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();

        screen.fab.performClick();
        submit("+923009990000");
        AppState.waitUntil(() -> dialog() != null && dialog().getActionButton(DialogAction.POSITIVE).getText().toString().equals("SEND INVITE"));
        Screens.pressOk();
        AppState.waitUntil(() -> "SMS sent successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertNotNull(server.store().find("notifications", "Cellnumber", "+923009990000", "GroupID", "1"));
        assertNotNull(server.store().find("sms", "To", "+923009990000", "From", "+923001112233"));
    }

    @Test
    public void addingIsRefusedForAShortInputAndAtTheFreePackagesMemberLimit() {
        user("hina@mail.example", "Hina Raza", "TPL-10003", "+923007778899");
        // Sara's groups already hold the 4 members the Free package allows: Bilal and three more
        for (String other : new String[]{"m1", "m2", "m3"}) {
            JsonObject member = new JsonObject();
            member.addProperty("GroupID", 1);
            member.addProperty("SocialID", other);
            server.store().insert("members", member);
        }
        ActivityController<TrackMe_Home> home = TrackMeScreens.home();
        assertEquals("4", SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.MyTotalUserLimit.toString()));
        Group_Detail2 screen = TrackMeScreens.groupDetail(home, 0).get();

        screen.fab.performClick();
        MaterialDialog input = dialog();
        submit("+9230");
        assertEquals("Please enter a valid number/track id", ShadowToast.getTextOfLatestToast());

        TrackMeScreens.submit(input, "+923007778899");
        AppState.waitUntil(() -> ErrorMessage.UpgradeYourPackage.toString().equals(Screens.dialogText()));
        assertNull(server.store().find("notifications", "SocialID", "hina@mail.example"));
    }

    @Test
    public void theAdminRemovesAMemberAndTheHomeShowsItOnReturn() {
        ActivityController<TrackMe_Home> home = TrackMeScreens.home();
        Group_Detail2 screen = TrackMeScreens.groupDetail(home, 0).get();

        Screens.longPressRow(screen.recyclerView, 1);
        Screens.choose(0);
        assertEquals("Are you sure you want to delete Bilal Khan", Screens.dialogText());
        Screens.pressOk();
        AppState.waitUntil(() -> "Member removed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(1, screen.membersAdapter.getItemCount());
        assertNull(server.store().find("members", "GroupID", "1", "SocialID", "104251"));
        assertEquals("0", SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.MyTotalUserLimit.toString()));
        assertTrue(TrackMe_Home.refreshOnResume);
        // back hands the changed group to the home screen, which shows it in its place
        screen.onBackPressed();
        shadowOf(home.get()).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, home.get().groupAdapter.getGroup(0).getMembers_List().size());
    }

    @Test
    public void buzzAndSettingsOpenWithTheGroup() {
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();

        screen.buzzImage.performClick();
        Intent buzz = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuzzMemberSendActivity.class.getName(), buzz.getComponent().getClassName());
        List<HelpAlertSelectionModel> others = new Gson().fromJson(buzz.getStringExtra("group_list"),
                new TypeToken<List<HelpAlertSelectionModel>>() { }.getType());
        assertEquals(1, others.size());
        assertEquals("104251", others.get(0).getSocialId());
        assertEquals("1", buzz.getStringExtra("group_id"));

        screen.settingsButton.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Group_Settings.class.getName(), settings.getComponent().getClassName());
        assertEquals(1, new Gson().fromJson(settings.getStringExtra("group_list"), GroupList.class).getID());
    }

    @Test
    public void onTheFreePackageTheHistoryAndHelpAlertMenusAskForAnUpgrade() {
        Group_Detail2 screen = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0).get();

        shadowOf(screen).clickMenuItem(R.id.action_help_alert);
        assertEquals(ErrorMessage.HelpAlertAddon.toString(), Screens.dialogText());
        shadowOf(screen).clickMenuItem(R.id.action_loc_history);
        assertEquals(ErrorMessage.LocationAddon.toString(), Screens.dialogText());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the check-in history needs no package
        shadowOf(screen).clickMenuItem(R.id.action_checkin_history);
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(Location_History.class.getName(), history.getComponent().getClassName());
        assertEquals("checkin", history.getStringExtra("history_for"));
    }

    @Test
    public void onAPaidStandardPackageTheMenusOpenHelpAlertAndLocationHistory() {
        ActivityController<TrackMe_Home> home = TrackMeScreens.home();
        // paid, by the test alone: the stand-in sells no package
        SharedPrefsHelper.saveStringValue("{\"PackageID\":\"114\",\"MaxAllowedMembers\":\"15\"}",
                PreferenceKey.MyCurrentTrackMePackage.toString(), context);
        Group_Detail2 screen = TrackMeScreens.groupDetail(home, 0).get();

        shadowOf(screen).clickMenuItem(R.id.action_help_alert);
        assertEquals(Help_Alert.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(screen).clickMenuItem(R.id.action_loc_history);
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(Location_History.class.getName(), history.getComponent().getClassName());
        assertEquals("location", history.getStringExtra("history_for"));
    }

    @Test
    public void aMemberWhoIsNotTheAdminCanNeitherAddNorOpenTheMenus() {
        TrackMeScreens.bilalSignedIn(context);
        ActivityController<Group_Detail2> detail = TrackMeScreens.groupDetail(TrackMeScreens.home(), 0);

        detail.windowFocusChanged(true);
        detail.get().fab.performClick();
        assertEquals("Only admin can add members", Screens.dialogText());
        shadowOf(detail.get()).clickMenuItem(R.id.action_checkin_history);
        assertEquals(ErrorMessage.adminError.toString(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail.get()).getNextStartedActivity());
    }
}
