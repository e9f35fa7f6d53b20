/*
 * Lets a user choose how to pay for a package upgrade and then starts that payment. onCreate
 * copies the buyer and order details from the launching intent, and the stored social profile,
 * into fields that every request builder later reads. It also wires three expandable sections;
 * clicking a section's label toggles it and collapses the other two. The save button acts on
 * whichever section is expanded. The payment-method section confirms the amount and calls
 * submitPayment, which either opens a portal URL in WebViewActivity or posts a request, while the
 * first wallet section runs requestSimSimOtp, then showOtpDialog, then submitSimSimPayment, each
 * step handing its model to the next.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.PaymentCodModel;
import com.dortavik.main.Models.VT.SimSimOTPRequestModel;
import com.dortavik.main.Models.VT.SimSimOTPResponseModel;
import com.dortavik.main.Models.VT.SimSimPaymentRequestModel;
import com.dortavik.main.Models.VT.SimSimPaymentResponseModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.network.Endpoints;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen state is held in instance fields so the anonymous listeners and Retrofit callbacks can
 * reach it after onCreate returns.
 */
public class ActivityPaymentOption extends AppCompatActivity {

    /**
     * The checked button in this group sets both the save button's label and the transaction type
     * that submitPayment sends.
     */
    RadioGroup paymentMethodGroup;
    /**
     * Written both by the checked-change listener and by submitPayment, which looks the checked
     * button up again rather than trusting this value.
     */
    RadioButton selectedPaymentMethod;
    TextView paymentMethodsLabel;
    ExpandableRelativeLayout paymentMethodsExpandable;

    TextView simSimLabel;
    RadioButton simSimRadio;
    TextInputLayout simSimNumberLayout;
    LinearLayout simSimContainer;
    ExpandableRelativeLayout simSimExpandable;

    TextView jazzCashLabel;
    RadioButton jazzCashRadio;
    TextInputLayout jazzCashNumberLayout;
    TextInputLayout jazzCashEmailLayout;
    ExpandableRelativeLayout jazzCashExpandable;

    Button saveButton;

    /**
     * One dialog reference shared by all three network calls: each call passes the current
     * instance to AppUtils.showProgressDialog and stores what it returns, and each callback
     * dismisses it before handling the result.
     */
    ProgressDialog progressDialog;
    /**
     * Parsed from shared preferences in onCreate; its ID is sent as both Engine and Chasis in the
     * portal URL, the posted request and the OTP request.
     */
    Common_SocialProfile socialProfile;

    /**
     * Filled from intent extras whose keys differ from some field names (phone from "phnum",
     * totalAmount from "amountWithTax", packageName from "package_name"); if the intent has no
     * extras, every one of these stays null.
     */
    public String firstName;
    public String lastName;
    public String address;
    public String email;
    public String phone;
    public String companyName;
    /**
     * Shown as the total in the confirmation dialog and sent as TotalAmount; it is taken as given
     * and never computed from price and taxPrice.
     */
    public String totalAmount;
    public String arr;
    public String price;
    public String taxPrice;
    public String cnic;
    public String notes;
    public String packageName;

    /**
     * Replaced on each showOtpDialog call; the positive button's listener reads these fields, so
     * it always acts on the most recent dialog.
     */
    AlertDialog otpDialog;
    TextInputLayout otpLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);

        paymentMethodsLabel = (TextView) findViewById(R.id.txtPaymentMethods);
        paymentMethodGroup = (RadioGroup) findViewById(R.id.radioGroup);
        paymentMethodsExpandable = (ExpandableRelativeLayout) findViewById(R.id.expandablePaymentMethods);

        simSimLabel = (TextView) findViewById(R.id.txtPayViaSimSim);
        simSimRadio = (RadioButton) findViewById(R.id.radioBtnSimSim);
        simSimNumberLayout = (TextInputLayout) findViewById(R.id.txtInputSimSimNumber);
        simSimContainer = (LinearLayout) findViewById(R.id.containerSimSim);
        simSimExpandable = (ExpandableRelativeLayout) findViewById(R.id.expandablePaymentSimSIm);

        jazzCashLabel = (TextView) findViewById(R.id.txtPayViaJazzCash);
        saveButton = (Button) findViewById(R.id.btnSave);
        jazzCashRadio = (RadioButton) findViewById(R.id.radioBtnJazzCash);
        jazzCashNumberLayout = (TextInputLayout) findViewById(R.id.txtInputJazzCashNumber);
        jazzCashEmailLayout = (TextInputLayout) findViewById(R.id.txtInputJazzCashEmail);
        jazzCashExpandable = (ExpandableRelativeLayout) findViewById(R.id.expandablePaymentJazzCash);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Payment Options");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        View icDrawer = findViewById(R.id.ic_phone);
        AppUtils.setupPhoneIcon(icDrawer, this);

        // The profile is stored as JSON under the SocialProfile preference key and turned back
        // into a Common_SocialProfile with Gson.
        socialProfile = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this,
                PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);

        // Every extra is read as a String, so a missing key leaves its field null.
        if (getIntent().getExtras() != null) {
            firstName = getIntent().getExtras().getString("fname");
            lastName = getIntent().getExtras().getString("lname");
            address = getIntent().getExtras().getString("address");
            email = getIntent().getExtras().getString("email");
            phone = getIntent().getExtras().getString("phnum");
            companyName = getIntent().getExtras().getString("company");
            totalAmount = getIntent().getExtras().getString("amountWithTax");
            arr = getIntent().getExtras().getString("arr");
            cnic = getIntent().getExtras().getString("cnic");
            notes = getIntent().getExtras().getString("notes");
            price = getIntent().getExtras().getString("price");
            packageName = getIntent().getExtras().getString("package_name");
            taxPrice = getIntent().getExtras().getString("taxPrice");

        }


        // Acts on whichever payment section is currently expanded
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber;
                // The sections are checked in a fixed order, wallet first, then JazzCash, then
                // payment methods; if none is expanded, the click does nothing.
                if (simSimExpandable.isExpanded()) {
                    phoneNumber = simSimNumberLayout.getEditText().getText().toString().trim();
                    if (phoneNumber.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "SimSim registered Mobile number is required", Toast.LENGTH_LONG).show();
                    } else if (phoneNumber.length() < 12 || !phoneNumber.startsWith("92")) {
                        Toast.makeText(getApplicationContext(), "Invalid mobile number", Toast.LENGTH_LONG).show();
                    } else {
                        requestSimSimOtp(phoneNumber);
                    }
                } else if (jazzCashExpandable.isExpanded()) {
                    phoneNumber = jazzCashNumberLayout.getEditText().getText().toString().trim();
                    if (phoneNumber.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "JazzCash registered Mobile number is required", Toast.LENGTH_LONG).show();
                    } else if (phoneNumber.length() < 11) {
                        Toast.makeText(getApplicationContext(), "Invalid mobile number", Toast.LENGTH_LONG).show();
                    }
                } else if (paymentMethodsExpandable.isExpanded()) {
                    {

                        // The amounts are the raw strings from the intent joined into the message;
                        // for example price "1000", taxPrice "160" and totalAmount "1160" read
                        // "Rs. 1000 + 160(tax) =1160".
                        MaterialDialog.Builder dialogBldr = DialogUtils.buildTwoButtonDialog(ActivityPaymentOption.this,
                                "Package Upgrade",
                                "Your final payment will be of Rs. " + price
                                        + " + " + taxPrice
                                        + "(tax) =" + totalAmount
                                        + ". Are you sure you want to continue?",
                                "YES", "NO");

                        dialogBldr.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // The confirmation dialog is dismissed before submitPayment runs,
                                // so a card payment can move to WebViewActivity without leaving it
                                // open.
                                submitPayment();
                            }
                        });
                        dialogBldr.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        dialogBldr.show();
                    }

                }
            }
        });

        jazzCashLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling this section and collapsing the other two keeps at most one section
                // open, which is what lets the save button decide what to do from isExpanded
                // alone.
                jazzCashExpandable.toggle();
                paymentMethodsExpandable.collapse();
                simSimExpandable.collapse();
            }
        });

        simSimLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simSimExpandable.toggle();
                paymentMethodsExpandable.collapse();
                jazzCashExpandable.collapse();
            }
        });

        paymentMethodsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethodsExpandable.toggle();
                simSimExpandable.collapse();
                jazzCashExpandable.collapse();
            }
        });

        paymentMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked ID is resolved to its view so the decision can be made from the
                // button's visible text.
                selectedPaymentMethod = (RadioButton) findViewById(checkedId);
                String mehtodName = selectedPaymentMethod.getText().toString();

                // Only the text "Credit Card", in any letter case, labels the button "Pay Now";
                // every other method gets "Submit Request".
                if (selectedPaymentMethod.getText().toString().equalsIgnoreCase ("Credit Card")){
                    saveButton.setText ("Pay Now");
                }
                else {
                    saveButton.setText("Submit Request");
                }
            }
        });

    }

    // Card payments open the payment portal; other methods are posted as a request
    private void submitPayment() {

        // Expects a button in the group to be checked, since the method then reads that button's
        // text.
        int selectedId = paymentMethodGroup.getCheckedRadioButtonId();
        selectedPaymentMethod = (RadioButton) findViewById(selectedId);
        String mehtodName = selectedPaymentMethod.getText().toString();

        String transactionType;

        // Same text test as the checked-change listener: "credit card" gives "card", while any
        // other label, such as "Cheque", gives "cod".
        if (selectedPaymentMethod.getText().toString().equalsIgnoreCase("Credit Card")) {
            transactionType = "card";
        } else {
            transactionType = "cod";
        }

        String detailUrl;
        // The formatter yields 14 digits (year, month, day, hour, minute, second) of the current
        // local time; appended to the first name after a hyphen, it builds the RegNo value, so
        // repeat requests from the same user differ.
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMddHHmmss");
        Date date = new Date();

        if (transactionType.equalsIgnoreCase("card")) {
            // Every variable value passes through encodeParam so spaces and '&' in names or
            // addresses cannot break the query string; the fixed billing fields, Make, Modle and
            // SalesFor are written unencoded.
            detailUrl = Endpoints.serverHost + "/PaymentPortal?TransactionType=" + transactionType
                    + "&FirstName=" + encodeParam(firstName)
                    + "&LastName=" + encodeParam(lastName)
                    + "&BillingAddress=" + encodeParam(address)
                    + "&Email=" + encodeParam(email)
                    + "&Phone=" + encodeParam(phone)
                    + "&CompanyName=" + encodeParam(companyName)
                    + "&TotalAmount=" + encodeParam(totalAmount)
                    + "&BillingCity=Karachi"
                    + "&Country=Pakistan"
                    + "&BillingState=Sindh"
                    + "&PostCode=74900" +
                             "&Arr=" + encodeParam(arr)
                    + "&Make=Trackme"
                    + "&Modle=Trackme"
                    + "&Engine=" + encodeParam(socialProfile.getID())
                    + "&Chasis=" + encodeParam(socialProfile.getID())
                    + "&RegNo=" + encodeParam(firstName + "-" + sdf.format(date))
                    + "&RegYear=" + Calendar.getInstance().get(Calendar.YEAR)
                    + "&CNIC=" + encodeParam(cnic)
                    + "&Notes=" + encodeParam(notes)
                    + "&SalesFor=ExampleVendorTrackme";

            Bundle bundle = new Bundle();
            // The portal URL is handed to WebViewActivity under the "Url" key, and that screen
            // carries out the card payment.
            Intent intent = new Intent(this, WebViewActivity.class);
            bundle.putString("Url", detailUrl);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing here means pressing back from the portal does not return to this screen.
            finish();
        } else {
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);

            // Carries the same fields as the portal URL, unencoded, in a request body that
            // Retrofit serializes.
            PaymentCodModel model = new PaymentCodModel();
            model.setUserid("YOUR_API_USER_ID");
            model.setUserpassword("YOUR_API_PASSWORD");
            model.setTransactionType(transactionType);
            model.setFirstName(firstName);
            model.setLastName(lastName);
            model.setBillingAddress(address);
            model.setEmail(email);
            model.setPhone(phone);
            model.setCompanyName(companyName);
            model.setTotalAmount(totalAmount);
            model.setBillingCity("Karachi");
            model.setCountry("Pakistan");
            model.setBillingState("Sindh");
            model.setPostCode("74900");
            model.setArr(arr);
            model.setMake("Trackme");
            model.setModle("Trackme");
            model.setEngine(socialProfile.getID());
            model.setChasis(socialProfile.getID());
            model.setRegNo(firstName + "-"+ sdf.format(date));
            model.setRegYear(Calendar.getInstance().get(Calendar.YEAR) + "");
            model.setCNIC(cnic);
            model.setNotes(notes);
            model.setSalesFor("ExampleVendorTrackme");

            // This call uses the primary service and sends the auth token, while both wallet calls
            // use the media service without one.
            TrackMeApi trackMeApi = ApiClient.createPrimaryService().create(TrackMeApi.class);
            Call<CommonResponseModel> call = trackMeApi.submitCodPayment(AppUtils.getAuthToken(), model);

            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    // The spinner is dismissed first in both callbacks, so it closes whether the
                    // call succeeds, fails or throws below.
                    AppUtils.dismissProgressDialog(progressDialog);

                    if (response.code() == 200) {
                        try {
                            // Only a body status of "1" counts as success; any exception while
                            // reading the body, such as a null body, is caught and shown as the
                            // same payment error.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(ActivityPaymentOption.this, "Cheque Payment", "Thank you for showing interest in " + packageName + " package, your status will be updated after payment of Rs. " + price + " has been recieved.", "OK");
                                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(ActivityPaymentOption.this, MainMenu.class);
                                        // CLEAR_TOP brings the existing MainMenu forward and
                                        // removes the screens above it, and finish closes this one
                                        // as well.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                                dialog.show();
                            } else {
                                Toast.makeText(ActivityPaymentOption.this, "Error while recieving your payment", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(ActivityPaymentOption.this, "Error while recieving your payment", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any HTTP code other than 200 ends here, without reading the body.
                        Toast.makeText(ActivityPaymentOption.this, "Server error occured", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    AppUtils.dismissProgressDialog(progressDialog);
                    Toast.makeText(ActivityPaymentOption.this, "Network Problem. Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // Encodes a value for use as a query parameter of the payment portal URL
    private static String encodeParam(Object value) {
        try {
            // String.valueOf turns a null field into the text "null", which is then encoded; for
            // example "Flat 2 & 3" becomes "Flat+2+%26+3".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // On failure the value is returned unencoded, so the URL is still built.
            return String.valueOf(value);
        }
    }

    /**
     * Last step of the wallet flow: sends the request model that already holds the OTP and the
     * identifiers from the OTP response.
     */
    private void submitSimSimPayment(final SimSimPaymentRequestModel model) {
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        TrackMeApi trackMeApi = ApiClient.createMediaService().create(TrackMeApi.class);
        Call<SimSimPaymentResponseModel> call = trackMeApi.submitSimSimPayment(model);

        call.enqueue(new Callback<SimSimPaymentResponseModel>() {
            @Override
            public void onResponse(Call<SimSimPaymentResponseModel> call, Response<SimSimPaymentResponseModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Success needs both an HTTP 200 and a body code of "200"; anything else reports
                // the body's message or a generic error.
                if (response.code() == 200 && response.body().getCode().equals("200")) {
                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(ActivityPaymentOption.this, "Payment",
                            "Thank you , your payment has been received successfully , your policy will be emailed to you shortly",
                            "OK");
                    // Showing a dialog on a finishing activity would throw, so the success dialog
                    // is skipped when the screen is already closing.
                    if (!ActivityPaymentOption.this.isFinishing ()) {
                        dialog.show();
                    }


                    // The OK handler returns to MainMenu with CLEAR_TOP and closes this screen, as
                    // in the posted-request flow.
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            Intent intent = new Intent(ActivityPaymentOption.this, MainMenu.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    // The body's own message is shown when a body exists, so a failed check with a
                    // body tells the user why.
                    Toast.makeText(getApplicationContext(), response.body() != null ? response.body().getMsg() : "Server error occured", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SimSimPaymentResponseModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(getApplicationContext(), "Network problem. Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step of the wallet flow: sends the buyer's details with the entered mobile number to
     * ask for an OTP, and opens the OTP dialog once the response succeeds.
     */
    private void requestSimSimOtp(String phoneNumber) {
        SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMddHHmmss");
        Date date = new Date();

        SimSimOTPRequestModel model = new SimSimOTPRequestModel();
        model.setUserid("YOUR_API_USER_ID");
        model.setUserpassword("YOUR_API_PASSWORD");
        model.setMobileNoFinja(phoneNumber);
        // The name fields are reused: lastName is sent as FatherName and firstName as NomineeName,
        // and cnic is sent as both CNIC and NomineeCNIC.
        model.setFatherName(lastName);
        model.setCNIC(cnic);
        model.setNomineeName(firstName);
        // Fields this flow has no values for are sent as empty strings.
        model.setNomineeAge("");
        model.setAddress(address);
        model.setCountry("Pakistan");
        model.setPurchasedProduct("");
        model.setTotalAmount(totalAmount);
        model.setIpAdd("");
        model.setTransId("");
        model.setReferenceID("");
        model.setCardNumber("");
        model.setCardToken("");
        model.setPaymentMessage("");
        model.setNomineeCNIC(cnic);
        model.setPolicyHolderAge("");
        model.setPaymentStatus("");
        model.setPolicyHolderAge("");
        model.setTransactionType("");
        model.setFirstName(firstName);
        model.setLastName(lastName);
        model.setBillingAddress(address);
        model.setEmail(email);
        model.setCompanyName(companyName);
        model.setBillingCity("Karachi");
        model.setBillingState("Sindh");
        model.setPostCode("74900");
        model.setArr(arr);
        model.setMake("Trackme");
        model.setModle("Trackme");
        model.setEngine(socialProfile.getID());
        model.setChasis(socialProfile.getID());
        // Built the same way as RegNo in submitPayment, from the first name and a 14-digit
        // timestamp.
        model.setRegNo(firstName + "-" + sdf.format(date));
        model.setRegYear(Calendar.getInstance().get(Calendar.YEAR) + "");
        model.setNotes(notes);
        model.setSalesFor("ExampleVendorTrackme");


        // The spinner is shown only once the model is complete, just before the call is queued.
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        TrackMeApi trackMeApi = ApiClient.createMediaService().create(TrackMeApi.class);
        Call<SimSimOTPResponseModel> call = trackMeApi.requestSimSimOtp(model);

        call.enqueue(new Callback<SimSimOTPResponseModel>() {
            @Override
            public void onResponse(Call<SimSimOTPResponseModel> call, Response<SimSimOTPResponseModel> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // The customer ID, customer name, token and transaction ID from this response are
                // copied into the payment request, so the payment call is tied to the OTP just
                // issued.
                if (response.code() == 200 && response.body().getCode().equals("200")) {
                    SimSimPaymentRequestModel paymentRequestModel = new SimSimPaymentRequestModel();
                    paymentRequestModel.setCustomerId(response.body().getCustomerId());
                    paymentRequestModel.setCustomerName(response.body().getCustomerName());
                    paymentRequestModel.setFN_Token(response.body().getFN_Token());
                    paymentRequestModel.setTransactionId(response.body().getTransaactionId());
                    paymentRequestModel.setUserid("YOUR_API_USER_ID");
                    paymentRequestModel.setUserpassword("YOUR_API_PASSWORD");
                    // The OTP itself is added to this model later, when the user confirms the
                    // dialog.
                    showOtpDialog(ActivityPaymentOption.this, "Enter OTP sent to your registered SimSim Phone Number", paymentRequestModel);
                } else {
                    Toast.makeText(getApplicationContext(), response.body() != null ? response.body().getMsg() : "Server error occured", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SimSimOTPResponseModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                Toast.makeText(getApplicationContext(), "Network problem. Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled and asks for the OTP; only a valid entry or the
     * Cancel button closes it.
     */
    public void showOtpDialog(Activity activity, String msg, final SimSimPaymentRequestModel requestModel) {
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        View layout = getLayoutInflater().inflate(R.layout.dialog_simsim_otp, null);
        builder.setView(layout);

        // The field is looked up in the inflated layout, not the activity, because it belongs to
        // the dialog's view.
        otpLayout = (TextInputLayout) layout.findViewById(R.id.txtInpOTPSimsim);

        builder.setMessage(msg);
        // Without this, pressing back or touching outside would close the dialog and skip both the
        // OTP and the payment.
        builder.setCancelable(false);
        // Passing a null listener only creates the button; its real handler is attached below.
        builder.setPositiveButton("Ok", null);
        // The empty handler still closes the dialog, because a standard AlertDialog button
        // dismisses it after its listener runs.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {

            }
        });

        otpDialog = builder.create();
        otpDialog.show();

        // Set after show() so the dialog stays open while the OTP is invalid
        final Button posButton = otpDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry gets one message, fewer than 6 characters another: "12345" is
                // rejected and "123456" is accepted.
                if (otpLayout.getEditText().getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "OTP is required", Toast.LENGTH_SHORT).show();
                } else if (otpLayout.getEditText().getText().toString().trim().length() >= 6) {
                    requestModel.setOTP(otpLayout.getEditText().getText().toString().trim());
                    // The payment is queued before the dialog is dismissed; the trimmed OTP has
                    // already been stored on the captured requestModel.
                    submitSimSimPayment(requestModel);
                    otpDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), "OTP is invalid", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as the back button, so it closes this screen rather
        // than opening a parent.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
