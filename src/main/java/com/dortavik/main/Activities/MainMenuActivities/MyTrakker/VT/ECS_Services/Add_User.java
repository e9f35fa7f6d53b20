/*
 * Collects a secondary user's first name, last name, contact number and NIC for a vehicle handed
 * in by the caller, and submits them to the updateCustomerDetails endpoint. The vehicle number and
 * id arrive as intent extras; without extras the user is sent to Secondary_User. On submit all
 * four fields are validated, the request is sent asynchronously with the cached login's cell
 * number as parent, and the Message from the JSON reply is shown in a dialog. A Status of "1"
 * returns the vehicle text and id to the caller with result code 2; network, HTTP and body read
 * failures show a generic dialog whose OK closes the screen.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.BaseActivity2;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.RequiredFieldWatcher;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import com.afollestad.materialdialogs.DialogAction;

public class Add_User extends BaseActivity2 {
    TextView vehicleSelect;
    EditText firstName, lastName, phoneNumber, nic;
    Button submitButton;
    /**
     * status is written by the response callback and read later by the dialog button, so the
     * button acts on the Status of the most recent reply.
     */
    String vehicleNumber, status, vehicleId;
    TextInputLayout firstNameLayout, lastNameLayout, contactNumberLayout, nicLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        vehicleSelect = (TextView) findViewById(R.id.au_tv_vehicle_select);
        firstName = (EditText) findViewById(R.id.au_et_first_name);
        lastName = (EditText) findViewById(R.id.au_et_last_name);
        phoneNumber = (EditText) findViewById(R.id.au_et_num);
        nic = (EditText) findViewById(R.id.au_et_nic);
        submitButton = (Button) findViewById(R.id.au_btn_submit);
        firstNameLayout = (TextInputLayout) findViewById(R.id.fname);
        lastNameLayout = (TextInputLayout) findViewById(R.id.lname);
        contactNumberLayout = (TextInputLayout) findViewById(R.id.contact_number);
        nicLayout = (TextInputLayout) findViewById(R.id.cnic);

        // Expects the extra "number", which is shown and sent with the request, and "vehicleId",
        // which is only passed back in the result.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            vehicleNumber = extras.getString("number");
            vehicleSelect.setText(vehicleNumber);
            vehicleId = extras.getString("vehicleId");
        } else {
            // Without extras there is no vehicle to attach the user to, so Secondary_User is
            // opened to pick one and this screen is finished.
            Toast.makeText(this, "Please Select your Vehicle First", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, Secondary_User.class);
            startActivity(intent);
            finish();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_changePassword);
        setSupportActionBar(toolbar);


        toolbar.setTitle("Add Secondary User");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is rebuilt on each click, and nothing is sent unless validateAll
                // accepts all four layouts in it.
                List<TextInputLayout> fieldList = new ArrayList<>();
                fieldList.add(firstNameLayout);
                fieldList.add(lastNameLayout);
                fieldList.add(contactNumberLayout);
                fieldList.add(nicLayout);

                if (RequiredFieldWatcher.validateAll(fieldList)) {

                    // The logged-in account's cell number is sent as parentCell, the account the
                    // new user is added under.
                    String parentCell = LoginInfoCache.getLoginInfo(Add_User.this).getCell_Number();

                    String fname = firstName.getText().toString();
                    String lname = lastName.getText().toString();
                    String phone = phoneNumber.getText().toString();
                    String cnic = nic.getText().toString();
                    // vn comes from the extras, not from vehicleSelect, though both start out with
                    // the same text.
                    String vn = vehicleNumber;

                    TrackMeApi api = ApiClient.createFallbackService().create(TrackMeApi.class);
                    Call<ResponseBody> call = api.updateCustomerDetails(AppUtils.getAuthToken(), parentCell, fname, lname, phone, cnic, vn);
                    // enqueue runs the request off the main thread and delivers onResponse or
                    // onFailure back on it, so the callbacks can touch views and show dialogs.
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            // Only HTTP 200 is parsed; any other code, such as 401 or 500, gets
                            // the generic could-not-complete dialog that closes the screen.
                            if (response.code() == 200) {
                                try {
                                    String res = response.body().string();
                                    JSONObject jsonObject = new JSONObject(res);
                                    // Status and Message are both required keys; getString throws
                                    // JSONException if either is missing, which ends in the toast
                                    // branch below.
                                    status = jsonObject.getString("Status");

                                    MaterialDialog.Builder customDialog = DialogUtils.buildMessageDialog(Add_User.this, "Secondary User", jsonObject.getString("Message"), "Ok");

                                    customDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog f1, DialogAction b_) {
                                            // Example: a reply of {"Status":"1","Message":"Added"}
                                            // closes the screen with the result, while Status "0"
                                            // keeps it open with a toast so the form can be
                                            // corrected and sent again.
                                            if (status.equals("1")) {
                                                // Return the vehicle to the caller with result code 2
                                                Intent intent = new Intent();
                                                intent.putExtra("result", vehicleSelect.getText().toString());
                                                intent.putExtra("vehicleId", vehicleId);
                                                // Result code 2 rather than RESULT_OK; the caller
                                                // must check for 2 to read the "result" and
                                                // "vehicleId" extras.
                                                setResult(2, intent);
                                                finish();
                                            } else {
                                                Toast.makeText(Add_User.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    customDialog.show();

                                } catch (IOException e) {
                                    // Reading the body stream can throw IOException; this case
                                    // closes the screen like a network failure.
                                    MaterialDialog.Builder customDialog = DialogUtils.buildMessageDialog(Add_User.this, "Add User", ErrorMessage.CouldntComplete.toString(), "OK");
                                    customDialog.show();
                                    customDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog f1, DialogAction b_) {
                                            finish();
                                        }
                                    });
                                } catch (JSONException e) {
                                    // Malformed JSON only shows a toast and keeps the form open,
                                    // unlike the other failures, which close the screen.
                                    Toast.makeText(Add_User.this, "Error", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            } else {
                                MaterialDialog.Builder customDialog = DialogUtils.buildMessageDialog(Add_User.this, "Add User", ErrorMessage.CouldntComplete.toString(), "OK");
                                customDialog.show();
                                customDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog f1, DialogAction b_) {
                                        finish();
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // onFailure covers network errors and requests that could not be sent,
                            // so there is no HTTP code or body to inspect.
                            MaterialDialog.Builder customDialog = DialogUtils.buildMessageDialog(Add_User.this, "Add User", ErrorMessage.CouldntComplete.toString(), "OK");
                            customDialog.show();
                            customDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog f1, DialogAction b_) {
                                    finish();
                                }
                            });
                        }
                    });


                }
            }
        });
    }

}
