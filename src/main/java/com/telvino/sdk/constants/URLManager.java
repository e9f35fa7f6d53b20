/*
 * Builds server URLs at run time by decrypting a stored base address and a stored port string
 * through CipherUtils and joining them. The static BASE_URL field is shared state: updateBaseUrl
 * on the singleton switches it between two encrypted bases. Both URL getters read it on every
 * call, so a switch affects every URL built after it.
 */
package com.telvino.sdk.constants;

import android.content.Context;

import com.telvino.sdk.utils.CipherUtils;

/**
 * Holds URL strings
 */
public class URLManager {
    public static final String KEY_BASE_URL = "http://baseurl";
    public static int BASE_URL_CONSTANT = 0;

    // Encrypted base URLs, decrypted through CipherUtils
    protected static final String BASE_URL1 = "BQct/5MbTtsXs4hrP0TJFZI5fWHU/UHEhBiu6LFKyXs=";
    protected static final String BASE_URL2 = "JQvochxgE4QxPcv0k0aK6JI5fWHU/UHEhBiu6LFKyXs=";
    /**
     * Starts as the first base; it is static, so one selection applies across the whole process.
     */
    protected static String BASE_URL = BASE_URL1;
    private static URLManager mInstance = null;
    private final static String PORT_8888 = "HTvOhfd/AVoug3zOE8mCpw==";
    static String URL_HAPROXY_STATUS = "/haproxy_status";

    private URLManager() {
    }

    public static String getBaseUrl(Context context) {
        // Decrypts on every call and joins the two parts with no separator, so the result is the
        // decrypted base directly followed by the decrypted port text.
        return CipherUtils.decrypt(context, BASE_URL) + CipherUtils.decrypt(context, PORT_8888);
    }

    /**
     * Created lazily on first call; the instance has no fields of its own and is needed only to
     * reach updateBaseUrl.
     */
    public static URLManager getInstance() {
        if (mInstance == null) {
            mInstance = new URLManager();
        }
        return mInstance;
    }

    public static String getUrlHaproxyStatus(Context context) {
        String url = CipherUtils.decrypt(context, BASE_URL) + CipherUtils.decrypt(context, PORT_8888);
        // The status path goes after the port, giving base, then port, then the status path.
        url += URL_HAPROXY_STATUS;
        return url;
    }

    /**
     * Selects the base URL: 0 for the first one, 1 for the second one.
     * Other values leave it unchanged.
     */
    public void updateBaseUrl(int which) {
        switch (which) {
            case 0:
                BASE_URL = BASE_URL1;
                break;
            case 1:
                BASE_URL = BASE_URL2;
                break;
        }
    }
}
