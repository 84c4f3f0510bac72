/*
 * Lists launchable installed apps through the PackageManager, trims lists passed in by callers
 * down to apps still installed, and asks the user to enable the app's device administrator.
 * getInstalledApps is the base the filters build on: getApps splits its result by the system-app
 * flag, and the filtered methods compare against it with contains. Only the Activity constructor
 * resolves the device-admin component that activate sends.
 */
package com.evrodex.browser.mdm;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.App;

import java.util.ArrayList;
import java.util.List;

public class AppsManager {

    private Activity activity;
    private ComponentName deviceAdminComponent;

    /**
     * Selector values for getApps: 1 keeps system apps and 2 keeps downloaded ones.
     */
    private static int APP_TYPE_SYSTEM = 1;
    private static int APP_TYPE_DOWNLOADED = 2;


    public AppsManager() {
    }

    public AppsManager(Activity activity) {
        deviceAdminComponent = DeviceAdminRcvr.getComponentName(activity.getApplicationContext());
    }


    private List<App> getSystemApps() {
        return getApps(APP_TYPE_SYSTEM);
    }

    private List<App> getDownloadedApps() {
        return getApps(APP_TYPE_DOWNLOADED);
    }

    private List<App> getApps(int APP_TYPE) {
        PackageManager packageManager = ApplicationLoader.getInstance().getPackageManager();
        List<App> apps = getInstalledApps();
        // Loops over a copy, so removing from apps inside the loop doesn't throw
        // ConcurrentModificationException.
        for (App app : new ArrayList<>(apps)) {
            ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = packageManager.getApplicationInfo(app.getAppPackage(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A set FLAG_SYSTEM marks an app from the system image. Such apps are dropped when
            // downloaded apps are requested, and apps without the flag are dropped when system
            // apps are requested.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && APP_TYPE == APP_TYPE_DOWNLOADED) {
                apps.remove(app);
            } else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && APP_TYPE == APP_TYPE_SYSTEM) {
                apps.remove(app);
            }
        }


        return apps;
    }


    public List<App> getInstalledApps() {
        PackageManager packageManager = ApplicationLoader.getInstance().getPackageManager();
        List<App> apps = new ArrayList<>();

        List<ApplicationInfo> packages =
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            // Only packages with a launch intent are kept, so packages with no launchable activity
            // are skipped.
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                String currAppName = packageManager.getApplicationLabel(packageInfo).toString();
                String currAppPackage = packageInfo.packageName;
                apps.add(new App(currAppName, currAppPackage));
            }
        }
        return apps;
    }


    public String[] getFilteredInstalledAppsNames(List<App> apps) {
        List<App> allApps = getInstalledApps();
        // Removes entries from the caller's own list in place, matched through App.equals. After a
        // removal the index steps back, so the element that shifted into slot i is checked.
        // Example: in [A, B, C] with B uninstalled, B is removed at i=1, i drops to 0, and the
        // next pass checks C at 1.
        for (int i = 0; i < apps.size(); i++) {
            if (!allApps.contains(apps.get(i))) {
                apps.remove(i);
                i--;
            }
        }

        // Names follow the order of the filtered list.
        String[] appNames = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            appNames[i] = apps.get(i).getAppName();
        }
        return appNames;
    }

    public List<App> getFilteredInstalledApps(List<App> apps) {
        List<App> allApps = getInstalledApps();
        // Same in-place filtering as getFilteredInstalledAppsNames; the returned object is the
        // caller's list, now shortened.
        for (int i = 0; i < apps.size(); i++) {
            if (!allApps.contains(apps.get(i))) {
                apps.remove(i);
                i--;
            }
        }
        return apps;
    }


    public String[] getAppsNames(List<App> apps) {
        String[] appNames = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            appNames[i] = apps.get(i).getAppName();
        }
        return appNames;
    }

    private String[] getAppsPackages(List<App> apps) {
        String[] appPackages = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            appPackages[i] = apps.get(i).getAppPackage();
        }
        return appPackages;
    }

    public void activate(Activity activity) {
        // Launch the activity to have the user enable our admin.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // The component comes from the Activity constructor.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminComponent);
        // Request code 1001 identifies this result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 1001);
        // return:  Activity.RESULT_OK on success or
        // Activity.RESULT_CANCELED when the user clicks on the “Cancel” button.
    }


}
