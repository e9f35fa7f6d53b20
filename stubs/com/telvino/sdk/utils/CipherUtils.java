// Stand-in for the com.telvino map SDK's CipherUtils (the map maker's SDK, not served by any registry).
// The SDK keeps its server addresses encrypted; this stand-in decodes nothing and holds no key, so every value
// comes back empty and the SDK's own tile server is never reached.
package com.telvino.sdk.utils;

import android.content.Context;

public class CipherUtils {
    public static String decrypt(Context context, String encrypted) {
        return "";
    }
}
