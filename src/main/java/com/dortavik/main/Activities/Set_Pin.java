/*
 * Start screen for signing in. The user can enter a 4-character pin and an 11-character cell
 * number to request an SMS password, sign in through Google or Facebook, or move to LoginActivity
 * to use email. The pin request posts to the server and, when the result status is "1", opens
 * PasswordScreen and saves the credentials; any other status is shown in an alert. Google results
 * return through onActivityResult under request code 2, while other results go to the Facebook
 * callback manager, and both social paths end in AppUtils.registerUser. Intent extras choose
 * whether the form or the image layout is shown.
 */
package com.dortavik.main.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.dortavik.main.BroadCastRecievers.PrimaryReceiver;
import com.dortavik.main.BroadCastRecievers.SecondaryReceiver;
import com.dortavik.main.Models.FB.FbProfile;
import com.dortavik.main.R;
import com.dortavik.main.api.JsonCallback;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.enums.SocialLoginType;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.network.Endpoints;
import com.dortavik.main.storage.SharedPrefsHelper;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.Utils.FacebookProfileFetcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Set_Pin extends AppCompatActivity implements View.OnClickListener {
    EditText pinField,cellField;
    Button submitButton;
    MaterialDialog progressDialog;
    ImageView trackMeImage;
    LinearLayout trackMeImageLayout;
    TextView detailText,registerEmailText;
    ImageButton facebookButton, googleButton;
    LinearLayout setPinLayout;
    private LoginButton facebookLoginButton;
    private CallbackManager callbackManager;
    /**
     * Static, so it outlives this activity; onCreate rebuilds it with email scope on each
     * creation.
     */
    public static GoogleSignInClient googleSignInClient;
    PrimaryReceiver firstReceiver;
    SecondaryReceiver secondReceiver;
    /**
     * Set from the pin field when submit is pressed, and read again in the response callback when
     * the credentials are saved.
     */
    String pin=null;




    @Override
    protected void onStart() {
        super.onStart();




    }

    @Override
    protected void onStop() {
        System.out.println("OnStop Called");
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the exception is swallowed so onStop completes.
        try{
            //Unregistering the broadcast receivers.
            unregisterReceiver(secondReceiver);
            unregisterReceiver(firstReceiver);
        }catch (IllegalArgumentException e){}

    }



    /*****
     * Reads the signed-in Google account from the sign-in result
     * and passes the user specific data on for login.
     * *****/

    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        GoogleSignInAccount account = null;
        String imagePath="";
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which leads to
            // the toast below; otherwise the account data is passed on.
            account = completedTask.getResult(ApiException.class);
            // Accounts without a photo get a default picture path on the server host instead of a
            // null URL.
            if(account.getPhotoUrl()==null)imagePath=Endpoints.serverHost+"/APTrackMe/default/dummy-profile-pic.png";
            else
                imagePath=account.getPhotoUrl().toString();
            // The Google account id fills the id slot and GOOGLE is the login type; the last three
            // fields are empty.
            AppUtils.registerUser(this,account.getEmail(),account.getId(),account.getDisplayName(),imagePath, SocialLoginType.GOOGLE.toString(),"","","");
        } catch (ApiException e) {
           Toast.makeText(this, "Error occured", Toast.LENGTH_SHORT).show();
        }
    }


    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 2 is the value onActivityResult matches to route the result to
        // handleGoogleSignIn.
        startActivityForResult(signInIntent, 2);
    }

    @Override
    protected void onDestroy() {
        System.out.println("OnDestroy Called");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("Onpause Called");
    }

    /**************************** Life Cycle Event *****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before the layout is inflated, because the layout
        // contains a Facebook LoginButton.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.set_pin);
        // Hides the Intercom chat launcher on this screen.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);

        /*****
         * This block of code is used to setup the
         * Google Signin SDK. This method authenticates the google
         * and gives us all the user specific data
         * *****/

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googleButton = (ImageButton) findViewById(R.id.btn_google);
        detailText=(TextView)findViewById(R.id.sp_tv_detail);
        facebookButton = (ImageButton) findViewById(R.id.btn_fb);
        setPinLayout=(LinearLayout)findViewById(R.id.ll_set);
        pinField = (EditText) findViewById(R.id.edit_pin);
        cellField=(EditText)findViewById(R.id.edit_cell);
        trackMeImage=(ImageView)findViewById(R.id.track_me_image);
        trackMeImageLayout=(LinearLayout)findViewById(R.id.track_me_image_layout);
        registerEmailText=(TextView)findViewById(R.id.tv_register_with_email);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // Receives the Facebook login results that onActivityResult forwards to it.
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        Bundle extras = getIntent().getExtras();
        // Without extras, both layouts keep their XML visibility. With extras, a true
        // TrakkerCustomer flag hides the form and shows the image layout, while false shows the
        // form and hides both the image layout and the footer.
        if (extras != null) {
            ImageView trakkerImageLogo=(ImageView)findViewById(R.id.logo);
            LinearLayout footer=(LinearLayout)findViewById(R.id.setpin_footer);
            LinearLayout linearLayout=(LinearLayout)findViewById(R.id.layout_form);
            if (extras.getBoolean(PreferenceKey.TrakkerCustomer.toString())) {
                linearLayout.setVisibility(View.GONE);
                trackMeImageLayout.setVisibility(View.VISIBLE);
            }else{
                linearLayout.setVisibility(View.VISIBLE);
                trackMeImageLayout.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
            }
        }


        submitButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        // Profile, email and birthday permissions are requested when the LoginButton starts a
        // login.
        facebookLoginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_birthday"));
        googleButton.setOnClickListener(this);
        registerEmailText.setOnClickListener(this);
    }

    public String getPin() {
        // Returns the raw text; the caller checks its length.
        return pinField.getText().toString();
    }
    /***************** End of Life Cycle Event ******************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Code 2 comes from startGoogleSignIn. Any other code is passed to the Facebook
        // CallbackManager so that the registered FacebookCallback fires.
        if(requestCode==2){

            handleGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
        }else{
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fb:
                // The custom button triggers the Facebook LoginButton. A callback is registered on
                // each click and is in place before the login result reaches callbackManager in
                // onActivityResult.
                facebookLoginButton.performClick();
                facebookLoginButton.registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        FacebookProfileFetcher facebookProfileFetcher = new FacebookProfileFetcher();
                        // After login, the profile is fetched with the access token; a null result
                        // means the fetch failed.
                        facebookProfileFetcher.fetchProfile(loginResult.getAccessToken(), Set_Pin.this, new JsonCallback() {
                            @Override
                            public void onJsonResult(JSONObject jsonResult) {
                                if(jsonResult==null){
                                    Toast.makeText(Set_Pin.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                                }else {
                                    FbProfile fbProfile= new Gson().fromJson(jsonResult.toString(),FbProfile.class);
                                    // The Facebook id fills the id slot, the picture URL comes
                                    // from the nested picture data, and the login type is FB.
                                    AppUtils.registerUser(Set_Pin.this,fbProfile.getEmail(),fbProfile.getId(),fbProfile.getName(),fbProfile.getPicture().getData().getUrl(), SocialLoginType.FB.toString(),"","","");
                                }
                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(Set_Pin.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(Set_Pin.this, "Error Occured.", Toast.LENGTH_SHORT).show();
                    }
                });

                break;
            case R.id.btn_google:
                startGoogleSignIn();
                break;
            case R.id.submit_btn:
                pin=getPin();
                // Lengths are counted in characters, not digits. A pin "1234" with an 11-character
                // cell number passes, while a 3-character pin or a 10-character cell number shows
                // the snackbar.
                if (pin.length() == 4 &&cellField.getText().toString().length()==11) {

                    try{
                        progressDialog = DialogUtils.showLoadingDialog(Set_Pin.this);
                    }catch (Exception e){}

                    // The loading dialog is shown only while the window has focus.
                    if (this.hasWindowFocus()) {
                        progressDialog.show();
                    }
                    /********** Implementing Retrofit Now ***********/
                    TrackMeApi trackMeApi=ApiClient.createPrimaryService().create(TrackMeApi.class);
                    // Asks the server to send an SMS password for this cell number and pin; HTTP
                    // 200 with SendPasswordResult.Status "1" is the only success.
                    trackMeApi.sendPassword(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",cellField.getText().toString(), pin).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                           try {
                               progressDialog.dismiss();
                           }catch (Exception e){}
                            if (response.code() == 200) {
                                try {
                                    JSONObject jsonObject=new JSONObject(response.body().string());
                                    JSONObject resultObject=jsonObject.getJSONObject("SendPasswordResult");
                                    String status=resultObject.getString("Status");
                                    if(status.equals("1")){
                                        Toast.makeText(Set_Pin.this, "SMS sent", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Set_Pin.this, PasswordScreen.class);
                                        startActivity(intent);
                                        // The pin and cell number are stored through
                                        // AppUtils.saveCredentials once the server has accepted
                                        // them.
                                        AppUtils.saveCredentials(Set_Pin.this,pin,cellField.getText().toString());
                                    }else {
                                        // For any other status, the server's Message is shown in
                                        // an alert, but only while the window has focus.
                                        MaterialDialog.Builder builder=DialogUtils.buildMessageDialog(Set_Pin.this,"Alert",resultObject.getString("Message"),"OK");
                                        if(hasWindowFocus()){
                                            builder.show();
                                        }
                                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                if(hasWindowFocus()){
                                                    dialog.show();
                                                }
                                            }
                                        });
                                    }
                                    //Not being authenticated
                                    SharedPrefsHelper.saveBoolean(false,PreferenceKey.IsAuthenticated.toString(),Set_Pin.this);
                                    // Returning skips the generic error below, which is reached
                                    // only by parse failures and non-200 codes.
                                    return;
                                } catch (JSONException | IOException e) {
                                }
                            }
                            Toast.makeText(Set_Pin.this, "Error Occured.", Toast.LENGTH_SHORT).show();

                            //Not being authenticated
                            SharedPrefsHelper.saveBoolean(false,PreferenceKey.IsAuthenticated.toString(),Set_Pin.this);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            try{
                            progressDialog.dismiss();}
                            catch (Exception e){}
                        // A network failure shows the error_internet string rather than the
                        // generic message.
                        Toast.makeText(Set_Pin.this, Set_Pin.this.getResources().getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
                        }
                    });


                }else{
                    // Shown for an invalid pin or cell length; its Setting action opens this app's
                    // system details page.
                    final Snackbar snackbar=Snackbar.make(setPinLayout,"Please enter valid Cell Number / Pincode",Snackbar.LENGTH_LONG);
                    snackbar.show();
                    snackbar.setActionTextColor(-1);
                    snackbar.setAction("Setting", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent();
                            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(i);
                        }
                    });
                }
                break;
            case R.id.tv_register_with_email:
                // LoginActivity opens on top of this screen, which stays on the back stack, so
                // back returns here.
                Intent i=new Intent(Set_Pin.this,LoginActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }


}
