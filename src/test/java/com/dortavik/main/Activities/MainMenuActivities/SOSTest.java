package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.dortavik.main.R;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The emergency numbers: a tap dials one. */
@RunWith(RobolectricTestRunner.class)
public class SOSTest {

    @Test
    public void anEmergencyServiceIsDialled() {
        SOS screen = Robolectric.buildActivity(SOS.class).setup().get();
        Screens.tapRow((RecyclerView) screen.findViewById(R.id.recycler_sos), screen.getString(R.string.SOS_Menu_getEdhi));

        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + screen.getString(R.string.SOS_Num_getEdhi)), dial.getData());
    }
}
