package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;

import com.dortavik.main.Fragments.CustomizedPackageFragment;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The price plan of the customized package, opened from its page's "see plan". */
@RunWith(RobolectricTestRunner.class)
public class PricePlanDetailActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheUserTiersAndAddonPrices() {
        LicenseModuleActivity packages = PackageScreens.packages(RuntimeEnvironment.getApplication());
        PackageScreens.page(packages, CustomizedPackageFragment.class).getView().findViewById(R.id.tv_see_plan).performClick();
        Intent seePlan = shadowOf(packages).getNextStartedActivity();

        PricePlanDetailActivity plan = Robolectric.buildActivity(PricePlanDetailActivity.class, seePlan).setup().get();

        assertEquals("16 - 50", Screens.text(plan, R.id.tv_user_slab2));
        assertEquals("80 /  month / user", Screens.text(plan, R.id.tv_cost_slab2));
        assertEquals("50 /  month / user", Screens.text(plan, R.id.tv_cost_loc_history));
        assertEquals("20 /  month / user", Screens.text(plan, R.id.tv_cost_loc_off));
    }

    @Test
    public void opensBeforeAnyPackageDetailsWereLoaded() {
        PricePlanDetailActivity plan = Robolectric.buildActivity(PricePlanDetailActivity.class).setup().get();

        // no tier to show yet
        assertEquals("", Screens.text(plan, R.id.tv_user_slab2));
    }
}
