/*
 * Reacts to screen-off broadcasts by turning the screen back on two seconds later. This happens
 * only when the cached settings enable bounce-back and the cache reports a logged-in user.
 */
package com.evrodex.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.Util;

public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Util.setContext(context);

        // Other broadcast actions, and any case where either check fails, pass through without
        // effect.
        if (Util.localCache().getLocalSettingsContent().isBounceBackEnabled() && Util.localCache().isLoggedIn()) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Util.delayedTask(ConstantValues.DELAY_2_SECONDS, new EventListener() {
                    @Override
                    public void onEvent() {
                        turnOnScreen(context);
                    }
                });
            }

        }
    }

    public void turnOnScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock switch the screen on instead of only
        // keeping it on; a new lock is created on each call.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag");
        /*Device is going to wake up when screen off */
        mWakeLock.acquire();
    }

}
