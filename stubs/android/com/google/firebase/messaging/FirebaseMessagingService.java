// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: not served here. A plain
// Service whose onMessageReceived the app overrides; no messages arrive unless a caller passes one.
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
