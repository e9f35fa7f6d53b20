/*
 * Stand-in for the native library "keys" (libkeys.so) that Retrofit/WebServiceConstants loads: the library is not in
 * the project. It holds no hidden text. Every base URL it gives is the app's one setting, network/Endpoints.serverUrl
 * (the stand-in server, README), and a native that names one endpoint gives that setting followed by its own Java
 * method name, so that the stand-in server can tell the calls apart.
 */
package com.dortavik.standin;

import com.dortavik.main.network.Endpoints;

public final class KeysLibrary {

    private KeysLibrary() {
    }

    /** What a base-URL native (getBaseUrlLive, getBaseUrlPT, ...) gives: the setting. */
    public static String baseUrl() {
        return Endpoints.serverUrl;
    }

    /** What a native named after one endpoint gives: the setting followed by that native's Java method name. */
    public static String endpoint(String nativeMethodName) {
        return Endpoints.serverUrl + nativeMethodName;
    }
}
