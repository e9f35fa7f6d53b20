/*
 * Activity that lets the user choose how to pay an invoice's due amount, with options for card,
 * JazzCash and PayPro. onCreate reads the invoice number, amount, login and vehicle details from
 * the launching intent into fields, binds the three option cards and attaches click listeners. The
 * card and JazzCash listeners build a payment URL on Endpoints.serverHost from those fields and
 * open it in WebViewActivity. The PayPro listener only shows a dialog.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.CardView;

import com.dortavik.main.Activities.MainMenuActivities.TrackMe.WebViewActivity;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.network.Endpoints;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPaymentMethod extends AppCompatActivity {

    /**
     * Holds the launching intent's extras; it stays null when the activity was started without
     * any.
     */
    private Bundle intentExtras;
    /**
     * Start as empty strings so the values passed on by the listeners are non-null even when no
     * extras arrive.
     */
    private String invoiceNo = "", dueAmount = "";
    /**
     * These placeholder instances are kept only when there is no extras bundle; otherwise
     * readIntentExtras replaces them with whatever the intent carries.
     */
    private VehicleListResult vehicleList = new VehicleListResult();
    private LoginInfo loginInfo = new LoginInfo();

    private CardView paymentCardView, jazzCashCardView, payProCardView;

    /**
     * JazzCash path: same query layout as startCardPayment, but with transaction type jazzcash and
     * JazzCash wording in the note fields.
     */
    private void startJazzCashPayment(String invoiceNo, String tripAmount, VehicleListResult vehicle, LoginInfo login) {

        // Date and time parts are split off but not used in the URL
        String dateTime = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        String pwdeHash = dateTime.substring(0, 8), datetimeSalt = dateTime.substring(8, dateTime.length());

        // Values are concatenated into the query without URL encoding. First and last name become
        // empty when null, but every other user and vehicle field is trimmed directly.
        String url = Endpoints.serverHost + "/Payments/Default.aspx?TransactionType=jazzcash" +
                "&FirstName=" + (login.getFirstName() != null ? login.getFirstName().trim() : "") +
                "&LastName=" + (login.getLastName() != null ? login.getLastName().trim() : "") +
                "&BillingAddress=Example Street, Example City" +
                "&Email=" + login.getEmail().trim() +
                "&Phone=" + login.getCell_Number().trim() +
                "&CompanyName=Example Corp" +
                "&TotalAmount=" + Math.round(Float.valueOf(tripAmount)) +
                "&BillingCity=Example City" +
                "&Country=Pakistan" +
                "&BillingState=Example State" +
                "&PostCode=00000" +
                "&Arr=Due Amount From Mobile App JazzCash" +
                "&Make=" + vehicle.getMake().trim() +
                "&Modle=" + vehicle.getModel().trim() +
                "&Engine=" + vehicle.getEngineNumber().trim() +
                "&Chasis=" + vehicle.getChasisNumber().trim() +
                "&RegNo=" + vehicle.getRegistrationNumber().trim() +
                "&RegYear=" + vehicle.getRegistrationYear().trim() +
                "&CNIC=" + login.getCnic() +
                "&Notes=Due Amount From Mobile App JazzCash" +
                "&SalesFor=Due Amount From Mobile App JazzCash @ CRMInvoiceNo=" + invoiceNo +
                "&Source=mobileapp";

        Log.e("jazzurl", url);

        // WebViewActivity receives the built URL plus the invoice number and a "due_amount"
        // request tag under fixed keys. Both payment paths use identical keys, so the web view
        // cannot tell them apart except through the URL.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, WebViewActivity.class);
        bundle.putString("Url", url);
        bundle.putString("invoiceNo", invoiceNo);
        bundle.putString("requestFor", "due_amount");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Card path. Unlike JazzCash, the amount is sent exactly as received, without rounding.
     */
    private void startCardPayment(String invoiceNo, String tripAmount, VehicleListResult vehicle, LoginInfo login) {

        // Date and time parts are split off but not used in the URL
        String dateTime = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        String pwdeHash = dateTime.substring(0, 8), datetimeSalt = dateTime.substring(8, dateTime.length());

        // Query fields and order match the JazzCash URL. Only the transaction type, the unrounded
        // amount and the note texts differ.
        String url = Endpoints.serverHost + "/Payments/Default.aspx?TransactionType=card" +
                "&FirstName=" + (login.getFirstName() != null ? login.getFirstName().trim() : "") +
                "&LastName=" + (login.getLastName() != null ? login.getLastName().trim() : "") +
                "&BillingAddress=Example Street, Example City" +
                "&Email=" + login.getEmail().trim() +
                "&Phone=" + login.getCell_Number().trim() +
                "&CompanyName=Example Corp" +
                "&TotalAmount=" + tripAmount +
                "&BillingCity=Example City" +
                "&Country=Pakistan" +
                "&BillingState=Example State" +
                "&PostCode=00000" +
                "&Arr=Due Amount From Mobile App HBL" +
                "&Make=" + vehicle.getMake().trim() +
                "&Modle=" + vehicle.getModel().trim() +
                "&Engine=" + vehicle.getEngineNumber().trim() +
                "&Chasis=" + vehicle.getChasisNumber().trim() +
                "&RegNo=" + vehicle.getRegistrationNumber().trim() +
                "&RegYear=" + vehicle.getRegistrationYear().trim() +
                "&CNIC=" + login.getCnic() +
                "&Notes=Due Amount From Mobile App HBL" +
                "&SalesFor=Due Amount From Mobile App HBL @ CRMInvoiceNo=" + invoiceNo +
                "&Source=mobileapp";

        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, WebViewActivity.class);
        bundle.putString("Url", url);
        bundle.putString("invoiceNo", invoiceNo);
        bundle.putString("requestFor", "due_amount");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * If extras exist but a string key is missing, getString's default returns "". The two
     * serializable values are cast from whatever is stored under their keys.
     */
    private void readIntentExtras() {
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            invoiceNo = intentExtras.getString("invoiceNo", "");
            dueAmount = intentExtras.getString("dueAmount", "");
            loginInfo = (LoginInfo) intentExtras.getSerializable("loginInfo");
            vehicleList = (VehicleListResult) intentExtras.getSerializable("vehicleList");
        }
    }

    /**
     * Must run after setContentView so findViewById can resolve the cards, and before
     * setClickListeners, which dereferences these fields.
     */
    private void bindViews() {
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);
        paymentCardView = findViewById(R.id.cvPaymentCard);
        jazzCashCardView = findViewById(R.id.cvJazzCash);
        payProCardView = findViewById(R.id.cvPayPro);
    }

    /**
     * Each listener reads the fields when it is clicked, not when it is attached, so it uses the
     * values loaded by readIntentExtras.
     */
    private void setClickListeners() {
        paymentCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCardPayment(invoiceNo, dueAmount, vehicleList, loginInfo);
            }
        });

        jazzCashCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startJazzCashPayment(invoiceNo, dueAmount, vehicleList, loginInfo);
            }
        });

        payProCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showComingSoonDialog();
            }
        });
    }

    /**
     * Shows the dialog_coming_soon layout as the dialog body, with no buttons or listeners added.
     */
    private void showComingSoonDialog() {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        adBuilder.setView(R.layout.dialog_coming_soon);
        adBuilder.show();
    }

    /**
     * Order matters: the layout is inflated first, the extras are loaded before the listeners can
     * use them, and the views are bound before listeners are set on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_method);

        Toolbar toolbar = findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Payment Options");

        // Enables the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        readIntentExtras();
        bindViews();
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button. Any other menu item falls through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
