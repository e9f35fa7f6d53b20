package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.RegisterActivity;
import com.dortavik.main.Activities.RegisterActivityTest;
import com.dortavik.main.AppState;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Groups.GroupList;
import com.dortavik.main.Screens;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the Track Me screen tests (beside Screens): the user's input dialog and pull to refresh, and the group screens
 * as TrackMe_Home opens them (its stored state and its intent).
 */
final class TrackMeScreens {

    private TrackMeScreens() {
    }

    /** The user types into the dialog's field and presses its button. */
    static void submit(MaterialDialog dialog, String input) {
        dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * The user pulls the list down to refresh it. The spinner's animation does not run here, so its end, which
     * tells the screen, is run by hand.
     */
    static void swipeDown(SwipeRefreshLayout swipeRefresh) {
        long time = SystemClock.uptimeMillis();
        float x = swipeRefresh.getWidth() / 2f;
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue(swipeRefresh.isRefreshing());
        try {
            Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            spinnerEnd.setAccessible(true);
            ((Animation.AnimationListener) spinnerEnd.get(swipeRefresh)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Track Me's home screen for the signed-in seed user, with its groups and package loaded: it stores the
     * member count and the package (the Free one, as the stand-in sells none) that the group screens read.
     */
    static ActivityController<TrackMe_Home> home() {
        ActivityController<TrackMe_Home> home = Robolectric.buildActivity(TrackMe_Home.class).setup();
        AppState.waitUntil(() -> home.get().groupAdapter != null && home.get().maxMemberText.getText().length() > 0);
        return home;
    }

    /** The group screen as a tap on the home screen's row opens it. */
    static ActivityController<Group_Detail2> groupDetail(ActivityController<TrackMe_Home> home, int position) {
        Screens.tapRow(home.get().groupsRecycler, position);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<Group_Detail2> detail = Robolectric.buildActivity(Group_Detail2.class, intent).setup();
        // the map is up (and has asked where the members are) and the group's calls are answered
        AppState.waitUntil(() -> detail.get().googleMap != null && callsAnswered());
        return detail;
    }

    /** What the log-in stores for the seed's other user, Bilal, a member (not the admin) of group 1. */
    static void bilalSignedIn(Context context) {
        Common_SocialProfile profile = AppState.trackMeSignedIn(context);
        profile.setID("104251");
        profile.setName("Bilal Khan");
        profile.setEmailAddress("bilal@mail.example");
        profile.setCellNumber("+923004445566");
        profile.setTrackId("TPL-10002");
        SharedPrefsHelper.saveString(new Gson().toJson(profile), PreferenceKey.SocialProfile.toString(), context);
    }

    /**
     * A new account, just signed up by e-mail (RegisterActivity), opens Track Me: it has no cell number yet, so
     * TrackMe_Home sends it to Auth, which is given as that intent opens it.
     */
    static Auth newAccountsAuth() {
        RegisterActivity register = RegisterActivityTest.register("Omar Farooq", "omar@mail.example");
        AppState.waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
        shadowOf(register).getNextStartedActivity(); // the main menu, where the user picks Track Me
        TrackMe_Home home = Robolectric.buildActivity(TrackMe_Home.class).setup().get();
        return Robolectric.buildActivity(Auth.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * No call of the app is on its way (their answers wait on the main looper, which AppState.waitUntil runs
     * once more at its end).
     */
    static boolean callsAnswered() {
        try {
            Field client = ApiClient.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The seed's group 1 as the app receives it (TrackMe_Home hands it on to the group screens as JSON). */
    static GroupList group() {
        try {
            return ApiClient.createSecondaryService().create(TrackMeApi.class)
                    .getGroupList("TM1001", AppState.EMAIL).execute().body().getGM().get(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A member's shared location, as GPSService2 uploads it. */
    static JsonObject location(String socialId, double latitude, double longitude, String addOn) {
        JsonObject location = new JsonObject();
        location.addProperty("SocialID", socialId);
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        location.addProperty("Speed", 10);
        location.addProperty("BatteryValue", 50);
        location.addProperty("AddOn", addOn);
        return location;
    }
}
