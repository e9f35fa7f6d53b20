package com.dortavik.main.BroadCastRecievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * GPSService2 registers this for location provider changes. When the user turns location off while
 * Track Me shares it, the time is added to the StoredDatesOffAlert list in GPSService2's format and
 * the list is sent to the server.
 */
public class LocationProvidersReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            ArrayList<String> offDates = InternetConnectivityCheck.readDates(context);
            offDates.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            SharedPrefsHelper.saveStringValue(new Gson().toJson(offDates), PreferenceKey.StoredDatesOffAlert.toString(), context);
            InternetConnectivityCheck.sendStoredDates(context);
        }
    }
}
