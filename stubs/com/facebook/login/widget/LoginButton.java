// Stand-in for facebook-login's LoginButton (Facebook log-in is a sign-in service and is not rebuilt): a plain
// button whose click starts Facebook's log-in screen for a result (ACTION_LOG_IN, answered by the Facebook app, here
// by the host) with the app id and the read permissions asked for. The answer carries the user's EXTRA_ID,
// EXTRA_NAME, EXTRA_EMAIL and EXTRA_PICTURE (a URL), or EXTRA_ERROR; the CallbackManager hands it on.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    public static final String ACTION_LOG_IN = "com.facebook.platform.PLATFORM_ACTIVITY";
    public static final String EXTRA_APP_ID = "client_id";
    public static final String EXTRA_PERMISSIONS = "scope";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PICTURE = "picture";
    public static final String EXTRA_ERROR = "error";
    public static final int REQUEST_CODE = 0xface;

    private List<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> activity().startActivityForResult(new Intent(ACTION_LOG_IN)
                .putExtra(EXTRA_APP_ID, FacebookSdk.getApplicationId())
                .putExtra(EXTRA_PERMISSIONS, TextUtils.join(",", permissions)), REQUEST_CODE));
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
