/*
 * Edits an existing secondary contact: the contact id arrives in the launching Intent, the current
 * details are fetched and prefilled, and submit sends the edited first name, last name, NIC and
 * contact number together with the logged-in user's cell number. onCreate starts the detail
 * request at once and wires the submit button. The button can be pressed before the details
 * arrive, and it then sends whatever the fields hold. On a 200 update response the server's
 * Message is shown, and OK returns result code 3 with the contact name to the caller; every
 * failure shows a generic message whose OK only finishes.
 */
package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT.ECS_Services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Models.ECS.AccountSetting.GetContactDetailsResult;
import com.dortavik.main.Models.ECS.AccountSetting.USU_Contact_Detail;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;

public class Update_Secondary_User extends AppCompatActivity {

    EditText contactNumberField, firstNameField, lastNameField, nicField;
    Button submitButton;
    /**
     * Displays the contact id passed in the Intent.
     */
    TextView vehicleNumberView;
    /**
     * Read from the Intent's "name" extra and handed back unchanged in the result Intent; it is
     * never shown on screen.
     */
    String contactName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_secondary_user);

        vehicleNumberView = (TextView) findViewById(R.id.tv_usu_update_vehiclenum);
        contactNumberField = (EditText) findViewById(R.id.et_usu_update_num);
        firstNameField = (EditText) findViewById(R.id.et_usu_update_fname);
        lastNameField = (EditText) findViewById(R.id.et_usu_update_lname);
        nicField = (EditText) findViewById(R.id.et_usu_update_nic);
        submitButton = (Button) findViewById(R.id.btn_usu_update_submit);

        // Getting information from Intent
        Intent intent = getIntent();
        // Declared final because both the detail request callback and the submit listener capture
        // it.
        final String contactId = intent.getStringExtra("ContactId");
        contactName = intent.getStringExtra("name");
        vehicleNumberView.setText(contactId);

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // No progress dialog is shown for this request, so the fields stay empty until the
        // response arrives.
        ApiClient.createPrimaryService().create(TrackMeApi.class).getContactDetail(AppUtils.getAuthToken(), contactId).enqueue(new Callback<USU_Contact_Detail>() {
            @Override
            public void onResponse(Call<USU_Contact_Detail> call, Response<USU_Contact_Detail> response) {
                // Only status 200 fills the fields; the values sit inside the nested
                // GetContactDetailsResult of the response body.
                if (response.code() == 200) {
                    USU_Contact_Detail detail = response.body();
                    GetContactDetailsResult result = detail.getGetContactDetailsResult();

                    contactNumberField.setText(result.getContactNo());
                    firstNameField.setText(result.getFirstName());
                    lastNameField.setText(result.getLastname());
                    nicField.setText(result.getNic());
                } else {
                    MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                    // Dialogs on this screen are shown without the window-focus check used on the
                    // profile screen.
                    dialog.show();
                    dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog materialDialog, DialogAction action) {
                            // Finishing without setResult leaves the caller with the default
                            // cancelled result.
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<USU_Contact_Detail> call, Throwable t) {
                MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                dialog.show();
                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        finish();
                    }
                });
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing here disables the button, so each press sends its own update request.
                TrackMeApi apis = ApiClient.createPrimaryService().create(TrackMeApi.class);
                // Arguments are positional: first name, last name, NIC, contact number, the
                // logged-in cell number from LoginInfoCache, then the contact id.
                Call<ResponseBody> call = apis.updateContact(AppUtils.getAuthToken(), firstNameField.getText().toString(), lastNameField.getText().toString(), nicField.getText().toString(), contactNumberField.getText().toString(), LoginInfoCache.getLoginInfo(Update_Secondary_User.this).getCell_Number(), contactId);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        MaterialDialog.Builder dialog;
                        String message = null;
                        MaterialDialog.SingleButtonCallback buttonCallback;
                        if (response.code() == 200) {

                            try {
                                String rspon = response.body().string();
                                JSONObject jsonObject = new JSONObject(rspon);
                                // getString throws JSONException when the "Message" key is
                                // missing, and that moves this response to the error dialog.
                                message = jsonObject.getString("Message");

                                // On success the user sees the server's own Message text.
                                MaterialDialog.Builder dialog1 = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", message, "OK");
                                dialog1.show();
                                dialog1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        // The result Intent carries only the name, and the caller
                                        // receives it with result code 3.
                                        Intent intent = new Intent();
                                        intent.putExtra("name", contactName);
                                        setResult(3, intent);
                                        finish();
                                    }
                                });

                            } catch (IOException e) {
                                MaterialDialog.Builder dialog1 = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                dialog1.show();
                                dialog1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        finish();
                                    }
                                });
                            } catch (JSONException e) {
                                MaterialDialog.Builder dialog1 = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                                dialog1.show();
                                dialog1.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                        finish();
                                    }
                                });
                            }

                            dialog = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", message, "Ok");
                            buttonCallback = new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    // Result code 3 with the "name" extra is set only in the
                                    // success button handlers. The other paths finish without
                                    // setting a result.
                                    Intent intent = new Intent();
                                    intent.putExtra("name", contactName);
                                    setResult(3, intent);
                                    finish();
                                }
                            };


                        } else {
                            // A non-200 status from the update gets the generic error without
                            // reading the body.
                            dialog = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                            dialog.show();
                            buttonCallback = new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                    finish();
                                }
                            };
                        }

                        // Both branches assign dialog and buttonCallback, so the handler is
                        // attached once here rather than in each branch.
                        dialog.onPositive(buttonCallback);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network errors reported before any response arrives end here, and OK
                        // closes the screen with no result set.
                        MaterialDialog.Builder dialog = DialogUtils.buildMessageDialog(Update_Secondary_User.this, "Update Secondary User", ErrorMessage.CouldntComplete.toString(), "OK");
                        dialog.show();
                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }
}
