/*
 * Reads string values from the app's manifest meta-data: the API key and an optional origin, each
 * under a key name taken from string resources. Both methods load the application's meta-data
 * bundle, look up one entry and return it, or return null (after a log, when one is asked for) if
 * the bundle, the entry or the package lookup fails.
 */
package com.telvino;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.telvino.sdk.utils.StringUtils;

/**
 * Utility class fetching details from the application's manifest meta-data
 */
class ConfigUtils {

    /**
     * Method to fetch API Key from the application's manifest meta-data
     *
     * @param context- context
     * @return String - String representing API KEY
     */
    static String getAPIKeyFromMetaTag(Context context) {
        try {
            // PackageManager.GET_META_DATA is what makes metaData filled in; without it the bundle
            // is null and the call would end in the error branch.
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                Log.e("MapsSdk", context.getString(R.string.error_message_invalid_apikey));
                return null;
            }
            String apiKey = bundle.getString(context.getString(R.string.metadata_name_api_key));
            // A missing key makes getString return null, and that case is handled here together
            // with any value isValidString rejects.
            if (!StringUtils.isValidString(apiKey)) {
                Log.e("MapsSdk", context.getString(R.string.error_message_invalid_apikey));
                return null;
            }
            return apiKey;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Log.e("MapsSdk", context.getString(R.string.error_message_invalid_apikey));
            return null;
        }
    }

    /**
     * Method to fetch Origin value from the application's manifest meta-data
     *
     * @param context- context
     * @return String - String representing Origin
     */
    static String getOriginFromMetaTag(Context context, boolean isRequired) {
        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                // isRequired only decides whether a missing origin is logged; the return value is
                // the same either way, and HttpHandler passes false so an absent origin stays
                // silent.
                if (isRequired) {
                    Log.e("MapsSdk", context.getString(R.string.error_message_invalid_origin));
                }
                return null;
            }
            String origin = bundle.getString(context.getString(R.string.metadata_name_origin));
            if (!StringUtils.isValidString(origin)) {
                if (isRequired) {
                    Log.e("MapsSdk", context.getString(R.string.error_message_invalid_origin));
                }
                return null;
            }
            return origin;
        } catch (PackageManager.NameNotFoundException e) {
            if (isRequired) {
                Log.e("MapsSdk", context.getString(R.string.error_message_invalid_origin));
            }
            return null;
        } catch (NullPointerException e) {
            if (isRequired) {
                Log.e("MapsSdk", context.getString(R.string.error_message_invalid_origin));
            }
            return null;
        }
    }
}
