// Stand-in for the com.telvino map SDK's StringUtils (the map maker's SDK, not served by any registry).
package com.telvino.sdk.utils;

public class StringUtils {
    /** A string that holds something other than blanks. */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
