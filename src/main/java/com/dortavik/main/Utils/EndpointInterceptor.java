/*
 * Rewrites the URL of each outgoing OkHttp request before it is sent. The URL is split at the
 * first known service marker into a domain part and an endpoint part. The endpoint name goes
 * through AppUtils.mapEndpoint, and the query string is kept. A "TPL_pak/" suffix can fill a "{"
 * placeholder in the mapped name. If any step throws, the unmodified request is sent instead.
 */
package com.dortavik.main.Utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EndpointInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.e("EndpointInterceptor_", "intercept");

        Request mReq = null;
        try {
            Request mReq_old = chain.request();

            String urlString = mReq_old.url().toString();

            String domainName = null;
            String serviceNameToCheck = null;
            String preEndPoint = null;
            String postEndPoint = null;
            String[] pakParts = null;

                Log.e("EndpointInterceptor", urlString);

                // Markers are tried in this order, so a URL holding both "Service1.svc/" and
                // "api/" is split at "Service1.svc/".
                if (urlString.contains("Service1.svc/")) {
                    domainName = urlString.split("Service1.svc/")[0];
                    preEndPoint = urlString.split("Service1.svc/")[1];
                    serviceNameToCheck = "Service1.svc/";
                } else if (urlString.contains("api/")) {
                    domainName = urlString.split("api/")[0];
                    preEndPoint = urlString.split("api/")[1];
                    serviceNameToCheck = "api/";
                } else if (urlString.contains("Services.svc/")) {
                    domainName = urlString.split("Services.svc/")[0];
                    preEndPoint = urlString.split("Services.svc/")[1];
                    serviceNameToCheck = "Services.svc/";
                } else if (urlString.contains("webapp/")) {
                    domainName = urlString.split("webapp/")[0];
                    preEndPoint = urlString.split("webapp/")[1];
                    serviceNameToCheck = "webapp/";
                } else if (urlString.contains("webgps/")) {
                    domainName = urlString.split("webgps/")[0];
                    preEndPoint = urlString.split("webgps/")[1];
                    serviceNameToCheck = "webgps/";
                }

                // For "X/TPL_pak/123", pakParts is ["X/", "123"] and only "X/" is mapped. Any
                // query string in this form is not split off separately.
                if (preEndPoint.contains("TPL_pak")) {
                    pakParts = preEndPoint.split("TPL_pak/");
                    preEndPoint = AppUtils.mapEndpoint(pakParts[0]);
                } else {
                    // For "Foo?x=1", only "Foo" is mapped and "?x=1" is appended back unchanged.
                    if (preEndPoint.contains("?")) {
                        String[] parts = preEndPoint.split("\\?");
                        preEndPoint = parts[0];
                        postEndPoint = parts[1];
                        preEndPoint = AppUtils.mapEndpoint(preEndPoint) + "?" + postEndPoint;
                    } else {
                        preEndPoint = AppUtils.mapEndpoint(preEndPoint);
                    }
                }

                // A placeholder in the mapped endpoint is replaced by the part after "TPL_pak/"
                if (preEndPoint.contains("{")) {
                    // If the mapped name were "A/{id}", the result would be "A/" + "123". A "{"
                    // without a "TPL_pak/" part leaves pakParts null, and the catch sends the
                    // original request.
                    String[] parts = preEndPoint.split("\\{");
                    preEndPoint = parts[0];
                    preEndPoint = preEndPoint + pakParts[1];
                }


            Log.e("EndpointInterceptor_", preEndPoint);
            // The rewritten URL is also set as the request tag, so later code can read the final
            // address from the request.
            mReq = mReq_old.newBuilder()
                    .url(domainName+serviceNameToCheck+preEndPoint)
                    .tag(domainName+serviceNameToCheck+preEndPoint)
                    .build();

        }catch (Exception ex){
            ex.printStackTrace();
            // Also reached when no marker matches, because preEndPoint is then null and the
            // contains call throws.
            mReq = chain.request();
        }

        return chain.proceed(mReq);
    }
}
