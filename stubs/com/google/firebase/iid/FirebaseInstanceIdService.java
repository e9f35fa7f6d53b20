// Stand-in for Firebase's FirebaseInstanceIdService (not served for the support library; the token service is not
// rebuilt): a plain Service. When the token service refreshes the installation's token (the INSTANCE_ID_EVENT
// intent that the app's manifest filters for, sent here by the host), a new token is issued and onTokenRefresh, which
// the app overrides, is called on a worker thread, as with the real one.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction())) {
            FirebaseInstanceId.getInstance().renew();
            new Thread(() -> {
                onTokenRefresh();
                stopSelf(startId);
            }).start();
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
