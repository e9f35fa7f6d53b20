package com.dortavik.main.Activities;

import android.content.Intent;
import android.net.Uri;

import com.dortavik.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Contact us: a call to the helpline or an e-mail to customer service. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void theHelplineIsDialledOrMailed() {
        ContactUs screen = Robolectric.buildActivity(ContactUs.class).setup().get();

        screen.findViewById(R.id.btn_call_helpline).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:080000123"), dial.getData());

        screen.findViewById(R.id.btn_email_us).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"customerservice@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
