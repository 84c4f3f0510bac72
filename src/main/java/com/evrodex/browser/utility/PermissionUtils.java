package com.evrodex.browser.utility;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * Helpers for runtime permission checks; every request uses REQUEST_ID_PERMISSIONS_DIALOG, so
 * result handlers must tell permissions apart from the returned arrays.
 */
public class PermissionUtils {
	public static final int REQUEST_ID_PERMISSIONS_DIALOG = 9999;

	@TargetApi(23)
	public static boolean canPromptForPermission(Activity activity, String permission) {
		// Returns false both before the first request and after "don't ask again", so false alone
		// does not mean permanently denied.
		return activity.shouldShowRequestPermissionRationale(permission);
	}

	@TargetApi(23)
	public static boolean canPromptForPermissions(Activity activity, String[] permissions) {
		boolean show = true;
		for (String permission : permissions) {
			// A permission not yet requested (see forceRequestPermission) can be prompted for too.
			show = activity.shouldShowRequestPermissionRationale(permission)
					|| !new PreferenceHelper(activity).getBoolean(permission);
			if (!show) {
				break;
			}
		}
		return show;
	}

	public static void launchAppDetailsActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		// Result comes back with the same request code as the permission dialog.
		activity.startActivityForResult(intent, REQUEST_ID_PERMISSIONS_DIALOG);
	}

	public static boolean isCameraPermissionGranted(Activity activity) {
		return ActivityCompat.checkSelfPermission(activity, Manifest.permission
				.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isPermissionGranted(Activity activity, String permission) {
		return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager
				.PERMISSION_GRANTED;
	}

	public static void requestPermission(Activity activity, String permission) {
		ActivityCompat.requestPermissions(activity, new String[] {permission},
				REQUEST_ID_PERMISSIONS_DIALOG);
	}

	public static void forceRequestPermission(Activity activity, String permission) {
		// Set true once the dialog is requested, not when the permission is granted.
		boolean isRequested = false;
		// On first request the rationale check is false too, so a permission not yet requested
		// here (kept under its name in the preferences) gets the system dialog, not settings.
		PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
		if (canPromptForPermission(activity, permission) || !preferenceHelper.getBoolean(permission)) {
			preferenceHelper.addBoolean(permission, true);
			ActivityCompat.requestPermissions(activity, new String[] {permission},
					REQUEST_ID_PERMISSIONS_DIALOG);
			isRequested = true;
		}
		if (!isRequested) {
			// The system no longer shows the dialog, so send the user to the app's settings screen
			Util.showCustomLengthToast(ConstantValues.DELAY_10_SECONDS, "Please select "
					+ "\"Permissions\"" + " and turn on missing permission(s)");
			PermissionUtils.launchAppDetailsActivity(activity);
		}
	}

	/**
	 * Does nothing if already granted; otherwise either shows the system dialog or opens app
	 * settings.
	 */
	public static void checkAndRequestPermissionIfNeeded(Activity activity, String permission) {
		if (!isPermissionGranted(activity, permission)) {
			forceRequestPermission(activity, permission);
		}
	}
}
