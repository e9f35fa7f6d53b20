/*
 * Part of the stand-in for the app's backend (see StandInServer): the handlers of the personal-tracker calls. The
 * trackers are the rows of "devices", each with the CellNo of the My Trakker customer who owns it.
 */
package com.dortavik.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class PersonalTrackerHandlers {

    /** The trackers of the customer with that cell number and PIN (TPL_pak/{usercellnumber}/{userpin}). */
    public static Object getDevices(Request request) {
        String cell = request.param("usercellnumber");
        boolean known = request.store.find("customers", "CellNo", cell, "Pin", request.param("userpin")) != null;
        JsonArray data = new JsonArray();
        for (JsonObject device : request.store.findAll("devices", "CellNo", cell)) {
            if (known) {
                JsonObject tracker = device.deepCopy();
                tracker.remove("CellNo");
                data.add(tracker);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("loginStatus", known ? "1" : "0");
        result.add("data", data);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject answer = new JsonObject();
        answer.add("GetAllPtDevicesResult", results);
        return answer;
    }
}
