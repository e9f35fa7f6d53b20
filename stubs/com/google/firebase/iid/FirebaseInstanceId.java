// Stand-in for Firebase Instance ID (not served for the support library; the messaging service is not rebuilt).
// No token service is reachable, so no token is ever issued and getToken() stays null, as the real one is
// before registration completes.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
