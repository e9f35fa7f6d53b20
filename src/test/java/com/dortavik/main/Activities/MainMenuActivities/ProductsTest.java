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

/** The products: each opens the enquiry form for it. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Test
    public void aProductOpensItsEnquiryForm() {
        Products screen = Robolectric.buildActivity(Products.class).setup().get();
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recycler_products), screen.getString(R.string.Products_Menu_getGenerator));

        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(New_Install_Device.class.getName(), form.getComponent().getClassName());
        assertEquals(screen.getString(R.string.Products_Menu_getGenerator), form.getStringExtra("package"));
    }
}
