/*
 * Receives Firebase Cloud Messaging pushes and writes each sender and notification body to the app
 * logs. It also manages a local broadcast receiver for the "GCM_REGISTRATION_COMPLETE" action on
 * behalf of an activity. The receiverRegistered flag makes repeated registerReceiver calls
 * register only once until unregisterReceiver clears it.
 */
package com.evrodex.browser.service.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.GCMService;

public class GCMServiceImpl extends FirebaseMessagingService implements GCMService {
    private static final String TAG = "GCMServiceImpl";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private BroadcastReceiver registrationBroadcastReceiver;
    /**
     * Guards against adding the same receiver twice; it is reset to false on every unregister.
     */
    private boolean receiverRegistered = false;

    @Override
    public boolean checkPlayServices(Activity activity) {
        // Returns true for any activity without querying Google Play services.
        return true;
    }


    @Override
    public void registerReceiver(Activity activity) {
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(registrationBroadcastReceiver,
                    new IntentFilter("GCM_REGISTRATION_COMPLETE"));
            receiverRegistered = true;
        }

    }

    @Override
    public void unregisterReceiver(Activity activity) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationBroadcastReceiver);
        // Cleared unconditionally, so the next registerReceiver call registers again.
        receiverRegistered = false;
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // getNotification() is null for data-only messages.
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        Log.d(TAG, "Notification Message Body: " + body);

        // A data-only message logs "null" as its body here.
        EvroDexLogger.info(EvroDexLogTags.GCM_MESSAGE_RECEIVED, "Messaged Receved ->" + body);

    }
}
