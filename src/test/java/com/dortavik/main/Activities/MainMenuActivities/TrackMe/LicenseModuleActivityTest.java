package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dortavik.main.Fragments.CustomizedPackageFragment;
import com.dortavik.main.Fragments.StandardPackageFragment;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The package pages: the standard plan, then the customized plan priced from the cached catalogue. */
@RunWith(RobolectricTestRunner.class)
public class LicenseModuleActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsTheStandardAndTheCustomizedPlan() {
        LicenseModuleActivity packages = PackageScreens.packages(RuntimeEnvironment.getApplication());

        ViewPager pager = packages.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        TextView price = PackageScreens.page(packages, CustomizedPackageFragment.class).getView().findViewById(R.id.tv_price);
        assertEquals("PKR 1,200", price.getText().toString());
    }

    @Test
    public void theStandardPlanShowsItsAddonsAndPriceAndIsBoughtThroughThePaymentForm() {
        LicenseModuleActivity packages = PackageScreens.packages(RuntimeEnvironment.getApplication());
        View standard = PackageScreens.page(packages, StandardPackageFragment.class).getView();

        assertEquals("Track Me standard\nHelp alert\nLocation history\nBattery alert\nPKR 1,500\nBuy plan\n", Screens.text(standard));
        standard.findViewById(R.id.button_buyPlan).performClick();
        Intent payment = shadowOf(packages).getNextStartedActivity();
        assertEquals(MakePaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("Track Me standard", payment.getStringExtra("package_name"));
        assertEquals("1500", payment.getStringExtra("price"));
    }
}
