/*
 * Runs the first-run intro slider, or on later launches routes straight on to another screen based
 * on stored preferences. The FirstTimeLaunch flag is written true when the user leaves the intro,
 * so a stored true means the slides were already seen. Three slide layouts are paged by
 * SlidePagerAdapter, and the dots row is rebuilt on every page change. Skip, or Next on the last
 * slide, leaves through openSetPin. layouts must be assigned before addBottomDots or the adapter
 * run, since both read its length.
 */
package com.dortavik.main.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavik.main.R;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import io.intercom.android.sdk.Intercom;

public class WelcomeActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;
    private Button skipButton, nextButton;

    private SlidePagerAdapter pagerAdapter;


    /**
     * Rebuilds the indicator from scratch: one bullet TextView per slide, all colored with
     * inActiveColors[currentPage], then the current dot recolored with activeColors[currentPage].
     * Both color arrays are indexed by page, so they need at least layouts.length entries. For
     * example, page 1 gives three dots in inactive color 1, with the middle one in active color 1.
     */
    private void addBottomDots(int currentPage) {

        int dotsCount = layouts.length;
        dots = new TextView[dotsCount];

        int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
        int[] inActiveColors = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inActiveColors[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against an empty layouts array, where indexing dots would fail.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeColors[currentPage]);
    }

    //Return index val of current items
    private int getPageAfter(int channel) {
        // Adds the offset to the pager's current index without bounding it; with Next passing 1 on
        // the last slide (index 2) it returns 3, equal to layouts.length.
        return viewPager.getCurrentItem() + channel;
    }


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The dots are redrawn here for every selection, so their state always follows the
            // pager.
            addBottomDots(position);

            //last slide change btn txt & dismiss btn
            if (position == layouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Making notification bar transparent
     */

    private void makeStatusBarTransparent() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Sharedpreference will store [True] value for next app start
     * for checking authentication methodically
     */

    private void openSetPin() {
        // Marks the intro as seen before leaving, so the next launch takes the routing branch in
        // onCreate instead of showing the slides.
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.FirstTimeLaunch.toString(), this);

        Intent intent = new Intent(WelcomeActivity.this, Set_Pin.class);
        startActivity(intent);
        finish();
    }

    /**
     * Writes the same flag as openSetPin, so any exit from the intro counts as completion.
     */
    private void openPasswordScreen() {
        SharedPrefsHelper.saveBoolean(true, PreferenceKey.FirstTimeLaunch.toString(), this);

        Intent intent = new Intent(WelcomeActivity.this, PasswordScreen.class);
        startActivity(intent);
        finish();
    }


    /**
     * Writes no flag; it is reached only from the routing branch, where the flag is already true.
     */
    public void openMainMenu() {
        Intent intent = new Intent(WelcomeActivity.this, MainMenu.class);
        startActivity(intent);

        finish();
    }


    // Slide pager adapter
    public class SlidePagerAdapter extends PagerAdapter {

        /**
         * Fetched again on every instantiateItem call rather than once in the constructor.
         */
        private LayoutInflater inflater;

        public SlidePagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated from layouts[position] and added to the container, and the
            // view itself is returned as the page key.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the inflated view as its key, so identity is
            // the match.
            return view == object;
        }

        @Override
        public int getCount() {
            // The page count comes straight from layouts, which keeps the adapter and dots in
            // step.
            return layouts.length;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //show the Intercom messenger launcher
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);

        // Checking for first time launch
        boolean isFirstAppLaunch = SharedPrefsHelper.getBoolean2(this, PreferenceKey.FirstTimeLaunch.toString());

        // If the intro was already shown, skip it: unauthenticated users whose social profile is "a"
        // go to PasswordScreen or Set_Pin, everyone else goes to MainMenu
        if (isFirstAppLaunch) {
            // Unauthenticated users whose SocialProfile preference equals "a" are split by
            // LoginInfo: a value other than "a" leads to PasswordScreen, otherwise to Set_Pin. All
            // other users with the flag set go to MainMenu.
            if (!SharedPrefsHelper.getBoolean2(this, PreferenceKey.IsAuthenticated.toString())
                    && SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString()).equals("a")) {
                if (!SharedPrefsHelper.getBoolean2(this, PreferenceKey.IsAuthenticated.toString())
                        && !SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString()).equals("a")) {
                    openPasswordScreen();
                } else {
                    openSetPin();
                    finish();
                }
            } else {
                openMainMenu();
            }
        }

        // Making notification bar transparent
            if (Build.VERSION.SDK_INT >= 21) {
                View decor = getWindow().getDecorView();
                // These flags let the layout extend under the status bar, which
                // makeStatusBarTransparent then makes see-through.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        //Layouts of all welcome slides
        layouts = new int[]{
                      R.layout.welcome_slide1,
                      R.layout.welcome_slide2,
                      R.layout.welcome_slide3
        };
        // The pager starts on page 0 and the listener fires only on later changes, so the first
        // dots are drawn here by hand.
        addBottomDots(0);

        // Making notification bar transparent
        makeStatusBarTransparent();

        // The adapter reads layouts when first queried, so the array must already be filled at
        // this point.
        pagerAdapter = new SlidePagerAdapter();

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(pageChangeListener);

        // Skip ends the intro the same way as finishing it, marking it seen and opening Set_Pin.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSetPin();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = getPageAfter(1);
                // Below the slide count the pager advances by one; past the last slide the intro
                // completes through openSetPin.
                if (current < layouts.length) {
                    viewPager.setCurrentItem(current);
                } else {
                    openSetPin();

                }
            }
        });

    }

}
