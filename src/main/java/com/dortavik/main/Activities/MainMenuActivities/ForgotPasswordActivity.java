/*
 * Lets a user ask for a password reset by email. onCreate wires the toolbar, the email field and
 * the submit button, and each click runs validateEmail first, so resetPassword is only reached
 * with an address that FormValidator accepts. resetPassword shows a progress dialog, sends the
 * field's text through sendEmailVerification and, in the callback, dismisses that dialog before
 * branching on the HTTP code and the returned status. A success dialog whose OK opens
 * LoginActivity and closes this screen is the only path forward; every other outcome leaves the
 * user here with a toast.
 */
package com.dortavik.main.Activities.MainMenuActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Activities.LoginActivity;
import com.dortavik.main.Models.CommonResponseModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    Button submitButton;
    EditText emailInput;
    ProgressDialog progressDialog;

    private LinearLayout containerLayout;

    private void resetPassword(){
        // The returned dialog is stored in the field so that both callbacks dismiss the same
        // instance that was shown here.
        progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        ApiClient.createMediaService().create(TrackMeApi.class)
                .sendEmailVerification(emailInput.getText().toString())
                .enqueue(new Callback<CommonResponseModel>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        // Only a 200 reply has its body read; a 500 gets its own toast below, and
                        // any other code, such as 404, just closes the progress dialog with no
                        // message.
                        if (response.code() == 200) { // response code
                            try {
                                CommonResponseModel status = response.body();

                                // The status is compared with "1" ignoring case; any other value,
                                // for example "0", is reported as no account for that email.
                                if(status.getStatus().equalsIgnoreCase("1")){
                                    DialogUtils.buildMessageDialog(ForgotPasswordActivity.this,
                                            getResources().getString(
                                                    R.string.title_forgot_password),
                                            getResources().getString(
                                                    R.string.content_forgot_success), "OK")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                    Intent i = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                                                    startActivity(i);
                                                    // Finishing this activity after starting
                                                    // LoginActivity means back from the login screen
                                                    // does not return to the reset form.
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                                else {
                                    Toast.makeText(ForgotPasswordActivity.this, "No user found against this email", Toast.LENGTH_SHORT).show();
                                }
                            } catch (NullPointerException e) {
                                Toast.makeText(ForgotPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else if(response.code() == 500){
                            Toast.makeText(ForgotPasswordActivity.this, "Server error occured. Unable to reset password", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                        AppUtils.dismissProgressDialog(progressDialog);
                        Toast.makeText(ForgotPasswordActivity.this, "Network problem. Unable to connect to internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns true when the email is acceptable, the inverse of isInvalidEmail, and only shows the
     * snackbar on the rejecting path.
     */
    private boolean validateEmail(EditText editText){
        boolean isInvalidEmail = FormValidator.isInvalidEmail(editText);
        if (isInvalidEmail) {
            FormValidator.showSnackbar(containerLayout, getString(R.string.error_invalid_email));
        }
        return !isInvalidEmail;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Forgot Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone), this);

        // The view with id agent_code is the field whose text is sent as the email.
        emailInput = (EditText) findViewById(R.id.agent_code);
        submitButton = (Button) findViewById(R.id.submit_btn);

        containerLayout = (LinearLayout) findViewById(R.id.lv_container);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateEmail(emailInput))
                    resetPassword();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) is routed through onBackPressed, so it
        // behaves the same as the system back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
