/*
 * Reads the stored login-info JSON and parses it into a LoginInfo with a new Gson on each call.
 * Nothing is cached, and a stored value that is not valid JSON for LoginInfo makes Gson throw.
 */
package com.dortavik.main.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.dortavik.main.Models.LoginInfo;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.storage.SharedPrefsHelper;

public class LoginInfoLoader {
    public static LoginInfo getLoginInfo(Context context) {
        String loginInfoJson = SharedPrefsHelper.getStringOrDefault(context,
                PreferenceKey.LoginInfo.toString());
        LoginInfo loginInfo = new Gson().fromJson(loginInfoJson, LoginInfo.class);
        return loginInfo;
    }
}
