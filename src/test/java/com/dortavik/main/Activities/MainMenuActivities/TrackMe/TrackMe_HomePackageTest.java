package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;

import com.dortavik.main.AppState;
import com.dortavik.main.Models.MyTackMePackageModel;
import com.dortavik.main.Models.TrackMePackagesDetailModel;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * TrackMe_Home's licence part beside TrackMeHomeTest (which covers the Free package): a paid package, the cached
 * catalogue and the Upgrade entry.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackMe_HomePackageTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        AppState.trackMeSignedIn(context);
    }

    private MyTackMePackageModel cachedPackage() {
        return new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(context,
                PreferenceKey.MyCurrentTrackMePackage.toString()), MyTackMePackageModel.class);
    }

    @Test
    public void aPaidPackageSetsTheMemberLimitAndTheCatalogueIsCached() {
        // only a test arranges a paid package: the stand-in has none
        JsonObject paid = new JsonObject();
        paid.addProperty("SocialID", AppState.EMAIL);
        paid.addProperty("PackageID", "115");
        paid.addProperty("PackageName", "Track Me customized");
        paid.addProperty("MaxAllowedMembers", "10");
        paid.addProperty("ExpireOn", "12/31/2099");
        server.store().insert("trackme_subscriptions", paid);

        TrackMe_Home home = TrackMeScreens.home().get();

        assertEquals("Member Limit : 10", home.maxMemberText.getText().toString());
        assertEquals("115", cachedPackage().getPackageID());
        TrackMePackagesDetailModel catalogue = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(context,
                PreferenceKey.TrackMePackageDetails.toString()), TrackMePackagesDetailModel.class);
        assertEquals("115", catalogue.getTrackMePackageDetails().get(1).getPackageID());
    }

    @Test
    public void upgradeOpensThePackages() {
        TrackMe_Home home = TrackMeScreens.home().get();

        home.findViewById(R.id.btn_upgrade).performClick();

        assertEquals(LicenseModuleActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
