package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.Activity;
import android.content.Intent;

import com.dortavik.main.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    @Test
    public void theTappedCountryAndItsDialCodeGoBack() {
        Country_list screen = Robolectric.buildActivity(Country_list.class,
                new Intent(RuntimeEnvironment.getApplication(), Country_list.class)).setup().get();

        Screens.tapRow(screen.countryRecycler, 2);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Algeria", shadowOf(screen).getResultIntent().getStringExtra("country"));
        assertEquals("213", shadowOf(screen).getResultIntent().getStringExtra("code"));
        assertTrue(screen.isFinishing());
    }
}
