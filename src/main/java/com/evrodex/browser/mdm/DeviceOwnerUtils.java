/*
 * Reports whether this app's package is the device owner. It asks DevicePolicyManager on API 18
 * and later, where isDeviceOwnerApp exists, and returns false on earlier versions.
 */
package com.evrodex.browser.mdm;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

public class DeviceOwnerUtils {


    public static boolean isDeviceOwner(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.
                    DEVICE_POLICY_SERVICE);
            if (dpm.isDeviceOwnerApp(activity.getPackageName())) {
                //App is a Device Owner
                return true;
            }
        }
        return false;
    }



}
