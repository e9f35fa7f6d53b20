/*
 * Keeps the Firebase device token in step with the server. When Firebase reports a new token,
 * onTokenRefresh stores it locally under the device-token key. saveToken then sends it to the
 * backend for whichever sign-ins are stored: the customer login, the Track Me social profile, or
 * both.
 */
package com.dortavik.main.Services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.io.IOException;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";


    @Override
    public void onTokenRefresh() {
        // The token comes from the legacy instance-id API this service is notified by.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // Stored before any check or network call, so the newest token is kept even when no one is
        // signed in or sending fails.
        SharedPrefsHelper.saveString(refreshedToken,PreferenceKey.GoogleDeviceToken.toString(),getApplicationContext());

        saveToken(refreshedToken);
    }

    /**
     * Sends the refreshed token for whoever is signed in, with the calls their sign-in sent it with: the My
     * Trakker customer's saveDeviceToken (PasswordScreen) and the Track Me profile's saveSocialProfile
     * (AppUtils.registerUser). onTokenRefresh runs on a worker thread, so the calls are made on it.
     */
    private void saveToken(String token) {
        // When the user is not authenticated, the token stays only in local storage.
        if (!SharedPrefsHelper.getBoolean2(this, PreferenceKey.IsAuthenticated.toString())) return;
        String loginInfoText = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.LoginInfo.toString());
        String profileText = SharedPrefsHelper.getStringOrDefault(this, PreferenceKey.SocialProfile.toString());
        try {
            // A stored value other than "a" is parsed as JSON. The customer call sends the token
            // with "|||Android" appended, plus the pin code, cell number and password from the
            // saved login.
            if (!loginInfoText.equals("a")) {
                LoginInfo loginInfo = GsonHolder.getGson().fromJson(loginInfoText, LoginInfo.class);
                ApiClient.createPrimaryService().create(TrackMeApi.class).saveDeviceToken(AppUtils.getAuthToken(), "YOUR_API_USER", "YOUR_API_PASSWORD",
                        loginInfo.getPin_Code(), token + "|||" + "Android", loginInfo.getCell_Number(), loginInfo.getPassword()).execute();
            }
            // Only an IOException is caught, so if the customer call throws one, the social
            // profile call is skipped for this refresh.
            if (!profileText.equals("a")) {
                Common_SocialProfile socialProfile = GsonHolder.getGson().fromJson(profileText, Common_SocialProfile.class);
                socialProfile.setDeviceToken(token);
                ApiClient.createMediaService().create(TrackMeApi.class).saveSocialProfile(socialProfile).execute();
            }
        } catch (IOException e) {
            Log.d(TAG, "Token not sent: " + e.getMessage());
        }
    }


}
