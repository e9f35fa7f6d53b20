// Stand-in for the Intercom SDK (not served for the support library; a hosted support-chat service that is not
// rebuilt). Keeps what the app sets - the keys it was initialised with, the launcher visibility and its bottom
// padding - and shows no launcher.
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {
    public enum Visibility {
        VISIBLE, GONE
    }

    private static Intercom client;

    private final String apiKey;
    private final String appId;
    private Visibility launcherVisibility = Visibility.GONE;
    private int bottomPadding;

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    /** Before initialize() this is a client without keys, so a call made too early changes nothing that matters. */
    public static synchronized Intercom client() {
        if (client == null) {
            client = new Intercom(null, null);
        }
        return client;
    }

    public void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }
}
