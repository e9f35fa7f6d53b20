package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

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

    /** TrackMe_Home for the signed-in seed user, once it shows the user's member limit. */
    public static TrackMe_Home home(Context context) {
        AppState.trackMeSignedIn(context);
        TrackMe_Home home = Robolectric.buildActivity(TrackMe_Home.class).setup().get();
        TextView limit = home.findViewById(R.id.tv_max_member);
        AppState.waitUntil(() -> limit.getText().toString().startsWith("Member Limit"));
        return home;
    }

    /** The package pages, opened by TrackMe_Home's Upgrade button. */
    public static LicenseModuleActivity packages(Context context) {
        TrackMe_Home home = home(context);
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
