// Stand-in for Firebase Instance ID (not served for the support library; the token service is not rebuilt): the
// first getToken() issues the installation's token and it is kept (while the app runs: nothing stores it); a
// refresh from the token service (see FirebaseInstanceIdService) issues a new one.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            renew();
        }
        return token;
    }

    synchronized void renew() {
        token = UUID.randomUUID().toString();
    }
}
