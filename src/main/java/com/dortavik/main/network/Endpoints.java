package com.dortavik.main.network;

import com.dortavik.main.Activities.App;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;

public class Endpoints {
    // The one setting that points the app at its server, the stand-in server of stubs/ (README): the
    // string resource server_url, or the system property server_url when one is set. It is read once,
    // when this class loads, and carries the marker "Service1.svc/" that EndpointInterceptor looks for.
    public static final String serverUrl = System.getProperty("server_url") != null
            ? System.getProperty("server_url") : App.getContext().getString(R.string.server_url);
    // Scheme, host and port of the setting, for the fixed addresses the code names (payment portals, picture).
    public static final String serverHost = serverUrl.substring(0, serverUrl.indexOf('/', serverUrl.indexOf("//") + 2));

    public static final String loginEndpoint = serverUrl + AppUtils.decode("");
    public static final String profileEndpoint = serverUrl + AppUtils.decode("");
    public static final String searchEndpoint = serverUrl + AppUtils.decode("");
    public static final String syncEndpoint = serverUrl + AppUtils.decode("");
    public static final String uploadEndpoint = serverUrl + AppUtils.decode("");
    public static final String mediaEndpoint = serverUrl + AppUtils.decode("");
    public static final String baseEndpoint = serverUrl + AppUtils.decode("");
    public static final String fallbackEndpoint = serverUrl + AppUtils.decode("");
}
