// Stand-in for the com.telvino map SDK's own R class (the maker's SDK, not served; its resources are not in the
// build). The four strings the SDK's files read live in the app's res/values/strings_base.xml; these ids point
// there. A plain class, not made by aapt, so com.telvino must not be added to aapt's --extra-packages.
package com.telvino;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int error_message_invalid_apikey = com.dortavik.main.R.string.error_message_invalid_apikey;
        public static final int error_message_invalid_origin = com.dortavik.main.R.string.error_message_invalid_origin;
        public static final int metadata_name_api_key = com.dortavik.main.R.string.metadata_name_api_key;
        public static final int metadata_name_origin = com.dortavik.main.R.string.metadata_name_origin;

        private string() {
        }
    }
}
