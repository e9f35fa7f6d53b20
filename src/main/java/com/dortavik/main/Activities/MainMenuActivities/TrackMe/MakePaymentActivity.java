/*
 * Collects billing details for a package purchase, adds the selected province's tax to the package
 * price, and sends the order either to a web payment page or as a cash-on-delivery request. The
 * package name, user count, add-on ids and price arrive as intent extras. The province list and
 * tax rates are fetched from the server when the screen opens. Pressing pay runs validateFields,
 * then requires a picked province, then asks the user to confirm the taxed total. Only after that
 * does submitPayment run. The checked radio button picks the payment path, and both paths send the
 * same fields: the card path in a URL query, the other in a PaymentCodModel body.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import com.google.gson.Gson;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.Activities.MainMenu;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.PaymentCodModel;
import com.dortavik.main.Models.ProvinceTaxModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.network.Endpoints;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The form fields are read twice, once by validateFields when pay is pressed and again by
 * submitPayment, so their text is what gets sent.
 */
public class MakePaymentActivity extends BaseActivity2 {
    RadioButton radioButton;
    RadioGroup paymentTypeGroup;
    AutoCompleteTextView province;
    EditText firstName, lastName, address, contactNumber, companyName, cnic, ntnNumber, officialEmail;
    Button payButton;
    Common_SocialProfile savedSocialProfile;
    ProgressDialog progressDialog;
    ArrayAdapter<String> provinceAdapter;
    /**
     * Set only by the dropdown's item-click handler, and null until then. Its tax percentage
     * decides the total shown and sent.
     */
    ProvinceTaxModel selectedProvince;
    /**
     * Starts empty and is replaced by the server's list. The item-click handler searches it by
     * name, so a pick made before the list arrives matches nothing.
     */
    List<ProvinceTaxModel> provinces=new ArrayList<>();
    /**
     * price is the untaxed package price from the extras and must parse as an int. totalAmount
     * starts equal to it and is overwritten with the rounded taxed total on each pay press. arr
     * and notes stay empty unless extras are present.
     */
    String packageName, numUser, addonIds, price, totalAmount,arr="",notes="";
    Common_SocialProfile socialProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_payment);
        Toolbar toolbar = findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Make Payment");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        String profileJson = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        socialProfile = GsonHolder.getGson().fromJson(profileJson, Common_SocialProfile.class);
        paymentTypeGroup = findViewById(R.id.radioGroup);
        province = findViewById(R.id.et_province);
        firstName = findViewById(R.id.et_first_name);
        lastName = findViewById(R.id.et_last_name);
        contactNumber = findViewById(R.id.et_contact_number);
        companyName = findViewById(R.id.et_company_name);
        cnic = findViewById(R.id.et_cnic);
        ntnNumber = findViewById(R.id.et_ntn_number);
        officialEmail = findViewById(R.id.et_official_email);
        address = findViewById(R.id.et_address);
        payButton = findViewById(R.id.btn_pay);
        // This profile's ID fills both the Engine and the Chasis values in either payment path.
        savedSocialProfile = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this,
                PreferenceKey.SocialProfile.toString()), Common_SocialProfile.class);

        if (getIntent().getExtras() != null) {
            packageName = getIntent().getExtras().getString("package_name");
            numUser = getIntent().getExtras().getString("num_user");
            addonIds = getIntent().getExtras().getString("addon_ids");
            price = getIntent().getExtras().getString("price");
            totalAmount = price;

            // Only the package named "Track Me standard", in any letter case, is sent bare. Any
            // other package gets the user count appended, so a package "Pro" with num_user "5"
            // gives "Pro-5".
            arr=packageName.equalsIgnoreCase("Track Me standard")?packageName:packageName+"-"+numUser;
            // Built like arr, but with the add-on ids after the dash instead of the user count.
            notes=packageName.equalsIgnoreCase("Track Me standard")?packageName:packageName+"-"+addonIds;
        }


        paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label, not its id, decides the payment type here and again
                // in submitPayment.
                radioButton = findViewById(checkedId);
                radioButton.getText().toString();
                // "Credit Card" in any case labels the button "Pay Now". Every other option labels
                // it "Submit Request", which matches the cash-on-delivery branch in submitPayment.
                if (radioButton.getText().toString().equalsIgnoreCase("Credit Card")) {
                    payButton.setText("Pay Now");
                } else {
                    payButton.setText("Submit Request");
                }
            }
        });

        province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is the filtered list's: the province is found by the picked name
                for (ProvinceTaxModel provinceTax : provinces) {
                    // The adapter's items are the province names, so the picked item is compared
                    // to each name. If two provinces share a name, the later one in the list wins.
                    if (provinceTax.getName().equals(adapterView.getItemAtPosition(position))) {
                        selectedProvince = provinceTax;
                    }
                }
                // Clears the error that the pay click or validateFields may have set on this
                // field.
                province.setError(null);
            }
        });

        province.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Opens the full suggestion list on any touch, so the user can pick without
                    // typing the one character that the threshold requires.
                    province.showDropDown();
                } catch (Exception e) {
                    Toast.makeText(MakePaymentActivity.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the view still handle the touch itself, such as focusing
                // and placing the cursor.
                return false;
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateFields shows its own field errors, so a false result needs no further
                // message here.
                if (validateFields()) {
                    // The province must be picked from the list so that its tax rate is known
                    if (selectedProvince == null) {
                        province.setError("Please select a province from the list");
                        return;
                    }
                    // Tax is added on top of the package price
                    double tax = (Double.parseDouble(selectedProvince.getTaxPercentage()) / 100) * Integer.parseInt(price);
                    // With price "1000" and a tax percentage of "13", tax is 0.13 × 1000 = 130 and
                    // grandTotal is 1130, so totalAmount becomes "1130".
                    double grandTotal = tax + Integer.parseInt(price);
                    totalAmount = String.valueOf(Math.round(grandTotal));
                    // The US number format adds thousands grouping to the displayed values only,
                    // so 1000 shows as "1,000". totalAmount itself keeps plain digits.
                    String originalPrice = NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt(price));
                    String formattedTax = NumberFormat.getNumberInstance(Locale.US).format(Math.round(tax));
                    String formattedTotal = NumberFormat.getNumberInstance(Locale.US).format(Math.round(grandTotal));
                    // The dialog shows price, tax and total separately. Only the YES button leads
                    // to submitPayment, and NO just closes the dialog, leaving totalAmount at the
                    // taxed value.
                    MaterialDialog.Builder builder = DialogUtils.buildTwoButtonDialog(MakePaymentActivity.this, "Package Upgrade", "Your final payment will be of Rs. " + originalPrice + " + Rs. "
                            + formattedTax + " (tax) = Rs. " + formattedTotal + ". Are you sure you want to continue?", "YES", "NO");
                    builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            dialog.dismiss();
                            submitPayment();
                        }
                    });
                    builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
        // Called after every listener is set, so the province field has no suggestions until this
        // request answers.
        loadProvinces();
    }

    private void loadProvinces() {
        // The returned dialog is kept in the field so that the callbacks below can dismiss it.
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        // The tax list comes from the tertiary service, while the cash-on-delivery order goes to
        // the secondary one. Both calls pass the auth token from AppUtils.
        Call<List<ProvinceTaxModel>> call = ApiClient.createTertiaryService().create(TrackMeApi.class)
                .getAdditionalTaxes(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD");

        call.enqueue(new Callback<List<ProvinceTaxModel>>() {
            @Override
            public void onResponse(Call<List<ProvinceTaxModel>> call, Response<List<ProvinceTaxModel>> response) {
                AppUtils.dismissProgressDialog(progressDialog);

                // Only a 200 status is handled. Any other status just dismisses the progress
                // dialog and leaves the province list empty.
                if (response.code() == 200) {
                    try {
                        // An empty list is treated like a connection error. A null body throws
                        // here and lands in the catch below, which shows the same dialog.
                        if (response.body().size() != 0) {
                            provinces = response.body();

                            List<String> words = new ArrayList<>();
                            for (int i = 0; i < provinces.size(); i++) {
                                words.add(provinces.get(i).getName());
                            }
                            // The adapter holds only the names, in server order. The matching
                            // ProvinceTaxModel is looked up again by name when the user picks one.
                            provinceAdapter = new ArrayAdapter<String>(MakePaymentActivity.this, android.R.layout.simple_dropdown_item_1line, words);
                            province.setThreshold(1);
                            province.setAdapter(provinceAdapter);
                        } else {
                            MaterialDialog.Builder dialogBuilder = DialogUtils.buildMessageDialog(MakePaymentActivity.this, "TrackMe", ErrorMessage.ConnectionError.toString(), "OK");
                            dialogBuilder.show();
                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction action) {
                                    finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        MaterialDialog.Builder dialogBuilder = DialogUtils.buildMessageDialog(MakePaymentActivity.this, "TrackMe", ErrorMessage.ConnectionError.toString(), "OK");
                        dialogBuilder.show();
                        dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ProvinceTaxModel>> call, Throwable t) {
                // A transport failure shows the same connection-error dialog as an empty or
                // unreadable response.
                AppUtils.dismissProgressDialog(progressDialog);
                MaterialDialog.Builder dialogBuilder = DialogUtils.buildMessageDialog(MakePaymentActivity.this, "TrackMe", ErrorMessage.ConnectionError.toString(), "OK");
                dialogBuilder.show();
                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        finish();
                    }
                });
            }
        });
    }

    private void submitPayment() {
        // The checked id is read now rather than from the change listener, so whatever is checked
        // when YES is tapped decides the path.
        radioButton = findViewById(paymentTypeGroup.getCheckedRadioButtonId());
        radioButton.getText().toString();
        String type = "";
        // The same label test as the radio listener maps "Credit Card" to "card" and any other
        // option to "cod". The chosen string is also sent as the transaction type.
        if (radioButton.getText().toString().equalsIgnoreCase("Credit Card")) {
            type = "card";
        } else {
            type = "cod";
        }

        // A 14-digit local-time stamp, used below to make each RegNo differ between submissions by
        // the same first name.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        // The card path sends no request itself. It builds a query for the payment portal and
        // hands it to a web view. User-typed values and arr/notes go through Uri.encode, while
        // totalAmount and the profile ID are appended as they are.
        if (type.equalsIgnoreCase("card")) {
            // PAY NOW
            String url = Endpoints.serverHost + "/PaymentPortal?TransactionType=" + type + "&FirstName=" + Uri.encode(firstName.getText().toString().trim()) +
                    "&LastName=" + Uri.encode(lastName.getText().toString().trim()) + "&BillingAddress=" + Uri.encode(address.getText().toString().trim()) +
                    "&Email=" + Uri.encode(officialEmail.getText().toString().trim()) + "&Phone=" + Uri.encode(contactNumber.getText().toString().trim()) +
                    "&CompanyName=" + Uri.encode(companyName.getText().toString().trim()) + "&TotalAmount=" + totalAmount +
                    "&BillingCity=Karachi&Country=Pakistan&BillingState=Sindh&PostCode=74900&Arr=" + Uri.encode(arr) +
                    "&Make=Trackme&Modle=Trackme&Engine=" + savedSocialProfile.getID() + "&Chasis="+savedSocialProfile.getID()+"&RegNo=" +
                    Uri.encode(firstName.getText().toString().trim())+"-"+timeStamp + "&RegYear=" + Calendar.getInstance().get(Calendar.YEAR)+"&CNIC="+Uri.encode(cnic.getText().toString().trim())+
                    "&Notes="+Uri.encode(notes)+"&SalesFor=SampleCoTrackme";

            // WebViewActivity reads the address from the "Url" extra.
            Bundle bundle = new Bundle();
            Intent paymentIntent = new Intent(MakePaymentActivity.this, WebViewActivity.class);
            bundle.putString("Url", url);
            paymentIntent.putExtras(bundle);
            startActivity(paymentIntent);
            // Finishing here means going back from the payment page does not return to this form.
            MakePaymentActivity.this.finish();
        } else {
            // CASH ON DELIVERY
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
            // The body carries the same fields as the card URL's query, including the fixed
            // billing city, country, state and post code, but sends the values unencoded.
            PaymentCodModel paymentCodModel = new PaymentCodModel();
            paymentCodModel.setUserid("YOUR_API_USER");
            paymentCodModel.setUserpassword("YOUR_API_PASSWORD");
            paymentCodModel.setTransactionType(type);
            paymentCodModel.setFirstName(firstName.getText().toString().trim());
            paymentCodModel.setLastName(lastName.getText().toString().trim());
            paymentCodModel.setBillingAddress(address.getText().toString().trim());
            paymentCodModel.setEmail(officialEmail.getText().toString().trim());
            paymentCodModel.setPhone(contactNumber.getText().toString().trim());
            paymentCodModel.setCompanyName(companyName.getText().toString().trim());
            paymentCodModel.setTotalAmount(totalAmount);
            paymentCodModel.setBillingCity("Karachi");
            paymentCodModel.setCountry("Pakistan");
            paymentCodModel.setBillingState("Sindh");
            paymentCodModel.setPostCode("74900");
            paymentCodModel.setArr(arr);
            paymentCodModel.setMake("Trackme");
            paymentCodModel.setModle("Trackme");
            paymentCodModel.setEngine(savedSocialProfile.getID());
            paymentCodModel.setChasis(savedSocialProfile.getID());
            // The first name, a dash, and the timestamp from above.
            paymentCodModel.setRegNo(firstName.getText().toString().trim()+"-"+timeStamp);
            paymentCodModel.setRegYear(Calendar.getInstance().get(Calendar.YEAR)+"");
            paymentCodModel.setCNIC(cnic.getText().toString().trim());
            paymentCodModel.setNotes(notes);
            paymentCodModel.setSalesFor("SampleCoTrackme");

            // The order is posted, and the progress dialog shown before building the body stays up
            // until one of the callbacks below dismisses it.
            Call<CommonResponseModel> call = ApiClient.createSecondaryService()
                    .create(TrackMeApi.class).submitCodPayment(AppUtils.getAuthToken(), paymentCodModel);
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    AppUtils.dismissProgressDialog(progressDialog);
                    if (response.code() == 200) {
                        try {
                            // Success is a status of "1" in any case. Any other status, or a null
                            // body or status that throws, shows the same error toast.
                            if (response.body().getStatus().equalsIgnoreCase("1")) {
                                String message = "Thank you for showing interest in " + packageName + " package, your package will be updated after payment of Rs. " +
                                        totalAmount + " has been received.";
                                MaterialDialog.Builder dialogBuilder = DialogUtils.buildMessageDialog(MakePaymentActivity.this, "Cheque Payment", message, "OK");
                                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction action) {
                                        dialog.dismiss();
                                        // CLEAR_TOP reuses an existing MainMenu in the back stack
                                        // and closes the screens above it. Finishing this one as
                                        // well returns the user to the menu.
                                        Intent intent = new Intent(MakePaymentActivity.this, MainMenu.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        MakePaymentActivity.this.finish();
                                    }
                                });
                                dialogBuilder.show();
                            } else {
                                Toast.makeText(MakePaymentActivity.this, "Error while recieving your payment", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MakePaymentActivity.this, "Error while recieving your payment", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any status other than 200 ends here, separate from the in-body failure
                        // above.
                        Toast.makeText(MakePaymentActivity.this, "Server error occured", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    AppUtils.dismissProgressDialog(progressDialog);
                    // Called when the request could not be completed at all, for example with no
                    // connection.
                    Toast.makeText(MakePaymentActivity.this, "Network Problem. Unable to connect to Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only if all eight fields are non-empty and the phone, CNIC and email formats
     * pass. On false, the first failing field gets an error.
     */
    private boolean validateFields() {
        // Emptiness is tested on trimmed text, so a field of only spaces counts as empty.
        if (firstName.getText().toString().trim().length() != 0 && lastName.getText().toString().trim().length() != 0 &&
                contactNumber.getText().toString().trim().length() != 0 && companyName.getText().toString().trim().length() != 0 &&
                cnic.getText().toString().trim().length() != 0 &&
                officialEmail.getText().toString().trim().length() != 0 &&
                address.getText().toString().trim().length() != 0 && province.getText().toString().trim().length() != 0) {

            // The whole text must be 11 digits starting with "03", for example "03001234567". The
            // untrimmed text is matched, so surrounding spaces fail the pattern.
            if (!contactNumber.getText().toString().matches("[0][3][0-9]{9}")) {
                contactNumber.setError("Please enter valid phone number");
                return false;
            } else if (!cnic.getText().toString().matches("^[0-9]{13}$")) {
                cnic.setError("Please enter valid CNIC number");
                return false;
            } else if (!(!TextUtils.isEmpty(officialEmail.getText().toString()) &&
                    Patterns.EMAIL_ADDRESS.matcher(officialEmail.getText().toString()).matches())) {
                // Reached when the email text does not fully match Android's
                // Patterns.EMAIL_ADDRESS.
                officialEmail.setError("Please enter valid email address");
                return false;
            } else {
                return true;
            }
        } else {
            // The else-if chain flags only the first empty field, in form order, so each press
            // reveals one missing field at a time.
            if (firstName.getText().toString().trim().length() == 0) {
                firstName.setError("This field is required");
            } else if (lastName.getText().toString().trim().length() == 0) {
                lastName.setError("This field is required");
            } else if (contactNumber.getText().toString().trim().length() == 0) {
                contactNumber.setError("This field is required");
            } else if (companyName.getText().toString().trim().length() == 0) {
                companyName.setError("This field is required");
            } else if (cnic.getText().toString().trim().length() == 0) {
                cnic.setError("This field is required");
            } else if (officialEmail.getText().toString().trim().length() == 0) {
                officialEmail.setError("This field is required");
            } else if (address.getText().toString().trim().length() == 0) {
                address.setError("This field is required");
            } else if (province.getText().toString().trim().length() == 0) {
                province.setError("This field is required");
            }
            // Reaching this branch always fails validation, whether or not an error was set.
            return false;
        }
    }
}
