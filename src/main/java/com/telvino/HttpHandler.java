package com.telvino;

import android.content.Context;
import android.util.Log;

import com.telvino.sdk.constants.URLManager;
import com.telvino.sdk.utils.CommonUtils;
import com.telvino.sdk.utils.ConnectionUtils;
import com.telvino.sdk.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http Manager for networking.
 */
public class HttpHandler {
    public OkHttpClient okClient;

    /**
     * Set once from the first valid key passed to onRequest and reused afterwards; keys passed
     * later are ignored.
     */
    private String apiKeyParam;

    private static final String URL_IDENTFR_COMPOSITE = "composite";
    private static final String URL_IDENTFR_BUILDINGS = "buildings";
    private static final String URL_IDENTFR_POIS = "pois";
    private static final String URL_IDENTFR_TRAFFIC = "traffic";

    private enum RequestType {
        NONE,
        MAP_COMPOSITE,
        MAP_BUILDINGS,
        MAP_POIS,
        MAP_TRAFFIC
    }


    /**
     * Passes no cache directory and size 0, so the client is built without a response cache.
     */
    HttpHandler() {
        this(null, 0);
    }

    /**
     * Constructor
     *
     * @param cacheDir  cache directory
     * @param cacheSize cache size
     */
    private HttpHandler(File cacheDir, long cacheSize) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (cacheDir != null && cacheSize > 0) {
            builder.cache(new Cache(cacheDir, cacheSize));
        }
        okClient = builder.build();
    }

    /**
     * Checks run in order and the first substring found wins, so a URL holding both "composite"
     * and "pois" counts as MAP_COMPOSITE.
     */
    private RequestType getRequestType(String requestUrl) {
        if (requestUrl.contains(URL_IDENTFR_COMPOSITE)) {
            return RequestType.MAP_COMPOSITE;
        } else if (requestUrl.contains(URL_IDENTFR_BUILDINGS)) {
            return RequestType.MAP_BUILDINGS;
        } else if (requestUrl.contains(URL_IDENTFR_POIS)) {
            return RequestType.MAP_POIS;
        } else if (requestUrl.contains(URL_IDENTFR_TRAFFIC)) {
            return RequestType.MAP_TRAFFIC;
        }
        return RequestType.NONE;
    }

    private String getRequestUrl(Context context, RequestType requestType,
                                 String originalRequestUrl) {
        if (requestType.equals(RequestType.MAP_COMPOSITE) || requestType
                .equals(RequestType.MAP_BUILDINGS)
                || requestType.equals(RequestType.MAP_POIS) || requestType
                .equals(RequestType.MAP_TRAFFIC)) {
            return originalRequestUrl
                    .replace("http://baseurl", URLManager.getBaseUrl(context));
        }
        return originalRequestUrl;
    }

    /**
     * Method to check whether a end point is down or not
     * if it is down then try calling secondary end point
     *
     * @param context - Context of the view
     */
    public void executeFallbackMechanism(final Context context) {
        final Request request = new Request.Builder()
                .url(URLManager.getUrlHaproxyStatus(context))
                .get()
                .addHeader("cache-control", "no-cache")
                .build();

        okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure while BASE_URL_CONSTANT is 0, it asks for index 1 and probes again;
                // otherwise it asks for index 0 and logs that the servers are down.
                if (URLManager.BASE_URL_CONSTANT == 0) {
                    URLManager.getInstance().updateBaseUrl(1);
                    executeFallbackMechanism(context);
                } else {
                    URLManager.getInstance().updateBaseUrl(0);
                    Log.e("MapsSdk", "Service not available. Servers are currently down");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                // A successful response passes back the same index that was read, and the response
                // is closed to release its connection.
                if (URLManager.BASE_URL_CONSTANT == 0) {
                    URLManager.getInstance().updateBaseUrl(0);
                } else {
                    URLManager.getInstance().updateBaseUrl(1);
                }
                response.close();
            }
        });
    }

    /**
     * Cancel execution of the URL received.
     *
     * @param requestURL - Tile URL
     */
    public void onCancel(String requestURL) {
        // Both running and queued calls are searched, and every call whose full URL string equals
        // requestURL exactly is cancelled.
        for (Call call : okClient.dispatcher().runningCalls()) {
            if (call.request().url().toString().equals(requestURL)) {
                call.cancel();
            }
        }
        for (Call call : okClient.dispatcher().queuedCalls()) {
            if (call.request().url().toString().equals(requestURL)) {
                call.cancel();
            }
        }
    }

    /**
     * Submit a request to the given tile URL.
     *
     * @param context           - App context
     * @param requestURL        - Tile URL
     * @param apiKey            - APIKey for maps sdk
     * @param requestorCallBack - Request callback
     * @return boolean values
     */
    public boolean onRequest(Context context, String requestURL, String apiKey,
                             Callback requestorCallBack) {
        if (!ConnectionUtils.isInternetConnectionAvailable(context, false)) {
            Log.e("MapsSdk", "Internet not connected");
            return false;
        }
        // The key parameter starts with "&", so the incoming URL is expected to carry a query
        // string already.
        if (apiKeyParam == null && StringUtils.isValidString(apiKey)) {
            apiKeyParam = "&apikey=" + apiKey;
        }
        RequestType requestType = getRequestType(requestURL);
        String requestString = getRequestUrl(context, requestType, requestURL);
        if (apiKeyParam != null) {
            requestString += apiKeyParam;
        }
        // Steps run in this order: base URL swap, then the cached key, then the version; for
        // example "...pois?zoom=12" with key K ends in "&apikey=K&v=1.0.0".
        String versionNo = "&v=" + "1.0.0";
        requestString += versionNo;
        Request.Builder requestBuilder = new Request.Builder();
        // Passing false keeps a missing origin from being logged; the header is added only when a
        // valid origin is found.
        String origin = ConfigUtils.getOriginFromMetaTag(CommonUtils.unwrap(context), false);
        if (StringUtils.isValidString(origin)) {
            requestBuilder.addHeader("origin", origin);
        }
        Request request = requestBuilder
                .url(requestString)
                .get()
                .build();

        // The call runs asynchronously and its result reaches requestorCallBack; true means only
        // that the request was enqueued, while false is returned solely when no connection is
        // available.
        okClient.newCall(request).enqueue(requestorCallBack);
        return true;
    }

}
