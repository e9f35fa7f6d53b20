package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;
import android.webkit.WebView;

import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.network.Endpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment portal page, and leaving it: home after a package payment, back to the invoices after a due amount. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static final String PORTAL = Endpoints.serverHost + "/PaymentPortal?TransactionType=card&TotalAmount=10170";

    private static WebViewActivity open(String requestFor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("Url", PORTAL);
        if (requestFor != null) {
            intent.putExtra("requestFor", requestFor);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePortalIsShownAndLeavingItAfterConfirmingGoesHome() {
        WebViewActivity portal = open(null);
        assertEquals(PORTAL, shadowOf((WebView) portal.findViewById(R.id.webview)).getLastLoadedUrl());

        portal.onBackPressed();
        assertEquals("Are you sure you want to go back to home?", Screens.dialogText());
        Screens.pressOk();

        assertEquals(MainMenu.class.getName(), shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.isFinishing());
    }

    @Test
    public void aDueAmountPortalGoesBackToThePaymentScreen() {
        WebViewActivity portal = open("due_amount");

        portal.onBackPressed();
        assertEquals("Payment", Screens.dialogTitle());
        Screens.pressOk();

        assertNull(shadowOf(portal).getNextStartedActivity());
        assertTrue(portal.isFinishing());
    }
}
