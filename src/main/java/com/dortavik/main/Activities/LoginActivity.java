/*
 * Collects email and password, checks them locally, then sends them to the login endpoint. On
 * success it saves the returned profile and an authenticated flag to shared preferences and opens
 * the main menu in a fresh task. onCreate inflates the layout, binds the views, then registers
 * this activity as the click listener. onClick sends users to registration, to forgot-password, or
 * down the validate-then-login path. The shared progressDialog field is shown before the request
 * and dismissed in both callbacks.
 */
package com.dortavik.main.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dortavik.main.Activities.MainMenuActivities.ForgotPasswordActivity;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.LoginInputModel;
import com.dortavik.main.Models.LoginTrackMeModel;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.FormValidator;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity and is used as the source context for the intents started in onClick.
     */
    private Context context = this;
    private Button submitButton;
    private EditText emailField, passwordField;
    private TextView registerLink, forgotPasswordLink;
    private LinearLayout container;
    /**
     * One instance for the activity's lifetime; a successful login overwrites every field set
     * below before it is saved.
     */
    Common_SocialProfile socialProfile = new Common_SocialProfile();

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        // Must follow bindViews, because the listeners are attached to the fields it fills.
        setListeners();
    }


    private void bindViews() {
        registerLink = (TextView) findViewById(R.id.tv_register_now);
        emailField = (EditText) findViewById(R.id.et_email);
        passwordField = (EditText) findViewById(R.id.et_pwd);
        forgotPasswordLink = (TextView) findViewById(R.id.tv_forgot_pwd);
        container = (LinearLayout) findViewById(R.id.ll_container);
        submitButton = (Button) findViewById(R.id.submit_btn);
    }

    private void setListeners() {
        registerLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);
    }

    private void login() {
        LoginInputModel loginInputModel = new LoginInputModel();
        loginInputModel.setEmail(emailField.getText().toString());
        loginInputModel.setPassword(passwordField.getText().toString());
        // The helper gets the current field and its return value replaces it, so both callbacks
        // dismiss the dialog shown here.
        progressDialog = AppUtils.showProgressDialog(LoginActivity.this, progressDialog);
        // The call is asynchronous, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can touch views and show toasts.
        ApiClient.createMediaService().create(TrackMeApi.class).login(loginInputModel).enqueue(new Callback<LoginTrackMeModel>() {
            @Override
            public void onResponse(Call<LoginTrackMeModel> call, Response<LoginTrackMeModel> trackMeModelResponse) {
                // The dialog is dismissed first on every response path.
                AppUtils.dismissProgressDialog(progressDialog);
                // 200 and 500 are handled specifically. Any other status shows a generic failure
                // message.
                switch (trackMeModelResponse.code()) {
                    case 200: {
                        try {
                            // A status of "1" (any case) means success; any other status shows the
                            // server's message. A null body or status throws the
                            // NullPointerException caught below.
                            if (trackMeModelResponse.body().getStatus().equalsIgnoreCase("1")) {
                                // FirebaseInstanceId.getToken may return null if no token has been
                                // generated yet; the null is stored as is.
                                socialProfile.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                                socialProfile.setEmailAddress(trackMeModelResponse.body().getEmail());
                                socialProfile.setName(trackMeModelResponse.body().getName());
                                socialProfile.setPicUrl(trackMeModelResponse.body().getPicUrl());
                                socialProfile.setSocialType("Email");
                                // For email logins, the email address doubles as the profile ID.
                                socialProfile.setID(trackMeModelResponse.body().getEmail());
                                socialProfile.setDeviceType("Android");
                                socialProfile.setCellNumber(trackMeModelResponse.body().getCellNumber());
                                socialProfile.setGender(trackMeModelResponse.body().getGender());
                                socialProfile.setTrackId(trackMeModelResponse.body().getTrackID());
                                // The profile JSON is written before the IsAuthenticated flag, so
                                // the flag is only set after the profile has been saved.
                                SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(socialProfile, Common_SocialProfile.class), PreferenceKey.SocialProfile.toString(), LoginActivity.this);
                                SharedPrefsHelper.saveBoolean(true, PreferenceKey.IsAuthenticated.toString(), LoginActivity.this);
                                Intent intent = new Intent(getApplicationContext(), MainMenu.class);
                                // CLEAR_TASK with NEW_TASK removes this screen from the back
                                // stack, so Back from the main menu does not return to login.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            } else
                                Toast.makeText(LoginActivity.this, trackMeModelResponse.body().getMsg(), Toast.LENGTH_SHORT).show();

                        } catch (NullPointerException ex) {
                            Toast.makeText(LoginActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case 500: {
                        Toast.makeText(LoginActivity.this, "Internal server error occured", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    default: {
                        Toast.makeText(LoginActivity.this, "Login failed. Please try again", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginTrackMeModel> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Called when no HTTP response arrives at all. Server error statuses go through
                // onResponse instead.
                Toast.makeText(LoginActivity.this, "Network problem. Unable to connect to internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean validateInputs() {
        // Email is checked first, and the password only if the email passes, so at most one
        // snackbar appears per attempt.
        boolean invalidEntry = FormValidator.isInvalidEmail(emailField);
        if (invalidEntry) {
            FormValidator.showSnackbar(container, getString(R.string.error_invalid_email));
        } else {
            invalidEntry = FormValidator.isEmpty(passwordField);
            if (invalidEntry)
                FormValidator.showSnackbar(container, getString(R.string.error_empty_name));
        }
        // invalidEntry holds the result of the last check made, so this returns true only when
        // both checks pass.
        return !invalidEntry;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_now: {
                startActivity(new Intent(context, RegisterActivity.class));
                // The login screen is closed when opening registration, but kept for
                // forgot-password so Back returns here.
                finish();
                break;
            }
            case R.id.submit_btn: {
                if (validateInputs())
                    login();
                break;
            }
            case R.id.tv_forgot_pwd: {
                startActivity(new Intent(context, ForgotPasswordActivity.class));
                break;
            }
        }
    }


}
