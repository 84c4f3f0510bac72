// Stand-in for Firebase's FirebaseInstanceIdService: not served here. A plain Service whose
// onTokenRefresh the app overrides; nothing here calls it, as no token is ever refreshed.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
