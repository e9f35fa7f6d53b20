/*
 * Hands out Gson; clearing the field first makes every call construct a new instance.
 */
package com.dortavik.main.json;

import com.google.gson.Gson;

public class GsonHolder {
    private static Gson gson = new Gson();
    public static Gson getGson() {
        gson = null;
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }
}
