package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.R;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The group's businesses: each opens its web site in the app. */
@RunWith(RobolectricTestRunner.class)
public class BusinessesTest {

    @Test
    public void aBusinessOpensItsWebSite() {
        Businesses screen = Robolectric.buildActivity(Businesses.class).setup().get();
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recycler_businesses), screen.getString(R.string.Business_Menu_getInsurance));

        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebView_Businesses.class.getName(), site.getComponent().getClassName());
        assertEquals("https://firm-one.example", site.getStringExtra("URL"));
        assertEquals(screen.getString(R.string.Business_Menu_getInsurance), site.getStringExtra("title"));
    }
}
