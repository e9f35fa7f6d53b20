package com.dortavik.main.Activities.MainMenuActivities.MyTrakker.VT;

import com.dortavik.standin.server.Store;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** For the vehicle-tracking tests (beside Screens): the seed arrangements and date-times they share. */
public final class VehicleTestData {

    private VehicleTestData() {
    }

    /** A date-time as the screens' pickers write it (month and day unpadded), some hours from now. */
    public static String hoursFromNow(int hours, String seconds) {
        return new SimpleDateFormat("yyyy-M-d HH:mm:", Locale.US).format(new Date(System.currentTimeMillis() + hours * 3600000L)) + seconds;
    }

    /** The vehicle's analytics add-on as paid: only test code sets this (the stand-in never answers paid). */
    public static void analyticsAddOnPaid(Store store) {
        store.find("vehicles", "RegNo", "LEA-1234").addProperty("HasVehicleAnalyticAddOn", "1");
    }

    /** Stores the seed's trip of LEA-1234 (05/01/2024 09:50 to 10:40) once more, on the same clock times yesterday. */
    public static void tripYesterday(Store store) {
        String yesterday = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 24 * 3600000L));
        for (JsonObject point : store.findAll("locations", "RegNo", "LEA-1234")) {
            JsonObject copy = point.deepCopy();
            copy.addProperty("AddOn", yesterday + point.get("AddOn").getAsString().substring(10));
            store.insert("locations", copy);
        }
    }
}
