package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.WebViewActivity;
import com.dortavik.main.AppState;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A vehicle's due invoices and paying one by card on the payment portal. */
@RunWith(RobolectricTestRunner.class)
public class TrakkerPaymentActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private TrakkerPaymentActivity payment;

    private void open(Intent intent) {
        AppState.trakkerSignedIn(RuntimeEnvironment.getApplication());
        payment = Robolectric.buildActivity(TrakkerPaymentActivity.class, intent).setup().get();
    }

    /** The first invoice card, once the invoices are shown. */
    private View firstInvoice() {
        RecyclerView invoices = payment.findViewById(R.id.gd_recyclerview);
        AppState.waitUntil(() -> invoices.getChildCount() > 0);
        return invoices.getChildAt(0);
    }

    @Test
    public void aRetailInvoiceOfTheChosenVehicleIsPaidOnThePortal() {
        // as the vehicle menu opens it
        open(new Intent(RuntimeEnvironment.getApplication(), TrakkerPaymentActivity.class));
        AutoCompleteTextView vehicle = payment.findViewById(R.id.et_vehicle_select);
        AppState.waitUntil(() -> vehicle.getAdapter() != null);
        vehicle.showDropDown();
        AppState.waitUntil(() -> {
            vehicle.setListSelection(0);
            return vehicle.getListSelection() == 0;
        });
        vehicle.performCompletion();

        View invoice = firstInvoice();
        assertEquals("Invoice # INV-501", Screens.text(invoice, R.id.inv_no));
        assertEquals("12,000", Screens.text(invoice, R.id.due_amount));
        invoice.findViewById(R.id.btn_pay).performClick();

        Intent portal = shadowOf(payment).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals("due_amount", portal.getStringExtra("requestFor"));
        String url = portal.getStringExtra("Url");
        assertTrue(url, url.startsWith(Endpoints.serverHost + "/PaymentPortal?TransactionType=card&FirstName=Sara%20Ahmed&"));
        assertTrue(url, url.contains("&TotalAmount=12000&") && url.contains("&RegNo=LEA-1234&") && url.endsWith("InvoiceNo=INV-501"));
    }

    @Test
    public void onlyARetailCustomerWithAnAmountDueCanPay() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), TrakkerPaymentActivity.class);
        push.putExtra("custom_type", "payment");
        push.putExtra("reg_no", "LEA-1234");
        server.store().find("invoices", "InvoiceNo", "INV-501").addProperty("CustomerType", "Corporate");
        open(push);

        View invoice = firstInvoice();
        assertEquals(View.GONE, invoice.findViewById(R.id.layout2).getVisibility());
        assertTrue(Screens.text(invoice, R.id.tv_detail_2)
                .endsWith("*This feature is for retail customers only."));

        server.store().find("invoices", "InvoiceNo", "INV-501").addProperty("CustomerType", "Retail");
        server.store().find("invoices", "InvoiceNo", "INV-501").addProperty("ReceivedAmount", "12000");
        open(push);

        // nothing due: a placeholder for the vehicle, without the pay button
        assertEquals(View.GONE, firstInvoice().findViewById(R.id.layout2).getVisibility());
    }
}
