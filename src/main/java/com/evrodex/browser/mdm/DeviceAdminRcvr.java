package com.evrodex.browser.mdm;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

/**
 * The device admin receiver of the app, through which the device policies are applied.
 */
public class DeviceAdminRcvr extends DeviceAdminReceiver {

    public static ComponentName getComponentName(Context context) {
        // Built from the application context, so the result is the same whichever context is
        // passed in.
        return new ComponentName(context.getApplicationContext(), DeviceAdminRcvr.class);
    }
}
