/*
 * Collects a sales lead for the product package named in the launching intent's "package" extra
 * and submits it to a remote API. onCreate reads the package name and binds the form views before
 * calling showPackageFeatures. That method needs those views, and it fills in the package's
 * feature text and may hide the registration field. The submit button runs field checks that
 * depend on the regNumHidden flag set there; only when all pass does submitLead enqueue the
 * Retrofit request. Every response path builds a message dialog whose button finishes the
 * activity.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.network.ApiClient;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class New_Install_Device extends com.dortavik.main.Activities.BaseActivity2 {
    EditText nameField, phoneField, emailField, regNumField;
    TextView featuresText;
    Button submitButton;
    String packageName;
    String[] basicFeatures,premiumFeatures,addOnFeatures;
    /**
     * Set to true by showPackageFeatures for non-vehicle packages; while true the submit handler
     * skips the registration-number check.
     */
    boolean regNumHidden=false;
    /**
     * Reassigned by each response callback so the dialog builder of the latest outcome is held
     * here.
     */
    MaterialDialog.Builder dialog;
    StringBuilder scratchBuilder =new StringBuilder();
    String message;

    /**
     * Sends the form as one asynchronous request: the auth token, package name, phone, email and
     * registration text go as separate arguments, and the name is folded into a free-text note.
     * enqueue returns at once, and the Callback below later decides which dialog appears.
     */
    public void submitLead(){
        //Make service call for API
        TrackMeApi service = ApiClient.createSecondaryService().create(TrackMeApi.class);
        // Field text is read at the moment of submission; the registration text is sent even when
        // that field is hidden, so it is then whatever the field holds, usually empty.
        Call<ResponseBody> call = service.createPackageRequest(AppUtils.getAuthToken(), "YOUR_API_USERNAME",
                "YOUR_API_PASSWORD",
                packageName,
                phoneField.getText().toString(),
                emailField.getText().toString(),
                regNumField.getText().toString(),
                "Lead from mobile app, name: " + nameField.getText().toString());

        //invoke method using service variable
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 counts as success; every other status, including other 2xx codes,
                // gets the generic could-not-complete dialog.
                if (response.code()==200){
                    message="Thank you submitting your query. Our sales agent will call you shortly.";
                    dialog = DialogUtils.buildMessageDialog(New_Install_Device.this,"Products",message, "OK");
                    // The dialog is shown only if this window has focus at callback time;
                    // otherwise nothing is displayed and the activity stays open.
                    if (hasWindowFocus()) {
                        dialog.show();
                    }
                    // Pressing OK dismisses the dialog and finishes the activity, returning the
                    // user to the previous screen.
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }else{
                    dialog = DialogUtils.buildMessageDialog(New_Install_Device.this,"Products",ErrorMessage.CouldntComplete.toString(),"OK");
                    if (hasWindowFocus()) {
                        dialog.show();
                    }
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    });
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network errors or an unreadable response land here and get the same message as a
                // non-200 status.
                dialog = DialogUtils.buildMessageDialog(New_Install_Device.this,"Products",ErrorMessage.CouldntComplete.toString(),"OK");
                if (hasWindowFocus()) {
                    dialog.show();
                }
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                });

            }
        });

    }


    /**
     * Selects the package's description by comparing packageName with product string resources,
     * using exact equals and first match wins. packageName must be non-null or the first equals
     * throws. A name matching none leaves the layout's defaults and keeps the registration field
     * required.
     */
    public void showPackageFeatures(){
        if (packageName.equals(getResources().getString(R.string.Products_Menu_getBasic))){
            featuresText.setText(R.string.trakker_basic);
        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getPlus))) {
            featuresText.setText(R.string.trakker_plus);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getPremium))) {
            featuresText.setText(R.string.trakker_premium);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getBike))) {
            featuresText.setText(R.string.bike_tracking);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getValue))) {
            // The value package shows no feature text at all and relabels the button instead.
            featuresText.setVisibility(View.GONE);
            submitButton.setText("Get in touch");

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getGenerator))) {
            featuresText.setText(R.string.generator_feature);
            // For example, when packageName equals Products_Menu_getGenerator, the generator text
            // is shown and the registration field is hidden. The flag is also set, so a form with
            // name, phone and email alone can be submitted.
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);
        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getCamera))) {
            featuresText.setText(R.string.camera_feature);
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getWaterM))) {
            featuresText.setText(R.string.water_feature);
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getWareHouse))) {
            featuresText.setText(R.string.warehouse_feature);
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getTemperature))) {
            featuresText.setText(R.string.temperature_feature);
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getAttendence))) {
            featuresText.setText(R.string.attendence_feature);
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);

        }
        else if (packageName.equals(getResources().getString(R.string.Products_Menu_getFieldF))) {
            featuresText.setText(R.string.field_feature);
            regNumHidden=true;
            regNumField.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__install__device);

        basicFeatures= new String[]{
                "- 24/7 Tracking",
                "- Battery Tamper",
                "- 1 Geo-Fence",
                "- My Trakker (Web Access + Mobile Application)"
        };

        premiumFeatures=new String[]{
                "- 24/7 Tracking",
                "- Battery Tamper",
                "- Geo-Fencing (on SMS)",
                "- Stolen Vehicle Recovery Services (SVR)",
                "- Ignition ON Alert",
                "- Anti-Jammer",
                "- My Trakker (Web Access + Mobile Application)",
                "- On-call Location"
        };
        addOnFeatures=new String[]{
                "- Trip Report",
                "- Movement Report \u2013 Basic"
        };

        /** get package selected by user*/
        Bundle extras = getIntent().getExtras();
        // Callers must supply a "package" string; when it is absent packageName stays null and the
        // later equals calls on it would throw.
        if (extras.getString("package")!=null) {
            packageName = extras.getString("package");
        }

        /** add toolbar*/
        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_install_device);
        // The toolbar shows the selected package name as its title.
        setSupportActionBar(toolbar);
        toolbar.setTitle(packageName);

        /** Add Back Button on Toolbar*/
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // ScrollingMovementMethod lets long feature text scroll inside the TextView instead of
        // being cut off.
        featuresText = (TextView)findViewById(R.id.nid_tv_features);
        featuresText.setMovementMethod(new ScrollingMovementMethod());
        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);


        nameField = (EditText) findViewById(R.id.nid_tv_name);
        phoneField = (EditText) findViewById(R.id.nid_tv_phone_num);
        emailField = (EditText)findViewById(R.id.nid_tv_email);
        regNumField = (EditText)findViewById(R.id.nid_tv_reg_veh_num);
        // All views must be bound before showPackageFeatures runs at the end of onCreate, because
        // it changes featuresText, submitButton and regNumField.
        submitButton = (Button)findViewById(R.id.nid_btn_submit);

        // Compared with a literal rather than a string resource, so only this exact text relabels
        // the button.
        if(packageName.equals("Upgrade Existing Package")){
            submitButton.setText("Get in touch");
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True means every check passed; each failing check sets it false. All checks
                // always run, so every bad field shows its error in a single tap.
                boolean failedValidation = true;
                if (nameField.getText().toString().length() == 0) {
                    nameField.setError("Name is required");
                    failedValidation=false;
                }

                // Fewer than 11 characters reports the field as required; longer input still goes
                // to the pattern check.
                if (phoneField.getText().toString().length() < 11) {
                    phoneField.setError("Phone Number is required");
                    failedValidation=false;
                }
                else{
                    // The pattern needs '0', then '3', then exactly nine digits, 11 characters in
                    // all, because matches tests the whole string. So a 12-digit entry passes the
                    // length test but fails here.
                    if (!phoneField.getText().toString().matches("[0][3][0-9]{9}")) {
                        phoneField.setError("Invalid phone number");
                        failedValidation=false;
                    }
                }

                // An empty email reports required; non-empty text is checked by
                // AppUtils.isValidEmail.
                if (emailField.getText().toString().length() ==0) {
                    emailField.setError("Email address is required");
                    failedValidation=false;
                }
                else{
                    if (!AppUtils.isValidEmail(emailField.getText().toString())){
                        emailField.setError("Invalid email address");
                        failedValidation=false;
                    }
                }

                // Skipped for packages whose registration field showPackageFeatures hid.
                if (!regNumHidden) {
                    if (regNumField.getText().toString().length() == 0) {
                        regNumField.setError("Reg # is required");
                        failedValidation = false;
                    }
                }

                // Only a fully valid form reaches the network call.
                if(failedValidation) {
                    submitLead();
                }

            }
        });

        /** show features of package selected by user*/
        showPackageFeatures();

    }

    @Override
    public void onPause(){
        super.onPause();
    }
}
