/*
 * Reads the login info from preferences and parses it with Gson; the static field is reset first,
 * so nothing is kept between calls.
 */
package com.dortavik.main.json;

import android.content.Context;

import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

public class LoginInfoCache {
    private static LoginInfo cachedLoginInfo;

    public static LoginInfo getLoginInfo(Context context) {
        cachedLoginInfo = null;
        if (cachedLoginInfo == null) {
            String json = SharedPrefsHelper.getStringOrDefault(context, PreferenceKey.LoginInfo.toString());
            // A missing key gives a blank LoginInfo; malformed JSON makes Gson throw
            // JsonSyntaxException.
            cachedLoginInfo = json.equals("a") ? new LoginInfo() : GsonHolder.getGson().fromJson(json, LoginInfo.class);
        }
        return cachedLoginInfo;
    }
}
