package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.content.Intent;
import android.view.View;

import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.R;
import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;

import com.dortavik.main.AppState;
import com.dortavik.main.Device;
import com.dortavik.main.Location_Service.GPSService2;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackMeHomeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private Context context;

    @Before
    public void signIn() {
        context = RuntimeEnvironment.getApplication();
        AppState.trackMeSignedIn(context);
    }

    @Test
    public void listsMyGroupsWithTheFreePackagesMemberLimit() {
        ActivityController<TrackMe_Home> home = TrackMeScreens.home();

        TrackMe_Home screen = home.get();
        assertEquals(1, screen.groupAdapter.getItemCount());
        assertEquals("Family", screen.groupAdapter.getGroup(0).getGroup_Name());
        assertEquals(2, screen.groupAdapter.getGroup(0).getMembers_List().size());
        assertEquals("Member Limit : 4", screen.maxMemberText.getText().toString());
        assertEquals("1", SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.MyTotalUserLimit.toString()));
        assertEquals("116", new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(context,
                PreferenceKey.MyCurrentTrackMePackage.toString()), MyTackMePackageModel.class).getPackageID());
        // the first visit walks the user through the screen once
        assertTrue(SharedPrefsHelper.getBoolean2(context, PreferenceKey.TapTarget_TrackmeHome.toString()));
    }

    @Test
    public void withoutAVerifiedCellNumberTheUserVerifiesOneFirst() {
        Common_SocialProfile profile = AppState.trackMeSignedIn(context);
        profile.setCellNumber("");
        SharedPrefsHelper.saveString(new Gson().toJson(profile), PreferenceKey.SocialProfile.toString(), context);

        TrackMe_Home screen = Robolectric.buildActivity(TrackMe_Home.class).setup().get();
        assertEquals(Auth.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // once a code was sent for this device, the user goes on to enter it
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.auth1.toString(), context);
        screen = Robolectric.buildActivity(TrackMe_Home.class).setup().get();
        assertEquals(Auth_pin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingMyGroupRemovesItOnTheServerAndFromTheList() {
        TrackMe_Home screen = TrackMeScreens.home().get();

        Screens.longPressRow(screen.groupsRecycler, 0);
        screen.onActionItemClicked(screen.actionMode, new RoboMenuItem(R.id.discard_group));
        Screens.pressOk();
        AppState.waitUntil(() -> "Group deleted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertTrue(server.store().all("groups").isEmpty());
        assertEquals(0, screen.groupAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.emptyPageView.getVisibility());
        assertEquals("0", SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.MyTotalUserLimit.toString()));
    }

    @Test
    public void aRefreshWithNoGroupsLeftEmptiesTheList() {
        TrackMe_Home screen = TrackMeScreens.home().get();
        assertEquals(1, screen.groupAdapter.getItemCount());

        // the group was deleted elsewhere
        server.store().removeAll("groups");
        TrackMeScreens.swipeDown(screen.swipeRefresh);
        AppState.waitUntil(TrackMeScreens::callsAnswered);

        assertEquals(0, screen.groupAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.emptyPageView.getVisibility());
    }

    @Test
    public void sharingOffersMyTrackIdAndCellNumber() {
        TrackMe_Home screen = TrackMeScreens.home().get();

        screen.shareButton.performClick();

        assertTrue(screen.bottomSheet.isSheetShowing());
        assertTrue(screen.shareIntent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("Start tracking Sara Ahmed by using TrackId :TPL-10001 or cell number: +923001112233"));
    }

    @Test
    public void theSwitchIsTurnedBackOffWhenLocationIsDenied() {
        Device.freshDexter();
        TrackMe_Home screen = TrackMeScreens.home().get();

        screen.trackSwitch.setChecked(true);
        assertTrue(SharedPrefsHelper.getBoolean2(context, PreferenceKey.TrackingSwitch.toString()));
        // Dexter asks for the permissions on its own screen, and the user denies them
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.trackSwitch.isChecked());
        assertFalse(SharedPrefsHelper.getBoolean2(context, PreferenceKey.TrackingSwitch.toString()));
        assertEquals(GPSService2.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theSwitchSharesMyLocationWithTheServer() {
        Device.location(true);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        TrackMe_Home screen = TrackMeScreens.home().get();

        screen.trackSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sharing = shadowOf(screen).getNextStartedService();
        assertEquals(GPSService2.class.getName(), sharing.getComponent().getClassName());
        GPSService2 service = Robolectric.buildService(GPSService2.class, sharing).create().startCommand(0, 1).get();
        assertEquals("Track Me is using GPS", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString());
        Device.gpsFix(24.87, 67.02);
        AppState.waitUntil(() -> server.store().findAll("locations", "SocialID", AppState.EMAIL).size() == 2);

        JsonObject shared = server.store().findAll("locations", "SocialID", AppState.EMAIL).get(1);
        assertEquals(24.87, shared.get("latitude").getAsDouble(), 0);
        assertEquals(67.02, shared.get("longitude").getAsDouble(), 0);
        assertEquals("45.0", Store.text(shared, "BatteryValue"));
        assertEquals("3.5", Store.text(shared, "Speed"));
    }

    @Test
    public void withLocationOffTheSwitchAsksForItToBeTurnedOnFirst() {
        Device.location(false);
        TrackMe_Home screen = TrackMeScreens.home().get();

        screen.trackSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest ask = shadowOf(screen).getLastIntentSenderRequest();
        assertEquals(2, ask.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedService());

        // the user turns location on in the settings and comes back
        Device.location(true);
        shadowOf(screen).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GPSService2.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void decliningToTurnLocationOnTurnsTheSwitchOff() {
        Device.location(false);
        TrackMe_Home screen = TrackMeScreens.home().get();

        screen.trackSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // the user comes back with location still off
        shadowOf(screen).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.trackSwitch.isChecked());
        assertFalse(SharedPrefsHelper.getBoolean2(context, PreferenceKey.TrackingSwitch.toString()));
        assertNull(shadowOf(screen).getNextStartedService());
    }
}
