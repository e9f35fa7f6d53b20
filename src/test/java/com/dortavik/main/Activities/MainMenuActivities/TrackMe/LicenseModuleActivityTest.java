package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dortavik.main.Fragments.CustomizedPackageFragment;
import com.dortavik.main.Fragments.StandardPackageFragment;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        assertNotNull(PackageScreens.page(packages, StandardPackageFragment.class).getView());
        TextView price = PackageScreens.page(packages, CustomizedPackageFragment.class).getView().findViewById(R.id.tv_price);
        assertEquals("PKR 1,200", price.getText().toString());
    }
}
