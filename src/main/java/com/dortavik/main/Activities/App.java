/*
 * Application subclass that installs MultiDex as soon as the base context attaches, then, on
 * creation, keeps the application context in a static field for global lookup and initializes
 * Intercom with this application.
 */
package com.dortavik.main.Activities;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import io.intercom.android.sdk.Intercom;

public class App extends Application {

    /**
     * Application context holder
     */
    private static Context appContext;

    /**
     * get application context
     * @return context of the application
     */
    public static Context getContext(){
        // Null until onCreate has run, so callers that run earlier get no context.
        return appContext;
    }

    @Override
    public void attachBaseContext(Context common) {
        super.attachBaseContext(common);
        try {
            // Runs here, before onCreate, so secondary dex classes load before any app code needs
            // them; failures are only printed.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static final String TAG = "App";


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
