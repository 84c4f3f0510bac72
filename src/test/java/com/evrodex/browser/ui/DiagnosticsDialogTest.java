/*
 * Tests the diagnostics dialog of the main screen on an installed, synced device. startMainScreen
 * enables the diagnostics button in local settings before logging in and syncing. openDiagnostics
 * then clicks the button and advances the clock one second, so the checks have started. The
 * template-content row waits on the WebView's JavaScript callback, so each test feeds that
 * callback the page's answer by hand. icon reads which drawable a row shows, and 0 means the row
 * shows none. The first test makes every row succeed. The second removes a video, the connection,
 * the camera permission and the launcher, then follows each warning row to the screen it opens.
 */
package com.evrodex.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.StubServerRule;
import com.evrodex.browser.mdm.DeviceAdminRcvr;
import com.evrodex.browser.service.impl.LocalCacheServiceImpl;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.evrodex.browser.ui.settings.LocalSettingsContent;
import com.evrodex.browser.utility.ConstantValues;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

import static com.evrodex.browser.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsDialogTest {

    /**
     * The status icon ids of all eight rows, each of which must show ic_ok in the first test.
     */
    private static final int[] ROWS = {R.id.imageInternetStatus, R.id.imageInstalledStatus, R.id.imageVideosStatus,
            R.id.imageTemplatesStatus, R.id.imageTemplateContentStatus, R.id.imagePermissionsStatus,
            R.id.imageLauncherAppStatus, R.id.imageDeviceOwnerStatus};

    @Rule
    public StubServerRule stub = new StubServerRule();

    private ActivityController<MainActivity> controller;
    /**
     * The dialog opened by openDiagnostics; it stays null in a test that never opens it, and close
     * checks for that.
     */
    private Dialog diagnostics;

    @After
    public void close() {
        if (diagnostics != null) {
            diagnostics.dismiss();
        }
        controller.destroy();
    }

    /**
     * An installed device with its diagnostics button on, the app's permissions but the camera
     * granted, and the main screen synced.
     */
    private Activity startMainScreen() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Camera is left out here, so the permissions row only passes in a test that grants it
        // itself.
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalCacheServiceImpl cache = new LocalCacheServiceImpl(application);
        LocalSettingsContent localSettings = cache.getLocalSettingsContent();
        // Saved before the login and sync, so the main screen starts with the diagnostics button
        // shown.
        localSettings.setDiagnosticsButtonEnabled(true);
        cache.updateLocalSettingsContent(localSettings);
        MainActivityTest.loginOnInstalledDevice();
        controller = MainActivityTest.startSynced();
        return controller.get();
    }

    private void openDiagnostics(Activity activity) {
        View button = activity.findViewById(R.id.buttonDiagnostics);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        diagnostics = ShadowDialog.getLatestDialog();
        // the checks start a second after the dialog opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The icon a row ends with, or 0 while it shows none.
     */
    private int icon(int id) {
        ImageView image = (ImageView) diagnostics.findViewById(id);
        // For a visible icon, the shadow gives the resource id the drawable was created from, so
        // it can be compared with R.drawable ids.
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void everyRowIsOkOnAnInstalledSyncedDevice() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Camera, a registered launcher and the device-owner setting below are what turn the
        // permissions, launcher and device-owner rows to ok.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        ComponentName launcher = new ComponentName("com.evrodex.launcher", "com.evrodex.launcher.Home");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(launcher, launcherFilter);
        // Makes this app's admin receiver the device owner, so the device-owner row is shown and
        // passes.
        shadowOf((DevicePolicyManager) application.getSystemService(Context.DEVICE_POLICY_SERVICE)).setDeviceOwner(DeviceAdminRcvr.getComponentName(application));
        Activity activity = startMainScreen();

        openDiagnostics(activity);
        // the page answers the content status it was asked for
        WebView webView = (WebView) activity.findViewById(R.id.webViewTemplate);
        // Answers the last evaluateJavascript call as the page would, with a status list of two
        // entries that are both true.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"statusList\": [{\"title\": \"Language:English\", \"status\": true}, {\"title\": \"Prices\", \"status\": true}]}");
        // Polls until each of the eight rows shows ic_ok; any row still missing it keeps the wait
        // going.
        waitFor(() -> {
            for (int row : ROWS) {
                if (icon(row) != R.drawable.ic_ok) {
                    return false;
                }
            }
            return true;
        });
        TextView templateContent = (TextView) diagnostics.findViewById(R.id.textTemplateContentStatus);
        // The row names the template and then the language taken from after the colon of the
        // "Language:English" title.
        assertEquals("Template content (Welcome) - English", templateContent.getText().toString());
        // Clicking the row opens the list of content statuses.
        templateContent.performClick();
        ListView contentList = (ListView) diagnostics.findViewById(R.id.listViewTemplateContentStatus);
        assertEquals(View.VISIBLE, contentList.getVisibility());
        // One list entry for each entry in the page's statusList.
        assertEquals(2, contentList.getAdapter().getCount());
        View language = contentList.getAdapter().getView(0, null, contentList);
        assertEquals("Language:English", ((TextView) language.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.ic_ok, shadowOf(((ImageView) language.findViewById(R.id.imageContentStatus)).getDrawable()).getCreatedFromResId());

        // checked again, the page names no language after the colon
        diagnostics.findViewById(R.id.imgSyncDiagnosticItems).performClick();
        // The re-check evaluates the script again, so the newest callback is answered here.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"statusList\": [{\"title\": \"Language:\", \"status\": true}]}");
        waitFor(() -> icon(R.id.imageTemplateContentStatus) == R.drawable.ic_ok);
        // With nothing after the colon, the text ends in " - " with an empty language.
        assertEquals("Template content (Welcome) - ", templateContent.getText().toString());
    }

    @Test
    public void rowsWarnOfWhatIsMissingAndLeadToIt() throws Exception {
        // This device has no camera permission, no registered launcher and is not device owner.
        Activity activity = startMainScreen();
        File intro = new File(activity.getExternalFilesDir(null), "Videos/intro.mp4");
        // Deleting the synced intro video turns the videos row to a warning; the delete must
        // succeed, which shows the sync had saved the file.
        assertTrue(intro.delete());
        // the WiFi network is there but not connected
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Kept so the real connection can be restored once the warnings are shown.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Arguments in order: detailed state DISCONNECTED, type WiFi, subtype 0, available true,
        // state DISCONNECTED.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        openDiagnostics(activity);
        // the page gives no content status
        shadowOf((WebView) activity.findViewById(R.id.webViewTemplate)).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        // Waits until five rows warn: template content, videos, permissions, launcher and
        // internet.
        waitFor(() -> icon(R.id.imageTemplateContentStatus) == R.drawable.ic_warning && icon(R.id.imageVideosStatus) == R.drawable.ic_warning && icon(R.id.imagePermissionsStatus) == R.drawable.ic_warning
                && icon(R.id.imageLauncherAppStatus) == R.drawable.ic_warning && icon(R.id.imageInternetStatus) == R.drawable.ic_warning);
        // Restored so that the later video re-download can reach the stub server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals(R.drawable.ic_ok, icon(R.id.imageTemplatesStatus));
        assertEquals("Template content (Welcome)\n(status not available)",
                ((TextView) diagnostics.findViewById(R.id.textTemplateContentStatus)).getText().toString());
        // When the app isn't device owner, that row is hidden rather than shown with a warning.
        assertEquals(View.GONE, diagnostics.findViewById(R.id.layoutDeviceOwnerStatus).getVisibility());

        // the launcher row offers the launcher download
        diagnostics.findViewById(R.id.layoutLauncherAppStatus).performClick();
        MaterialDialog launcherDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("The Launcher app is not installed, would you like to install now?",
                ((TextView) launcherDialog.findViewById(R.id.textDownloading)).getText().toString());
        // Declines the launcher download so the diagnostics dialog is on top again.
        launcherDialog.getActionButton(DialogAction.NEGATIVE).performClick();

        // the permissions row names the missing camera, never asked for, and asks the settings screen for it
        diagnostics.findViewById(R.id.layoutPermissionsStatus).performClick();
        // Gives the permissions dialog 200 ms of clock time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MaterialDialog permissionsDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(permissionsDialog.getContentView().getText().toString().contains("- Camera permission\n"));
        permissionsDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The permissions dialog's positive button opens the settings screen for a result.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeviceSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertTrue(settings.intent.getBooleanExtra(DiagnosticsDialog.KEY_REQUEST_PERMISSIONS, false));
        assertEquals(ConstantValues.REQUEST_ID_DEVICE_SETTINGS_PERMISSIONS, settings.requestCode);
        // Camera is granted before the result comes back, so the permissions row re-checks to ok
        // when it is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.ic_ok, icon(R.id.imagePermissionsStatus));

        // the sync icon fetches the missing video again
        diagnostics.findViewById(R.id.imgSyncDiagnosticItems).performClick();
        // Moves the clock three seconds so the app's delayed sync work starts, then waits for the
        // download to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> icon(R.id.imageVideosStatus) == R.drawable.ic_ok);
        // The video file is back and not empty.
        assertTrue(intro.length() > 0);
    }
}
