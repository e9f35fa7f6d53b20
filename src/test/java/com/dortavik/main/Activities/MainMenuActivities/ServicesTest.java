package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.Device;
import com.dortavik.main.R;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The nearby services: a category opens the map of such places (Services_MapsTest goes on from there). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void aCategoryOpensTheMapOfItsPlaces() {
        Device.location(true);
        Services screen = Robolectric.buildActivity(Services.class).setup().get();
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recycler_service_menu_items), screen.getString(R.string.Service_Menu_getHospital));
        shadowOf(Looper.getMainLooper()).idle();

        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Services_Maps.class.getName(), map.getComponent().getClassName());
        assertEquals("hospital", map.getStringExtra("type"));
        assertEquals(screen.getString(R.string.Service_Menu_getHospital), map.getStringExtra("type_2"));
    }
}
