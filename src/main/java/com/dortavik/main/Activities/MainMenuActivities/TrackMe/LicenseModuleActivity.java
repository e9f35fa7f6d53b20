/*
 * Shows two package fragments, StandardPackageFragment and CustomizedPackageFragment, as swipeable
 * pages in a ViewPager with an ink page indicator under a "Package Details" toolbar.
 * LicensePagerAdapter builds the fragment for each page index, and the indicator is bound to the
 * same pager so it tracks the current page.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.dortavik.main.Activities.BaseActivity;
import com.dortavik.main.Fragments.CustomizedPackageFragment;
import com.dortavik.main.Fragments.StandardPackageFragment;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class LicenseModuleActivity extends BaseActivity {
    ViewPager viewPager;
    LicensePagerAdapter pagerAdapter;
    InkPageIndicator pageIndicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_module);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Package Details");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), LicenseModuleActivity.this);

        // Uses the support FragmentManager, which keeps created page fragments so getItem is not
        // called again for a page it already holds.
        pagerAdapter=new LicensePagerAdapter(getSupportFragmentManager());
        viewPager=(ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator=(InkPageIndicator) findViewById(R.id.indicator);
        // Bound after the adapter is attached, so the indicator has the pager's pages to follow.
        pageIndicator.setViewPager(viewPager);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    public class LicensePagerAdapter extends FragmentPagerAdapter {
        /**
         * getPageTitle wraps with position % TITLES.length; with two titles, position 0 gives
         * "This" and 1 gives "Is".
         */
        final String TITLES[] = {"This", "Is"};
        /**
         * Must match the cases in getItem: raising it to 3 would make page 2 get a null fragment.
         */
        private int PAGE_COUNT =2;


        public LicensePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int page) {

            // Each call builds a new fragment; the pager only asks for one when the
            // FragmentManager has none for that page.
            switch (page){
                case 0:
                    StandardPackageFragment standardPackageFragment=new StandardPackageFragment();
                    return standardPackageFragment;
                case 1:
                    CustomizedPackageFragment customizedPackageFragment=new CustomizedPackageFragment();
                    return customizedPackageFragment;
            }
            // Only reachable for an index other than 0 or 1, which getCount never allows.
            return  null;


        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position % TITLES.length];
        }



    }
}
