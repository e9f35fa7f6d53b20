package com.dortavik.main.BroadCastRecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.ProfileCache;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * GPSService2 registers this for connectivity changes. The times at which the service could not
 * tell the server that location went off are kept under StoredDatesOffAlert; once the device is
 * online again each is sent with getTimedData, and every one the server accepts is dropped.
 */
public class InternetConnectivityCheck extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            sendStoredDates(context);
        }
    }

    /**
     * Sends every stored time. Nothing is sent without a Track Me profile or stored times.
     */
    public static void sendStoredDates(final Context context) {
        Common_SocialProfile profile = ProfileCache.getProfile(context);
        ArrayList<String> offDates = readDates(context);
        if (profile == null || offDates.isEmpty())
            return;
        TrackMeApi service = ApiClient.createTertiaryService().create(TrackMeApi.class);
        String encodedTrackId = AppUtils.encodeTrackId(profile.getTrackId().replace("-", ""));
        for (final String offDate : offDates) {
            service.getTimedData(encodedTrackId, profile.getID(), offDate).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        ArrayList<String> remaining = readDates(context);
                        remaining.remove(offDate);
                        SharedPrefsHelper.saveStringValue(new Gson().toJson(remaining), PreferenceKey.StoredDatesOffAlert.toString(), context);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Kept for the next time the device comes online.
                }
            });
        }
    }

    static ArrayList<String> readDates(Context context) {
        String stored = SharedPrefsHelper.getStringOrNull(context, PreferenceKey.StoredDatesOffAlert.toString());
        ArrayList<String> offDates = new Gson().fromJson(stored, new TypeToken<ArrayList<String>>() {
        }.getType());
        return offDates == null ? new ArrayList<String>() : offDates;
    }
}
