package com.dortavik.main.Activities.MainMenuActivities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.R;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nearby services: a category opens the map of such places once the location settings allow it. The location
 * settings check is Google Play services' own, which doesn't answer here; the user's answer to its dialog does.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void aCategoryOpensTheMapOfItsPlacesOnceLocationIsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Services screen = Robolectric.buildActivity(Services.class).setup().get();
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recycler_service_menu_items), screen.getString(R.string.Service_Menu_getHospital));

        screen.onActivityResult(2, Activity.RESULT_OK, null);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Services_Maps.class.getName(), map.getComponent().getClassName());
        assertEquals("hospital", map.getStringExtra("type"));
        assertEquals(screen.getString(R.string.Service_Menu_getHospital), map.getStringExtra("type_2"));
    }
}
