/*
 * Lets a signed-in user pick one of their vehicles, see that vehicle's due invoices, and open a
 * web payment page for an invoice. onCreate reads the stored login JSON, loads the vehicle list
 * through VehicleRepository into an autocomplete dropdown, and preselects a vehicle when launched
 * with a payment-type extra and a registration number. Choosing a vehicle, either way, sets
 * selectedVehicle and calls loadDueInvoices, which fetches invoices and builds a new
 * InvoiceAdapter over dueInvoices. A row's pay button calls openPaymentPage, which reads loginInfo
 * and selectedVehicle, so both are set before any invoice row can be shown.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.MainMenuActivities.TrackMe.WebViewActivity;
import com.dortavik.main.Models.DueInvoiceResponseModel;
import com.dortavik.main.Models.ECS.VehicleListResult;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.VehicleRepository;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.FeatureTag;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrakkerPaymentActivity extends AppCompatActivity {

    /**
     * Replaced by the repository's list once vehicles load; it is searched for the registration
     * number passed in the launch extras.
     */
    List<VehicleListResult> vehicles = new ArrayList<>();
    /**
     * The list the current InvoiceAdapter wraps; error paths clear it in place and call
     * notifyDataSetChanged so the shown rows disappear.
     */
    List<DueInvoiceResponseModel> dueInvoices = new ArrayList<>();

    /**
     * Null until a vehicle is picked from the dropdown or matched from the launch extras;
     * openPaymentPage dereferences it.
     */
    VehicleListResult selectedVehicle = null;

    TextView priceText;
    TextView makeText;
    TextView modelText;

    LinearLayout amountDueLayout;
    ArrayAdapter<VehicleListResult> vehicleAdapter;
    InvoiceAdapter invoiceAdapter;

    MaterialDialog.Builder dialog;

    Double totalDue = 0.0;

    AutoCompleteTextView vehicleSelect;

    RecyclerView invoiceList;
    /**
     * Parsed from shared preferences in onCreate; openPaymentPage trims its name, email and cell
     * number, so none of those may be null.
     */
    LoginInfo loginInfo = null;
    /**
     * Shared by the vehicle load and every invoice load; the current dialog is passed back into
     * showProgressDialog each time.
     */
    ProgressDialog progressDialog;
    Button payButton;

    /**
     * Overwritten by every onBindViewHolder call, so it reflects whichever row was bound last, not
     * any particular invoice.
     */
    boolean isRetail = false;

    ArrayList<String> phoneNumbers = new ArrayList<String>();

    /**
     * Fetches the due invoices for regNo asynchronously and rebuilds the list; each call installs
     * a new adapter and layout manager rather than updating the old adapter.
     */
    private void loadDueInvoices(final String regNo) {

        totalDue = 0.0;

        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        TrackMeApi controller = ApiClient.createSecondaryService().create(TrackMeApi.class);

        Call<List<DueInvoiceResponseModel>> call = controller.getDueInvoices(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD", regNo);
        // The request is enqueued, so this method returns before any invoices arrive; both
        // callbacks dismiss the progress dialog shown above.
        call.enqueue(new Callback<List<DueInvoiceResponseModel>>() {
            @Override
            public void onResponse(Call<List<DueInvoiceResponseModel>> call, Response<List<DueInvoiceResponseModel>> response) {

                AppUtils.dismissProgressDialog(progressDialog);
                // A non-200 reply only dismisses the dialog: the previous rows stay on screen and
                // no message is shown.
                if (response.code() == 200) {

                    try {

                        // An empty array takes the else branch below; a null body throws here and
                        // is handled by the catch, which clears the list and shows a toast.
                        if (response.body().size() != 0) {

                            dueInvoices = response.body();

                            invoiceAdapter = new InvoiceAdapter(dueInvoices);
                            invoiceList.setLayoutManager(new LinearLayoutManager(TrakkerPaymentActivity.this));
                            invoiceList.setAdapter(invoiceAdapter);
                        } else {

                            // No due invoices: show a single placeholder entry for this vehicle
                            dueInvoices.clear();

                            // Placeholder row with only a registration number; its customer type
                            // is anything but Retail, so onBindViewHolder shows the retail-only
                            // notice instead of an empty list.
                            DueInvoiceResponseModel resultDefault = new DueInvoiceResponseModel();
                            resultDefault.setRegNo(regNo);
                            resultDefault.setCustomerType("non");
                            dueInvoices.add(resultDefault);

                            invoiceAdapter = new InvoiceAdapter(dueInvoices);
                            invoiceList.setLayoutManager(new LinearLayoutManager(TrakkerPaymentActivity.this));
                            invoiceList.setAdapter(invoiceAdapter);

                        }
                    } catch (Exception ex) {
                        // Clearing the shared list makes the existing adapter report zero rows
                        // once notified.
                        dueInvoices.clear();
                        if (invoiceAdapter != null) {
                            invoiceAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(TrakkerPaymentActivity.this, "Error while getting response from server", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<List<DueInvoiceResponseModel>> call, Throwable t) {

                AppUtils.dismissProgressDialog(progressDialog);
                // Network failure or an unparsable body lands here and empties the list the same
                // way the catch above does.
                dueInvoices.clear();
                if (invoiceAdapter != null) {
                    invoiceAdapter.notifyDataSetChanged();
                }
                Toast.makeText(TrakkerPaymentActivity.this, "Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a query-string URL for the payment portal and opens it in WebViewActivity with
     * requestFor set to due_amount. Customer and vehicle fields are trimmed and passed through
     * Uri.encode; amount and invoiceNo are appended as given. A null name, email, cell number or
     * vehicle field throws NullPointerException at trim.
     */
    private void openPaymentPage(String invoiceNo, String amount) {

        // The pattern yields 12 digits in the device's default time zone; the first 8 are the date
        // and the last 4 the hour and minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date = new Date();
        String myDate = sdf.format(date);

        String startDate = myDate.substring(0, 8);
        String startTime = myDate.substring(8, myDate.length());

        // Joins the two parts into a 13-character value: 8 date digits, T, then 4 time digits.
        startDate = startDate + "T" + startTime;

        // The timestamp built above travels in the CNIC parameter, and amount is the invoice's raw
        // due-amount string, not the formatted text shown in the row.
        String paymentString = Endpoints.serverHost + "/PaymentPortal?TransactionType=card" +
                "&FirstName=" + Uri.encode(loginInfo.getName().trim()) +
                "&LastName=" + Uri.encode(loginInfo.getName().trim()) +
                "&BillingAddress=Example Plaza, Example City" +
                "&Email=" + Uri.encode(loginInfo.getEmail().trim()) +
                "&Phone=" + Uri.encode(loginInfo.getCell_Number().trim()) +
                "&CompanyName=Example Corp" +
                "&TotalAmount=" + amount +
                "&BillingCity=Example City" +
                "&Country=Pakistan" +
                "&BillingState=Sindh" +
                "&PostCode=00000" +
                "&Arr=Due Amount From Example App HBL" +
                "&Make=" + Uri.encode(selectedVehicle.getMake().trim()) +
                "&Modle=" + Uri.encode(selectedVehicle.getModel().trim()) +
                "&Engine=" + Uri.encode(selectedVehicle.getEngineNumber().trim()) +
                "&Chasis=" + Uri.encode(selectedVehicle.getChasisNumber().trim()) +
                "&RegNo=" + Uri.encode(selectedVehicle.getRegistrationNumber().trim()) +
                "&RegYear=" + Uri.encode(selectedVehicle.getRegistrationYear().trim()) +
                "&CNIC=" + startDate +
                "&Notes=Due Amount From Example App HBL" +
                "&SalesFor=Due Amount From Example App HBL @ CRM" +
                "InvoiceNo=" + invoiceNo;

        Bundle bundle = new Bundle();

        Intent intent = new Intent(TrakkerPaymentActivity.this, WebViewActivity.class);
        bundle.putString("Url", paymentString);
        bundle.putString("requestFor", "due_amount");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and the progress dialog shown before the asynchronous vehicle load
        // starts, because its callback writes into those views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_tracker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tripDetails);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Payment");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        phoneNumbers.add("0300-5550101");
        phoneNumbers.add("0300-5550102");
        phoneNumbers.add("0210-5550100-5");
        priceText = (TextView) findViewById(R.id.tv_price);
        amountDueLayout = (LinearLayout) findViewById(R.id.layout_amount_due);
        modelText = (TextView) findViewById(R.id.tv_model);
        makeText = (TextView) findViewById(R.id.tv_make);
        invoiceList = (RecyclerView) findViewById(R.id.gd_recyclerview);

        vehicleSelect = (AutoCompleteTextView) findViewById(R.id.et_vehicle_select);

        payButton = (Button) findViewById(R.id.btn_pay_now);
        payButton.setBackgroundColor(getResources().getColor(R.color.gray53));

        // Stays hidden for the whole lifecycle of this screen.
        amountDueLayout.setVisibility(View.GONE);

        String loginJson = SharedPrefsHelper.getStringOrDefault(TrakkerPaymentActivity.this, PreferenceKey.LoginInfo.toString());
        // Parsed synchronously, before the vehicle load, so loginInfo is already set by the time
        // any invoice row can call openPaymentPage.
        loginInfo = GsonHolder.getGson().fromJson(loginJson, LoginInfo.class);


        VehicleRepository vehicleRepository = new VehicleRepository();

        progressDialog = AppUtils.showProgressDialog(this, progressDialog);

        vehicleRepository.loadVehicles(this, new VehicleRepository.VehicleListCallback() {
            @Override
            public void onVehiclesLoaded(List<VehicleListResult> vehicleListResultList) {

                AppUtils.dismissProgressDialog(progressDialog);
                // An empty vehicle list shows a no-data dialog whose OK button closes the
                // activity.
                if (vehicleListResultList.size() != 0) {
                    // clear() empties the previous list object; the field then points at the
                    // repository's list.
                    vehicles.clear();
                    vehicles = vehicleListResultList;

                    // ArrayAdapter displays and filters each vehicle by its toString() text.
                    vehicleAdapter = new ArrayAdapter<VehicleListResult>(TrakkerPaymentActivity.this, android.R.layout.simple_dropdown_item_1line, vehicleListResultList);
                    // Filtering starts after one typed character; the touch listener below opens
                    // the full dropdown anyway.
                    vehicleSelect.setThreshold(1);
                    vehicleSelect.setAdapter(vehicleAdapter);

                    if (getIntent().getExtras() != null) {

                        String type = getIntent().getExtras().getString("custom_type");
                        String regNo = getIntent().getExtras().getString("reg_no");
                        if (type != null) {
                            // Only a custom_type matching the payment feature tag, ignoring case,
                            // triggers preselection. The loop has no break, so when several
                            // vehicles match, the last one wins; a null regNo matches nothing and
                            // no invoices load.
                            if (type.equalsIgnoreCase(FeatureTag.payment.toString())) {

                                for (VehicleListResult listResult : vehicles) {

                                    if (listResult.getRegistrationNumber().equalsIgnoreCase(regNo)) {

                                        selectedVehicle = listResult;
                                        modelText.setText(selectedVehicle.getModel());
                                        makeText.setText(selectedVehicle.getMake());

                                    }
                                }
                                if (selectedVehicle != null) {
                                    // Uses the regNo from the extras, which may differ in case
                                    // from the vehicle's own registration number.
                                    loadDueInvoices(regNo);
                                }
                            }
                        }
                    }
                } else {
                    dialog = DialogUtils.buildMessageDialog(TrakkerPaymentActivity.this, "Payment", ErrorMessage.NoDataAvailable.toString(), "OK");
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction which) {
                            materialDialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        }, new VehicleRepository.VehicleErrorCallback() {
            @Override
            public void onError(String errorMessage) {

                // Any repository error shows a could-not-complete dialog; its OK button also
                // closes the activity.
                dialog = DialogUtils.buildMessageDialog(TrakkerPaymentActivity.this, "Payment", ErrorMessage.CouldntComplete.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction which) {
                        materialDialog.dismiss();
                        finish();
                    }
                });

            }
        });


        // Runs for every touch event on the field; returning false lets the field still take focus
        // and place the cursor normally.
        vehicleSelect.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                try {

                    vehicleSelect.showDropDown();

                } catch (Exception ex) {
                    Toast.makeText(TrakkerPaymentActivity.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        });

        // getItemAtPosition reads from the adapter's filtered results, so position refers to the
        // narrowed dropdown, not the full vehicles list.
        vehicleSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AppUtils.hideKeyboard(TrakkerPaymentActivity.this);
                selectedVehicle = (VehicleListResult) parent.getItemAtPosition(position);

                modelText.setText(selectedVehicle.getModel());
                makeText.setText(selectedVehicle.getMake());

                // Each pick starts a new invoice request; responses arriving out of order will
                // each replace the list when they land.
                loadDueInvoices(selectedVehicle.getRegistrationNumber());

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Maps the toolbar's up arrow to the back action, leaving this screen without
                // further handling.
                onBackPressed();
                return true; // Don't execute code below
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner, non-static adapter, so rows can write the activity's isRetail field and call
     * openPaymentPage; it keeps the list it is given rather than a copy.
     */
    public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {

        public List<DueInvoiceResponseModel> invoices;


        public class InvoiceViewHolder extends RecyclerView.ViewHolder {

            private TextView invoiceNoText;
            private TextView accountNameText;
            private TextView primaryUserText;
            private TextView makeText;
            private TextView modelText;
            private TextView invoiceDateText;
            private TextView dueDateText;
            private TextView packageText;
            private TextView dueAmountText;
            private TextView detailText;
            private LinearLayout retailLayout;
            private LinearLayout nonRetailLayout;
            private TextView payButton;

            public InvoiceViewHolder(View v) {
                super(v);
                accountNameText = (TextView) v.findViewById(R.id.acc_name);
                primaryUserText = (TextView) v.findViewById(R.id.prm_user);
                makeText = (TextView) v.findViewById(R.id.tv_make);
                modelText = (TextView) v.findViewById(R.id.tv_model);
                invoiceDateText = (TextView) v.findViewById(R.id.inv_date);
                dueDateText = (TextView) v.findViewById(R.id.due_date);
                payButton = (TextView) v.findViewById(R.id.btn_pay);
                packageText = (TextView) v.findViewById(R.id.tv_package);
                dueAmountText = (TextView) v.findViewById(R.id.due_amount);
                invoiceNoText = (TextView) v.findViewById(R.id.inv_no);
                detailText = (TextView) v.findViewById(R.id.tv_detail_2);
                retailLayout = (LinearLayout) v.findViewById(R.id.layout2);
                nonRetailLayout = (LinearLayout) v.findViewById(R.id.layout3);

            }
        }

        public InvoiceAdapter(List<DueInvoiceResponseModel> invoiceResponseModels) {
            // Holds the same list object as dueInvoices at creation, which is why clearing
            // dueInvoices and notifying empties the rows.
            invoices = invoiceResponseModels;
        }

        @Override
        public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.invoice_recycler_item, parent, false);

            InvoiceViewHolder vh = new InvoiceViewHolder(v);
            return (InvoiceViewHolder) vh;
        }


        @Override
        public void onBindViewHolder(InvoiceViewHolder vehicleViewHolder, final int position) {

            // Only a customer type equal to Retail, ignoring case, shows full invoice details; a
            // null type throws NullPointerException here.
            if (invoices.get(position).getCustomerType().equalsIgnoreCase("Retail")) {

                isRetail = true;
                vehicleViewHolder.nonRetailLayout.setVisibility(View.GONE);
                vehicleViewHolder.retailLayout.setVisibility(View.VISIBLE);

                vehicleViewHolder.invoiceNoText.setText("Invoice # " + invoices.get(position).getInvoiceNo());
                vehicleViewHolder.accountNameText.setText(invoices.get(position).getAccountName());
                vehicleViewHolder.primaryUserText.setText(invoices.get(position).getPrimaryUser());
                vehicleViewHolder.makeText.setText(invoices.get(position).getMake());
                vehicleViewHolder.modelText.setText(invoices.get(position).getModel());
                vehicleViewHolder.invoiceDateText.setText(invoices.get(position).getInvoiceDate());
                vehicleViewHolder.dueDateText.setText(invoices.get(position).getDueDate());
                vehicleViewHolder.packageText.setText(invoices.get(position).getPackage());
                // Parses the due-amount string and formats it with US grouping, e.g. 12345.5
                // becomes 12,345.5; a non-numeric or null amount throws.
                vehicleViewHolder.dueAmountText.setText(NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(invoices.get(position).getDueAmount())));

            } else {

                isRetail = false;
                // Visibility is set in both branches because recycled holders keep whatever state
                // the previous row left.
                vehicleViewHolder.nonRetailLayout.setVisibility(View.VISIBLE);

                SpannableString content = new SpannableString("Make Payment*\n\nFor further information, please email creditcompliancedepartment@portal.example\n\n*This feature is for retail customers only.");
                // Underline the e-mail address
                content.setSpan(new UnderlineSpan(), 52, 94, 0);

                vehicleViewHolder.detailText.setText(content);

                vehicleViewHolder.retailLayout.setVisibility(View.GONE);
            }

            // The email listener is attached on every row, retail or not.
            vehicleViewHolder.detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.sendEmail(getApplicationContext(), new String[]{"creditcompliancedepartment@portal.example"});
                }
            });

            vehicleViewHolder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the invoice at the position captured during this bind; the adapter is
                    // rebuilt on each load, so that position indexes the list this row was bound
                    // from.
                    openPaymentPage(invoices.get(position).getInvoiceNo(), invoices.get(position).getDueAmount());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Drops to zero after an error path clears the shared list.
            return invoices.size();
        }


    }
}
