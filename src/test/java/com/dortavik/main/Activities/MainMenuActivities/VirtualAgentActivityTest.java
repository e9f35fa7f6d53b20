package com.dortavik.main.Activities.MainMenuActivities;

import android.content.Intent;
import android.net.Uri;

import com.dortavik.main.R;
import com.dortavik.main.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The virtual agent's page, with the helpline a tap away. */
@RunWith(RobolectricTestRunner.class)
public class VirtualAgentActivityTest {

    @Test
    public void thePageShowsAndItsPhoneIconDialsTheHelpline() {
        VirtualAgentActivity screen = Robolectric.buildActivity(VirtualAgentActivity.class).setup().get();
        assertNotNull(Screens.find(screen, screen.getString(R.string.virtual_agent_text)));

        screen.findViewById(R.id.ic_phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:080000123"), dial.getData());
    }
}
