// Stand-in for the Facebook SDK's FacebookSdk (facebook-core; Facebook log-in is a sign-in service and is not
// rebuilt): reads the app's Facebook app id from the manifest's com.facebook.sdk.ApplicationId meta-data, which the
// log-in request carries (see LoginButton).
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FacebookSdk {
    private static String applicationId;

    public static void sdkInitialize(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            applicationId = metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
