package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.RadioButton;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment options of a package purchase: SimSim wallet (OTP), card portal, cash/cheque request. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPaymentOptionTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private ActivityController<ActivityPaymentOption> controller;
    private ActivityPaymentOption options;

    /** Opened with the billing form's values for a 9,000 plan with 1,170 tax. */
    private void open() {
        AppState.trackMeSignedIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPaymentOption.class);
        intent.putExtra("fname", "Sara");
        intent.putExtra("lname", "Ahmed");
        intent.putExtra("address", "12 Garden Road");
        intent.putExtra("email", "sara@mail.example");
        intent.putExtra("phnum", "03001112233");
        intent.putExtra("company", "Ahmed Traders");
        intent.putExtra("amountWithTax", "10170");
        intent.putExtra("arr", "Track Me customized-5");
        intent.putExtra("cnic", "4210112345671");
        intent.putExtra("notes", "Track Me customized-890");
        intent.putExtra("price", "9000");
        intent.putExtra("package_name", "Track Me customized");
        intent.putExtra("taxPrice", "1170");
        controller = Robolectric.buildActivity(ActivityPaymentOption.class, intent).setup();
        options = controller.get();
    }

    private void save() {
        options.findViewById(R.id.btnSave).performClick();
    }

    /** SimSim (its section open): the wallet number, then Save; gives the OTP dialog once the OTP is sent. */
    private AlertDialog requestOtp(String wallet) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextInputLayout) options.findViewById(R.id.txtInputSimSimNumber)).getEditText().setText(wallet);
        save();
        AppState.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txtInpOTPSimsim) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void enterOtp(AlertDialog dialog, String otp) {
        ((TextInputLayout) dialog.findViewById(R.id.txtInpOTPSimsim)).getEditText().setText(otp);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The wallet transaction the server opened last. */
    private JsonObject walletPayment() {
        List<JsonObject> payments = server.store().findAll("payments", "Via", "requestSimSimOtp");
        return payments.get(payments.size() - 1);
    }

    private static void waitForToast(String text) {
        AppState.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSimSimPaymentWithItsOtpStaysUnpaid() {
        open();
        options.findViewById(R.id.txtPayViaSimSim).performClick();
        AlertDialog otpDialog = requestOtp("923001112233");

        enterOtp(otpDialog, Store.text(walletPayment(), "OTP"));

        waitForToast("Payment of Rs. 10170 is unpaid");
        assertEquals("unpaid", Store.text(walletPayment(), "Status"));
        assertEquals("923001112233", Store.text(server.store().all("sms").get(0), "To"));
    }

    @Test
    public void theWalletNumberAndOtpAreCheckedAndOnlyAPaidTransactionSucceeds() {
        open();
        options.findViewById(R.id.txtPayViaSimSim).performClick();
        ((TextInputLayout) options.findViewById(R.id.txtInputSimSimNumber)).getEditText().setText("03001112233");
        save();
        assertEquals("Invalid mobile number", ShadowToast.getTextOfLatestToast());

        AlertDialog otpDialog = requestOtp("923001112233");
        enterOtp(otpDialog, "12345");
        assertEquals("OTP is invalid", ShadowToast.getTextOfLatestToast());
        enterOtp(otpDialog, "000000".equals(Store.text(walletPayment(), "OTP")) ? "111111" : "000000");
        waitForToast("Invalid OTP");

        otpDialog = requestOtp("923001112233");
        // only a test may mark a transaction paid: the stand-in never does
        walletPayment().addProperty("Status", "paid");
        // as on a device, the screen has the window focus again when the OTP dialog has closed
        controller.windowFocusChanged(true);
        AppState.waitUntil(() -> options.hasWindowFocus());
        enterOtp(otpDialog, Store.text(walletPayment(), "OTP"));
        AppState.waitUntil(() -> "Payment".equals(Screens.dialogTitle()));
    }

    @Test
    public void aCardPaymentOpensThePaymentPortal() {
        open();
        options.findViewById(R.id.txtPaymentMethods).performClick();
        ((RadioButton) options.findViewById(R.id.rb_credit_card)).setChecked(true);
        save();

        assertEquals("Your final payment will be of Rs. 9000 + 1170(tax) =10170. Are you sure you want to continue?",
                Screens.dialogText());
        Screens.pressOk();

        String url = shadowOf(options).getNextStartedActivity().getStringExtra("Url");
        assertTrue(url, url.startsWith(Endpoints.serverHost + "/PaymentPortal?TransactionType=card&FirstName=Sara&"));
        assertTrue(url, url.contains("&TotalAmount=10170&") && url.endsWith("&SalesFor=ExampleVendorTrackme"));
    }

    @Test
    public void aChequeRequestIsKeptUnpaid() {
        open();
        options.findViewById(R.id.txtPaymentMethods).performClick();
        ((RadioButton) options.findViewById(R.id.rb_cheque_cash)).setChecked(true);
        save();
        Screens.pressOk();

        AppState.waitUntil(() -> "Cheque Payment".equals(Screens.dialogTitle()));
        JsonObject request = server.store().find("payments", "TransactionType", "cod");
        assertEquals("unpaid", Store.text(request, "Status"));
        assertEquals("ExampleVendorTrackme", Store.text(request, "SalesFor"));
    }
}
