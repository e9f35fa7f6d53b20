/*
 * Second step of phone login: the user enters the password sent by SMS, and the activity registers
 * the device with the server and opens MainMenu on success. LoginInfo JSON kept in shared
 * preferences supplies the cell number and pin, and is rewritten when an SMS is caught or login
 * succeeds. A three-minute countdown gates the resend button. Its start time is saved in
 * preferences, so reopening the screen resumes the remaining time instead of restarting it.
 * SmsVerifyCatcher is started and stopped with the activity and fills the password field when the
 * SMS arrives.
 */
package com.dortavik.main.Activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Models.VT.InsertDeviceToken;
import com.dortavik.main.R;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordScreen extends AppCompatActivity implements com.stfalcon.smsverifycatcher.OnSmsCatchListener<String> {
    EditText passwordField;
    Button submitButton;
    SmsVerifyCatcher dialogHelper;
    Button resendButton;
    MaterialDialog progressDialog;
    TextView timerText, callMeText;
    private CountDownTimer pendingTimer = null;
    /**
     * Cell number and pin are copied from the stored LoginInfo in onCreate and sent with both the
     * login and the resend requests; currentTime and lastSentTime hold timestamps from
     * AppUtils.getCurrentDateTime.
     */
    String cellNumber, pinCode, password, currentTime, lastSentTime;
    LoginInfo loginInfo;
    /**
     * Persisted under PreferenceKey.count; zero means no initial send time has been recorded yet,
     * which onCreate treats as the first visit.
     */
    int sendCount = 0;
    RelativeLayout mainLayout;
    boolean isAuthenticated = false;
    /**
     * Incremented on every countdown tick and saved under PreferenceKey.counter; nothing here
     * resets it, so it keeps counting across restarted countdowns.
     */
    int tickCount=0;
    /**
     * Holds the most recently started countdown; onSmsCatch and onDestroy cancel it through this
     * field.
     */
    CountDownTimer countDownTimer;

    /**
     * Each call creates and starts a new timer with one-second ticks for the given number of
     * milliseconds and stores it in countDownTimer.
     */
    public void startCountdown(long timerDifference){
        countDownTimer=new CountDownTimer(timerDifference,1000) {

            // When the time runs out, the resend button is enabled again and recoloured from the
            // grey set on the first visit.
            public void onFinish() {
                resendButton.setEnabled(true);
                resendButton.setTextColor(getResources().getColor(R.color.primary_light));
                timerText.setText("00:00");
            }

            @Override
            public void onTick(long l) {
                tickCount++;
                SharedPrefsHelper.saveInt(tickCount, PreferenceKey.counter.toString(),PasswordScreen.this);
                // Splits the remaining milliseconds into whole minutes and leftover seconds. For
                // example, l=125000 gives 2 minutes and 125-120=5 seconds, shown as "2 min:5 sec".
                timerText.setText(""+String.format("%d min:%d sec",
                        TimeUnit.MILLISECONDS.toMinutes(l),
                        TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))
                ));
            }
        };
        countDownTimer.start();
    }
    @Override
    public void onSmsCatch(String text) {
        LoginInfo loginInfo= LoginInfoCache.getLoginInfo(this);
        System.out.println("Inside sms catch");
        String[] arrayText = AppUtils.splitMessage(text);
        loginInfo.setPassword(arrayText[0]);
        passwordField.setText("");
        passwordField.setText(arrayText[0]);
        timerText.setText("00:00");
        resendButton.setEnabled(true);
        resendButton.setTextColor(getResources().getColor(R.color.primary_light));
        //Storing the data onto preference.
        SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(loginInfo),PreferenceKey.LoginInfo.toString(),this);
        // The password has arrived, so the countdown and the SMS catcher are both stopped, and the
        // resend button is left enabled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dialogHelper.onStop();
    }

    /**
     * Opens the dialer with the given tel: URI, which only pre-fills the number. If no app handles
     * the intent, the exception is caught and a toast is shown instead.
     */
    public void dialNumber(String phaneNumber){
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(phaneNumber));
            startActivity(callIntent);
        } catch (Exception e) {
            Toast.makeText(PasswordScreen.this, "No application found to perform call operation.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Unless the SocialProfile preference equals the literal "a", back goes to MainMenu with a
        // cleared task; otherwise the normal back behaviour applies.
        if(!SharedPrefsHelper.getStringOrDefault(PasswordScreen.this,PreferenceKey.SocialProfile.toString()).equals("a")){
            Intent intent=new Intent(PasswordScreen.this,MainMenu.class);
            // NEW_TASK combined with CLEAR_TASK drops every existing activity of the task, so back
            // from MainMenu cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_screen);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rl);
        resendButton = (Button) findViewById(R.id.btn_resend);
        passwordField = (EditText) findViewById(R.id.edit_pass);
        timerText = (TextView) findViewById(R.id.et_timer);
        submitButton = (Button) findViewById(R.id.submit);
        callMeText = (TextView) findViewById(R.id.btn_callme);
        // The activity serves as both context and listener; the catcher only listens between the
        // onStart and onStop calls below.
        dialogHelper = new SmsVerifyCatcher(this, this);

        String loginInfoText = SharedPrefsHelper.getStringOrDefault(PasswordScreen.this, PreferenceKey.LoginInfo.toString());
        // This local value, not the loginInfo field, supplies the cell number, pin and password
        // read next.
        LoginInfo loginInfo = GsonHolder.getGson().fromJson(loginInfoText, LoginInfo.class);

        //Getting value from preference
        sendCount = SharedPrefsHelper.getInt2(PasswordScreen.this, PreferenceKey.count.toString());
        cellNumber = loginInfo.getCell_Number();
        pinCode = loginInfo.getPin_Code();
        password = loginInfo.getPassword();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked before the request is sent.
                if (passwordField.getText().toString().length() == 0) {
                    passwordField.setError("Password cannot be left blank.");
                } else {
                    try {
                        // Showing the loading dialog is wrapped so that a failure to show it does
                        // not block the request.
                        progressDialog = DialogUtils.showLoadingDialog(PasswordScreen.this);
                        progressDialog.show();
                    } catch (Exception e) {
                    }
                    TrackMeApi trackMeApi = ApiClient.createPrimaryService().create(TrackMeApi.class);
                    // Registers this device by sending the Firebase instance token with
                    // "|||Android" appended, together with the pin, the cell number and the typed
                    // password.
                    trackMeApi.saveDeviceToken(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                            pinCode, FirebaseInstanceId.getInstance().getToken() + "|||" + "Android", cellNumber,
                            passwordField.getText().toString()).enqueue(new Callback<InsertDeviceToken>() {
                        @Override
                        public void onResponse(Call<InsertDeviceToken> call, Response<InsertDeviceToken> response) {
                            // The dialog is dismissed first in both callbacks, whatever the
                            // outcome.
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            // Only HTTP 200 with result status "1" counts as success. Other
                            // statuses mean the server rejected the input, and other HTTP codes
                            // give a generic error.
                            if (response.code() == 200) {
                                if (response.body().getInDeviceTokenResult().getStatus().equals("1")) {
                                    // The cached LoginInfo is reloaded, its preference key
                                    // removed, and then rewritten below with the contact name and
                                    // email from the response.
                                    LoginInfo loginInfo=LoginInfoCache.getLoginInfo(PasswordScreen.this);
                                    SharedPrefsHelper.removeKey(PasswordScreen.this, PreferenceKey.LoginInfo.toString());
                                    loginInfo.setName(response.body().getInDeviceTokenResult().getPrimiryContactName());
                                    loginInfo.setEmail(response.body().getInDeviceTokenResult().getPrimiryContactEmail());
                                    isAuthenticated=true;
                                    // The IsAuthenticated flag is saved as true before leaving;
                                    // Set_Pin stores false whenever it requests a password.
                                    SharedPrefsHelper.saveBoolean(isAuthenticated,PreferenceKey.IsAuthenticated.toString(),PasswordScreen.this);
                                    SharedPrefsHelper.saveString(GsonHolder.getGson().toJson(loginInfo),PreferenceKey.LoginInfo.toString(),PasswordScreen.this);
                                    Intent intent = new Intent(PasswordScreen.this, MainMenu.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(PasswordScreen.this, "Please check your input values", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(PasswordScreen.this, "Error Occured", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<InsertDeviceToken> call, Throwable t) {
                            Toast.makeText(PasswordScreen.this, "Error Occured", Toast.LENGTH_SHORT).show();
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });

                }

            }

        });
        // Resend asks the server for a new SMS, using the same cell number and pin.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    progressDialog = DialogUtils.showLoadingDialog(PasswordScreen.this);
                    progressDialog.show();
                } catch (Exception e) {
                }
                TrackMeApi trackMeApi = ApiClient.createPrimaryService().create(TrackMeApi.class);
                trackMeApi.sendPassword(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD", cellNumber.toString(), pinCode).
                        enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                }
                                if (response.code() == 200) {
                                    try {
                                        // The body is read as a string and the SendPasswordResult
                                        // object is parsed from it. A malformed body throws, and
                                        // control falls through to the generic error toast after
                                        // the catch.
                                        JSONObject jsonObject = new JSONObject(response.body().string()).getJSONObject("SendPasswordResult");
                                        if (jsonObject.getString("Status").equals("1")) {
                                            Toast.makeText(PasswordScreen.this, "SMS sent", Toast.LENGTH_SHORT).show();
                                            // Restarts the full three-minute (180000 ms) wait and
                                            // saves the send time, so a reopened screen resumes
                                            // from it.
                                            startCountdown(180000);
                                            lastSentTime = AppUtils.getCurrentDateTime();
                                            SharedPrefsHelper.saveString(lastSentTime, PreferenceKey.currenttime.toString(), PasswordScreen.this);
                                            resendButton.setEnabled(false);

                                        } else {
                                            Toast.makeText(PasswordScreen.this, "Error Occured..", Toast.LENGTH_SHORT).show();
                                        }
                                        // Returning here skips the generic error toast below,
                                        // which only runs for non-200 codes or for a body that
                                        // failed to parse.
                                        return;
                                    } catch (JSONException | IOException e) {
                                    }

                                }
                                Toast.makeText(PasswordScreen.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                }
                                Toast.makeText(PasswordScreen.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                            }

                        });
            }
        });
        // First visit: the count is saved as 1, the send time is recorded, and the full three
        // minutes start with resend disabled and greyed.
        if (sendCount == 0) {
            sendCount++;
            SharedPrefsHelper.saveInt(sendCount, PreferenceKey.count.toString(), this);
            lastSentTime = AppUtils.getCurrentDateTime();
            SharedPrefsHelper.saveString(lastSentTime, PreferenceKey.currenttime.toString(), this);
            resendButton.setEnabled(false);
            startCountdown(180000);
            resendButton.setTextColor(getResources().getColor(R.color.md_grey_500));
        } else {
            // Returning visit: the time elapsed since the saved send time decides whether the wait
            // is over. For example, 60000 ms elapsed starts a countdown of 180000-60000=120000 ms,
            // while 200000 ms elapsed enables resend at once.
            currentTime = AppUtils.getCurrentDateTime();
            String savedTime = SharedPrefsHelper.getStringOrDefault(PasswordScreen.this, PreferenceKey.currenttime.toString());
            long timerDifference = AppUtils.parseTime(currentTime).getTime() - AppUtils.parseTime(savedTime).getTime();
            if (timerDifference >= 180000) {
                resendButton.setEnabled(true);
                resendButton.setTextColor(getResources().getColor(R.color.primary_light));
                timerText.setText("00:00");
            } else {
                startCountdown(180000-timerDifference);
                resendButton.setEnabled(false);
            }
        }

        // The stored LoginInfo is parsed into the field unless the preference equals the literal
        // "a".
        String socialInfo = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString());
        if (!socialInfo.equals("a")) {
            loginInfo = GsonHolder.getGson().fromJson(socialInfo.toString(), LoginInfo.class);
        }
        callMeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 6.0, CALL_PHONE is a runtime permission, so Dexter asks for it
                // before dialling; older versions grant it at install time, so the number is
                // dialled directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(PasswordScreen.this)
                            .withPermission(Manifest.permission.CALL_PHONE)
                            .withListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    dialNumber("tel:080000123");
                                }

                                @Override
                                public void onPermissionDenied(PermissionDeniedResponse response) {
                                    Snackbar.make(mainLayout, "Permission denied, We need permission for calling", Snackbar.LENGTH_LONG).show();

                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                    // Continuing the request without showing a rationale lets the
                                    // system permission prompt appear again.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    dialNumber("tel:111000123");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from updating views and preferences after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded to SmsVerifyCatcher so it can handle the permission requests it
        // made. An ArrayIndexOutOfBoundsException from it is caught so this callback does not
        // crash.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            dialogHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The catcher listens for SMS only while the activity is started; onSmsCatch also stops it
        // once a code has been caught.
        dialogHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dialogHelper.onStop();
        System.out.println("check OnStop Called.");
    }
}
