package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.WebViewActivity;
import com.dortavik.main.AppState;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.network.Endpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gateways for a due invoice (the other version's screen): card, JazzCash, PayPro. */
@RunWith(RobolectricTestRunner.class)
public class SelectPaymentMethodTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Opened for invoice INV-501 of 12,000.50 on LEA-1234, with the given account. */
    private static SelectPaymentMethod open(LoginInfo loginInfo) {
        VehicleListResult vehicle = new VehicleListResult();
        vehicle.setMake("Toyota");
        vehicle.setModel("Corolla");
        vehicle.setEngineNumber("2ZR7654321");
        vehicle.setChasisNumber("ZRE172-0012345");
        vehicle.setRegistrationNumber("LEA-1234");
        vehicle.setRegistrationYear("2018");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPaymentMethod.class);
        intent.putExtra("invoiceNo", "INV-501");
        intent.putExtra("dueAmount", "12000.50");
        intent.putExtra("loginInfo", loginInfo);
        intent.putExtra("vehicleList", vehicle);
        return Robolectric.buildActivity(SelectPaymentMethod.class, intent).setup().get();
    }

    private static String portalUrl(SelectPaymentMethod gateways) {
        Intent portal = shadowOf(gateways).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals("due_amount", portal.getStringExtra("requestFor"));
        return portal.getStringExtra("Url");
    }

    @Test
    public void aCardPaymentSendsTheAmountAsItIsWithoutANameToo() {
        // this version's log-in keeps no first or last name
        SelectPaymentMethod gateways = open(AppState.trakkerSignedIn(RuntimeEnvironment.getApplication()));

        gateways.findViewById(R.id.cvPaymentCard).performClick();

        String url = portalUrl(gateways);
        assertTrue(url, url.startsWith(Endpoints.serverHost + "/Payments/Default.aspx?TransactionType=card&FirstName=&LastName=&"));
        assertTrue(url, url.contains("&TotalAmount=12000.50&") && url.endsWith("CRMInvoiceNo=INV-501&Source=mobileapp"));
    }

    @Test
    public void aJazzCashPaymentRoundsTheAmountAndNeedsNoName() {
        SelectPaymentMethod gateways = open(AppState.trakkerSignedIn(RuntimeEnvironment.getApplication()));

        gateways.findViewById(R.id.cvJazzCash).performClick();

        String url = portalUrl(gateways);
        assertTrue(url, url.startsWith(Endpoints.serverHost + "/Payments/Default.aspx?TransactionType=jazzcash&FirstName=&LastName=&"));
        assertTrue(url, url.contains("&TotalAmount=12001&"));
    }

    @Test
    public void payProIsComingSoon() {
        SelectPaymentMethod gateways = open(AppState.trakkerSignedIn(RuntimeEnvironment.getApplication()));

        gateways.findViewById(R.id.cvPayPro).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
