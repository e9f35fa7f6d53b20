package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dortavik.main.AppState;
import com.dortavik.main.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the package screens' tests: they start where the app starts them, from TrackMe_Home once it has cached the
 * package catalogue and the user's package, through its Upgrade button.
 */
public final class PackageScreens {

    private PackageScreens() {
    }

    /** The package pages, opened by TrackMe_Home's Upgrade button. */
    public static LicenseModuleActivity packages(Context context) {
        AppState.trackMeSignedIn(context);
        TrackMe_Home home = TrackMeScreens.home().get();
        home.findViewById(R.id.btn_upgrade).performClick();
        Intent upgrade = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LicenseModuleActivity.class, upgrade).setup().get();
    }

    /** The page of the given class. */
    public static <T extends Fragment> T page(LicenseModuleActivity packages, Class<T> pageClass) {
        for (Fragment fragment : packages.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) {
                return pageClass.cast(fragment);
            }
        }
        throw new AssertionError("no page " + pageClass.getSimpleName());
    }
}
