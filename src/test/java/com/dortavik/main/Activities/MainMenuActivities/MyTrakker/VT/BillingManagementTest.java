package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;

import com.dortavik.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Billing management: Pay opens the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class BillingManagementTest {

    @Test
    public void payOpensMakePaymentTrakker() {
        BillingManagement billing = Robolectric.buildActivity(BillingManagement.class).setup().get();

        billing.findViewById(R.id.btn_pay).performClick();

        Intent pay = shadowOf(billing).getNextStartedActivity();
        assertEquals(MakePaymentTrakker.class.getName(), pay.getComponent().getClassName());
        MakePaymentTrakker payment = Robolectric.buildActivity(MakePaymentTrakker.class, pay).setup().get();
        assertNotNull(payment.findViewById(R.id.btn_pay));
    }
}
