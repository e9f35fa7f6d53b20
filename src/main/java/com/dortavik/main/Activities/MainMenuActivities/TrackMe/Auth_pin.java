/*
 * Reads the stored social profile, the pending phone number and the verification id from shared
 * preferences in onCreate, then waits for verify. Both sign-in paths meet in signInWithCredential,
 * and a successful sign-in calls updateProfile. Only a backend status "1" sets the auth2 flag,
 * stores the updated profile JSON and opens TrackMe_Home. The progress dialog opened by verify or
 * updateProfile is closed inside the matching callback.
 */
package com.dortavik.main.Activities.MainMenuActivities.TrackMe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verification-code screen. Signs in to Firebase with the stored verification id and the typed
 * code, or with Auth's credential when the number was verified without one. On success, it writes
 * the phone number from temp_mob_num to the backend profile.
 */
public class Auth_pin extends AppCompatActivity {

    EditText otpField;
    TextView changeNumberLink;
    /**
     * pin holds the Firebase verification id from num_pin, not the code the user types.
     */
    String userId,pin;
    ProgressDialog progressDialog;
    Common_SocialProfile socialProfile;
    FirebaseAuth firebaseAuth;

    /**
     * The number Auth saved under temp_mob_num, already in "+code+number" form.
     */
    String phoneNumber;
    /**
     * Pairs the verification id with the typed code into a credential, so both sign-in paths share
     * one completion handler.
     */
    private void signInWithCode(String verificationId, String code) {

        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    //Code to update profile

    public void updateProfile(){

        try {
            progressDialog = AppUtils.showProgressDialog(this,progressDialog);
        }catch (Exception e){}

        // Dashes are stripped before encoding, so "AB-12-CD" is sent as the encoded form of
        // "AB12CD".
        String trackNumber = socialProfile.getTrackId().replace("-","");

        // Sends the encoded track id, the profile ID and the new number to updateNumber.
        ApiClient.createMediaService().create(TrackMeApi.class).updateNumber(AppUtils.encodeTrackId(trackNumber),socialProfile.getID(),phoneNumber).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try{
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){}

                if(response.code()==200){
                    // On status "1" the local profile gets the new cell number and is stored again
                    // as JSON, so later screens read the updated number.
                    if(response.body().getStatus().equals("1")){
                        Toast.makeText(Auth_pin.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        SharedPrefsHelper.saveBoolean(true,PreferenceKey.auth2.toString(),Auth_pin.this);

                        socialProfile.setCellNumber(phoneNumber);

                        SharedPrefsHelper.saveString(new Gson().toJson(socialProfile),PreferenceKey.SocialProfile.toString(),Auth_pin.this);

                        Intent intent = new Intent(Auth_pin.this,TrackMe_Home.class);
                        startActivity(intent);
                    }else {
                        Toast.makeText(Auth_pin.this,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(Auth_pin.this,"Could't locate API",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                try{
                    AppUtils.dismissProgressDialog(progressDialog);
                }catch (Exception e){}
                Toast.makeText(Auth_pin.this,"Cannot update at this time",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The listener is bound to this activity. Success goes on to updateProfile, and every failure,
     * whatever its cause, shows "Wrong pin".
     */
    public void signInWithCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        AppUtils.dismissProgressDialog(progressDialog);

                        if (task.isSuccessful()) {

                            Toast.makeText(Auth_pin.this,"Successfully signed in",Toast.LENGTH_SHORT).show();

                            //Update Profile
                            updateProfile();
                        } else {
                           Toast.makeText(Auth_pin.this,"Wrong pin",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_pin);

        // The profile JSON under SocialProfile must be present, because getID is called on the
        // result straight after parsing.
        socialProfile = new Gson().fromJson(SharedPrefsHelper.getStringOrDefault(this,PreferenceKey.SocialProfile.toString()),Common_SocialProfile.class);

        phoneNumber = SharedPrefsHelper.getStringOrDefault(this,PreferenceKey.temp_mob_num.toString());
        userId = socialProfile.getID();


        otpField = (EditText)findViewById(R.id.et_otp);
        changeNumberLink = (TextView)findViewById(R.id.tv_changeNum);

        // Opens a fresh Auth screen so the user can enter a different number.
        changeNumberLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Auth_pin.this,Auth.class);
                startActivity(intent);
            }
        });

        pin = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.num_pin.toString());

        firebaseAuth = FirebaseAuth.getInstance();

        // A number that Auth saw verified without a code signs in at once with its credential.
        if (Auth.credential != null) {
            signInWithCredential(Auth.credential);
            // Cleared after use so that re-creating this screen does not sign in again with the
            // same credential.
            Auth.credential = null;
        }
   }


    /**
     * Takes a View, the form used by layout onClick handlers. An empty code is rejected before any
     * dialog is shown.
     */
    public void verify(View view){

        if(otpField.getText().length()==0){
            Toast.makeText(this,"Please enter a valid verification code",Toast.LENGTH_LONG).show();
            return;
        }

         progressDialog  = AppUtils.showProgressDialog(this,progressDialog);

        String code = otpField.getText().toString();
        // Uses the verification id read in onCreate together with the typed code.
        signInWithCode(pin,code);
    }
}
