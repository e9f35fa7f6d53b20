package com.dortavik.main.Services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";


    /**
     * Stores each refreshed token under GoogleDeviceToken, so the latest one is what later reads
     * see.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        SharedPrefsHelper.saveString(refreshedToken,PreferenceKey.GoogleDeviceToken.toString(),getApplicationContext());

        saveToken(refreshedToken);
    }

    private void saveToken(String token) {
    }


}
