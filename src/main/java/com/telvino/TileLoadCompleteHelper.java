/*
 * Sends a single "load complete" GET request to the tile service the first time a map view
 * finishes while the map is in its created state. One shared instance carries the lifecycle state:
 * onCreate arms it, onViewComplete fires the request at most once, and onDestroy resets the flags
 * and drops the instance so the next getInstance starts fresh.
 */
package com.telvino;

import android.content.Context;

import com.telvino.sdk.constants.URLManager;
import com.telvino.sdk.utils.CommonUtils;
import com.telvino.sdk.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class TileLoadCompleteHelper {

    private MapLifeCycle mlc = MapLifeCycle.NONE;
    private static TileLoadCompleteHelper mInstance;
    /**
     * Set once the request has been enqueued, so later onViewComplete calls do nothing until
     * onDestroy.
     */
    private boolean madeLoadCompleteReq = false;

    static TileLoadCompleteHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TileLoadCompleteHelper();
        }
        return mInstance;
    }

    void onCreate() {
        mlc = MapLifeCycle.CREATE;
    }

    void onDestroy() {
        mlc = MapLifeCycle.NONE;
        madeLoadCompleteReq = false;
        mInstance = null;
    }

    void onViewComplete(Context context) {
        // Before onCreate, or after onDestroy, no request is sent.
        if (mlc == MapLifeCycle.CREATE) {
            if (!madeLoadCompleteReq) {
                makeLoadCompleteRequest(context);
                madeLoadCompleteReq = true;
            }
        }
    }

    private void makeLoadCompleteRequest(Context context) {
        // The API key and optional origin both come from the unwrapped context's meta tags; the
        // URL is the base URL followed by "/tile?apikey=<key>&loadComplete=true&v=1.0.0".
        String url = URLManager.getBaseUrl(context) + "/" + "tile?apikey=" + ConfigUtils.getAPIKeyFromMetaTag(CommonUtils.unwrap(context)) + "&loadComplete=true&v=1.0.0";

        OkHttpClient client = new OkHttpClient.Builder().build();

        Request.Builder builder = new Request.Builder();
        String origin = ConfigUtils.getOriginFromMetaTag(CommonUtils.unwrap(context), false);
        if (StringUtils.isValidString(origin)) {
            builder.addHeader("origin", origin);
        }

        Request request = builder.url(url).get().build();
        // The call is enqueued asynchronously, so this method returns before any reply arrives;
        // failures are only printed.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Nothing is read; the reply is only released
                response.close();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
        });
        madeLoadCompleteReq = true;
    }

    private enum MapLifeCycle {
        NONE,
        CREATE,
    }
}
