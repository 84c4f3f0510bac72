package com.evrodex.browser.alarm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrodex.browser.ui.LoginActivity;

/**
 * Broadcast Receiver for the Alarm. When the alarm broadcast is received,
 * the login screen is started again so the app comes back to life.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Only ever assigned, so it holds the context of the most recent broadcast.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity, and
        // CLEAR_TASK makes the login screen the only activity in the new task.
        Intent loginActivityIntent = new Intent(context, LoginActivity.class);

        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(loginActivityIntent);

    }
}
