// Stand-in for Firebase's FirebaseMessagingService (not served for the support library; the messaging service is
// not rebuilt): a plain Service whose onMessageReceived the app overrides; nothing delivers messages to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
