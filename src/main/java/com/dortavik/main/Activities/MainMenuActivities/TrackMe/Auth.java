/*
 * Collects a phone number with its country calling code, checks with the backend that the number
 * may be used, then starts Firebase phone verification and moves on to Auth_pin. The country and
 * code come back from Country_list through onActivityResult. The send button trims a leading zero
 * and calls checkNumber, and a status "1" reply leads to sendVerificationCode. The Firebase
 * callbacks built in onCreate then store either a verification id or a ready credential, in static
 * fields and shared preferences, before starting Auth_pin. callbacks is assigned during onCreate,
 * so it exists before any click can reach verifyPhoneNumber.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.TimeUnit;

public class Auth extends AppCompatActivity {
    /**
     * Built at the end of onCreate and passed to Firebase by sendVerificationCode.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    EditText numberField, codeField, countryField, plusField;

    ProgressDialog progressDialog;

    Button sendButton;

    /**
     * Set in onCodeSent from the id Firebase returns. The same value is also saved under num_pin,
     * and Auth_pin reads it from there.
     */
    public static String verificationId;

    /**
     * Set in onVerificationCompleted, when the number is verified without a code to type. Auth_pin
     * signs in with it.
     */
    public static PhoneAuthCredential credential;

    /**
     * Builds "+" + code + number with at most one leading zero dropped, so code "44" and number
     * "07911" give "+447911". The number is saved under temp_mob_num, and Auth_pin later writes it
     * to the profile. The progress dialog stays open until one of the callbacks closes it.
     */
    public void sendVerificationCode() {
        try {
            // If the dialog cannot be shown, the error is swallowed and verification still goes
            // ahead.
            progressDialog = AppUtils.showProgressDialog(this,progressDialog);
        }catch (Exception e){

        }

        String phone = "+"+codeField.getText().toString()+numberField.getText().toString().replaceFirst("^0", "");
        SharedPrefsHelper.saveString(phone,PreferenceKey.temp_mob_num.toString(),this);

        // Firebase waits up to 60 seconds for auto-retrieval and reports the outcome through
        // callbacks, bound to this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                callbacks);        // OnVerificationStateChangedCallbacks
    }

    /**
     * Expects the number with its leading zero already removed by the send click, and prefixes "+"
     * and the selected code before asking the backend.
     */
    public void checkNumber(String number){

        try {
            progressDialog = AppUtils.showProgressDialog(this, progressDialog);
        } catch (Exception e) {

        }
        String formattedNumber = "+"+codeField.getText().toString()+number;

       ApiClient.createTertiaryService().create(TrackMeApi.class).checkNumber(formattedNumber).enqueue(new Callback<CommonResponse>() {
           @Override
           public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
               try {
                   AppUtils.dismissProgressDialog(progressDialog);
               }catch (Exception e){}

               if(response.code()==200){

                   // Only HTTP 200 with status "1" starts SMS verification. Any other status shows
                   // the backend's own message.
                   if(response.body().getStatus().equals("1"))
                    sendVerificationCode();
                   else
                       Toast.makeText(Auth.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();

               }else {
                   // Any non-200 HTTP code ends here without starting verification.
                   Toast.makeText(Auth.this,"Couldn't locate API",Toast.LENGTH_SHORT).show();
               }
           }

           @Override
           public void onFailure(Call<CommonResponse> call, Throwable t) {
            try{
                AppUtils.dismissProgressDialog(progressDialog);
            }catch (Exception e){}

            Toast.makeText(Auth.this,"Cannot complete request",Toast.LENGTH_SHORT).show();
           }
       });
    }

    /**
     * Only clears the Location preference. onCreate calls it, so every visit to this screen starts
     * without a stored location.
     */
    public void requestLocationAccess(){
        SharedPrefsHelper.removeKey(this,PreferenceKey.Location.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the country picker launch. A cancelled pick leaves both fields as
        // they were.
        if(requestCode==1 && resultCode==RESULT_OK){

            String country = data.getStringExtra("country");

            String plus = data.getStringExtra("code");


            countryField.setText(country);
            codeField.setText(plus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);


        requestLocationAccess();

        numberField = (EditText)findViewById(R.id.et_number);
        codeField = (EditText)findViewById(R.id.et_code);
        plusField = (EditText)findViewById(R.id.et_plus);
        countryField = (EditText)findViewById(R.id.et_country);
        sendButton = (Button)findViewById(R.id.btn_send_sms);

        // TYPE_NULL keeps the keyboard away, so these three fields change only through
        // Country_list.
        plusField.setInputType(InputType.TYPE_NULL);
        codeField.setInputType(InputType.TYPE_NULL);
        countryField.setInputType(InputType.TYPE_NULL);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_auth);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Authentication");

        AppUtils.setupPhoneIcon(findViewById(R.id.ic_phone),this);

        countryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Auth.this, Country_list.class);
                startActivityForResult(intent,1

                );

            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepts seven or more characters; the non-zero test is already covered by the
                // second check.
                if(numberField.getText().length()!=0 && numberField.getText().length()>=7) {

                    String phone = numberField.getText().toString();

                    // Drops one leading zero, for example "0712345678" becomes "712345678".
                    if(phone.charAt(0)=='0') phone = phone.substring(1,numberField.getText().length());

                    checkNumber(phone);
                }

                else
                    Toast.makeText(Auth.this,"Please enter correct number with country code",Toast.LENGTH_SHORT).show();
            }
        });

        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception e) {

                }

                // Auth_pin finds this credential in onCreate, signs in with it and sets it back to
                // null.
                credential = phoneAuthCredential;
                startActivity(new Intent(Auth.this, Auth_pin.class));
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception c) {

                }

                Toast.makeText(Auth.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(s, token);

                try {
                    AppUtils.dismissProgressDialog(progressDialog);
                } catch (Exception e) {

                }

                verificationId = s;

                Toast.makeText(Auth.this, "Verification code sent on the entered mobile cell number", Toast.LENGTH_SHORT).show();
                // Marks the first auth step done once a code has been sent.
                SharedPrefsHelper.saveBoolean(true, PreferenceKey.auth1.toString(), Auth.this);


                    Intent intent = new Intent(Auth.this, Auth_pin.class);

                    // Persisted because Auth_pin reads the id from preferences, not from the
                    // static field.
                    SharedPrefsHelper.saveString(verificationId, PreferenceKey.num_pin.toString(), Auth.this);

                    startActivity(intent);


            }
        };
       }


}
