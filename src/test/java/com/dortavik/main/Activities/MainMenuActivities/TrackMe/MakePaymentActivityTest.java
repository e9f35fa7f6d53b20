package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.AppState;
import com.dortavik.main.R;
import com.dortavik.main.Screens;
import com.dortavik.main.StandInServerRule;
import com.dortavik.main.network.Endpoints;
import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The billing form of a package purchase: province tax, then the card portal or a cash/cheque request. */
@RunWith(RobolectricTestRunner.class)
public class MakePaymentActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MakePaymentActivity payment;

    /** Opened as CustomizedPackageFragment opens it for 5 users with location history; waits for the provinces. */
    private void open() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakePaymentActivity.class);
        intent.putExtra("package_name", "Track Me customized");
        intent.putExtra("num_user", "5");
        intent.putExtra("addon_ids", "890");
        intent.putExtra("price", "9000");
        payment = Robolectric.buildActivity(MakePaymentActivity.class, intent).setup().get();
        AutoCompleteTextView province = payment.findViewById(R.id.et_province);
        AppState.waitUntil(() -> province.getAdapter() != null || Screens.dialog() != null);
    }

    private void fill(int id, String text) {
        ((EditText) payment.findViewById(id)).setText(text);
    }

    private void fillForm(int paymentType, boolean pickProvince) {
        fill(R.id.et_first_name, "Sara");
        fill(R.id.et_last_name, "Ahmed");
        fill(R.id.et_contact_number, "03001112233");
        fill(R.id.et_company_name, "Ahmed Traders");
        fill(R.id.et_cnic, "4210112345671");
        fill(R.id.et_official_email, "sara@mail.example");
        fill(R.id.et_address, "12 Garden Road");
        AutoCompleteTextView province = payment.findViewById(R.id.et_province);
        // typed, so the list is filtered: Punjab is its first row, the second of all provinces
        province.setText("Pun");
        if (pickProvince) {
            province.showDropDown();
            AppState.waitUntil(() -> {
                province.setListSelection(0);
                return province.getListSelection() == 0;
            });
            province.performCompletion();
        }
        ((RadioButton) payment.findViewById(paymentType)).setChecked(true);
    }

    /** Pay, then YES on the confirmation, whose text is given back. */
    private String payAndConfirm() {
        payment.findViewById(R.id.btn_pay).performClick();
        String text = Screens.dialogText();
        Screens.pressOk();
        return text;
    }

    @Test
    public void aCardPaymentOpensThePaymentPortalWithTheTaxAdded() {
        open();
        fillForm(R.id.rb_credit_card, true);

        assertEquals("Your final payment will be of Rs. 9,000 + Rs. 1,440 (tax) = Rs. 10,440. Are you sure you want to continue?",
                payAndConfirm());

        Intent portal = shadowOf(payment).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), portal.getComponent().getClassName());
        String url = portal.getStringExtra("Url");
        assertTrue(url, url.startsWith(Endpoints.serverHost + "/PaymentPortal?TransactionType=card&FirstName=Sara&"));
        assertTrue(url, url.contains("&TotalAmount=10440&") && url.contains("&Arr=Track%20Me%20customized-5&")
                && url.contains("&Notes=Track%20Me%20customized-890&") && url.contains("&Engine=sara@mail.example&"));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void aChequeRequestIsKeptUnpaidAndLeadsHome() {
        open();
        fillForm(R.id.rb_cheque_cash, true);

        payAndConfirm();
        AppState.waitUntil(() -> "Cheque Payment".equals(Screens.dialogTitle()));

        assertEquals("Thank you for showing interest in Track Me customized package, your package will be updated after payment of Rs. 10440 has been received.",
                Screens.dialogText());
        List<JsonObject> payments = server.store().all("payments");
        assertEquals(1, payments.size());
        assertEquals("unpaid", Store.text(payments.get(0), "Status"));
        assertEquals("10440", Store.text(payments.get(0), "TotalAmount"));
        assertEquals("cod", Store.text(payments.get(0), "TransactionType"));
        Screens.pressOk();
        assertEquals(MainMenu.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvalidFieldOrAProvinceNotPickedFromTheListStopsThePayment() {
        open();
        fillForm(R.id.rb_credit_card, false);
        EditText contact = payment.findViewById(R.id.et_contact_number);
        EditText cnic = payment.findViewById(R.id.et_cnic);
        AutoCompleteTextView province = payment.findViewById(R.id.et_province);

        contact.setText("04001112233");
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals("Please enter valid phone number", contact.getError().toString());

        contact.setText("03001112233");
        cnic.setText("421011234567");
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals("Please enter valid CNIC number", cnic.getError().toString());

        cnic.setText("4210112345671");
        payment.findViewById(R.id.btn_pay).performClick();
        assertEquals("Please select a province from the list", province.getError().toString());
        // no message dialog at all (not only none on top)
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof MaterialDialog));
    }

    @Test
    public void withoutProvinceTaxesTheFormCannotBeUsed() {
        for (JsonObject province : server.store().all("province_taxes")) {
            server.store().remove("province_taxes", province);
        }
        open();

        assertEquals("Failed to connect", Screens.dialogText());
        Screens.pressOk();
        assertTrue(payment.isFinishing());
    }
}
