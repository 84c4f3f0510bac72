/*
 * Shows the device settings screen. When it is launched with the KEY_REQUEST_PERMISSIONS extra, it
 * only requests missing runtime permissions and then closes. On the normal path onCreate injects
 * services, binds views, snapshots the cached settings and creates a DeviceSettingsPresenter with
 * this activity, then calls the presenter's initUI. The list adapter reports edits into
 * settingsChanged, which decides whether Exit offers to restore the snapshots. Permission and
 * activity results resume whichever EventListener requestCameraPermission stored last.
 */
package com.evrodex.browser.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.installation.InstallationViewActivity;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.ui.FakeHome;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.PreferenceHelper;
import com.evrodex.browser.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceSettingsActivity extends Activity implements AbstractCallback, DeviceSettingsActivityCallbacks {

    private static Logger log = LoggerFactory.getLogger(DeviceSettingsActivity.class);
    /**
     * Request code for the bulk request in requestMissingPermissions; a result with this code
     * finishes the activity.
     */
    static int REQUEST_ID_FROM_DIAGNOSTICS_DIALOG = 9090;
    private DeviceSettingsPresenter deviceSettingsPresenter;
    /**
     * Supplies the adapter's group headers; it is built as a field, before onCreate runs.
     */
    private DeviceSettingsActivityModel settingsActivityModel = new DeviceSettingsActivityModel();

    @BindView(R.id.lvExp)
    ExpandableListView expListView;
    private DeviceSettingsAdapter listAdapter;
    @BindView(R.id.btn_exit)
    Button buttonExit;
    @Inject
    ConnectionService connectionService;
    private ProgressDialog progress;
    private String TAG = DeviceSettingsActivity.class.getSimpleName();
    @Inject
    LocalCacheService localCacheService;
    /**
     * Set by the adapter's callback. If true, Exit asks before leaving and restores
     * originalSettings and originalLocalSettings on confirm.
     */
    private boolean settingsChanged = false;
    /**
     * Read in onCreate before the presenter is created, so these hold the settings as they were on
     * entry.
     */
    private SettingsContent originalSettings;
    private LocalSettingsContent originalLocalSettings;
    /**
     * Only the latest listener is kept; a second requestCameraPermission call replaces the first.
     */
    private EventListener eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In permission mode the layout, injection and view binding are all skipped, so the bound
        // views and injected services stay null and only the fullscreen flag is applied.
        if (checkPermissionIntent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setContentView(R.layout.activity_settings);
            Util.setContext(this);
            ApplicationLoader.getDeviceSettingsComponent().inject(this);
            ButterKnife.bind(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Has to follow inject, since localCacheService is null before it.
            originalSettings = localCacheService.getSettingsContent();
            originalLocalSettings = localCacheService.getLocalSettingsContent();
            deviceSettingsPresenter = new DeviceSettingsPresenter(this);
            deviceSettingsPresenter.initUI();
            EvroDexLogger.setLocalCacheService(localCacheService);
        }

    }

    private boolean checkPermissionIntent() {
        boolean permissionRequested = false;
        // Defaults to false, so a launch without the extra shows the settings UI.
        if (getIntent().getBooleanExtra("KEY_REQUEST_PERMISSIONS", false)) {
            requestMissingPermissions();
            permissionRequested = true;
        }
        return permissionRequested;
    }

    @Override
    public void initUI() {

        buttonExit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-pressing Exit requests the camera with request code 2; that result reaches
                // onRequestPermissionsResult and fires eventListener if one is set. Returning true
                // consumes the press, so the click handler does not also run.
                ActivityCompat.requestPermissions(DeviceSettingsActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                return true;
            }
        });
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no recorded change Exit simply goes back; otherwise the snapshots are
                // restored only in onPositive, together with clearing the reload flag.
                if (settingsChanged) {
                    Util.showDialog("Discard changes?", new SimpleDialogCallback() {
                        @Override
                        public void onPositive() {
                            // Clears any pending reload request along with the discarded edits.
                            Util.FLAG_RELOAD_WEB_PAGE = false;
                            localCacheService.updateSettingsContent(originalSettings);
                            localCacheService.updateLocalSettingsContent(originalLocalSettings);
                            onBackPressed();
                        }
                    });
                } else
                    onBackPressed();
            }
        });
        listAdapter = new DeviceSettingsAdapter(settingsActivityModel, this, new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int tag) {
                // The adapter sends a Boolean, and a false value marks the settings unchanged
                // again, so the flag follows the latest report instead of staying true.
                settingsChanged = (Boolean) value;
                return null;
            }
        });
        expListView.setAdapter(listAdapter);


        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Kept inside the listener instance; -1 means no group has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: expanding group 2 while group 0 is open collapses
                // group 0, while expanding the same group again collapses nothing.
                if (previousGroup != -1 && groupPosition != previousGroup) {
                    expListView.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });
    }

    @Override
    public void popLauncher() {

        // Does nothing when this app already resolves as the home handler.
        if (!isMyLauncherDefault()) {

            PackageManager packageManager = getPackageManager();
            ComponentName cN = new ComponentName(this, FakeHome.class);
            // FakeHome is enabled only while the home intent is started and is disabled again
            // right after; DONT_KILL_APP keeps the app's process running through both changes.
            packageManager.setComponentEnabledSetting(cN,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            // Intent used to pop up the Android Choice menu
            Intent selectorIntent = new Intent(Intent.ACTION_MAIN);
            selectorIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(selectorIntent);

            // Disable Temporarily Enabled Component(FakeHome.class)
            packageManager.setComponentEnabledSetting(cN,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    private boolean isMyLauncherDefault() {
        final PackageManager pm = getPackageManager();
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        // Compares the package of the activity that currently resolves the home intent with this
        // app's own package.
        String homePackageName = pm.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        return homePackageName.equals(getPackageName());
    }


    @Override
    public <T> Object onAction(T value, int tag) {
        // Actions sent to this activity as an AbstractCallback go unchanged to the presenter,
        // which supplies the return value.
        return deviceSettingsPresenter.onAction(value, tag);
    }


    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK discards the current task, so Back from login cannot return
        // here, and finish ends this instance as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void startInstallationActivity() {
        Intent intent = new Intent(this, InstallationViewActivity.class);
        // REORDER_TO_FRONT brings an existing installation activity forward rather than stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void reloadMainActivity() {
        // Sets the global reload flag and returns RESULT_OK to whichever activity started this one
        // for a result.
        Util.FLAG_RELOAD_WEB_PAGE = true;
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setContext(this);
    }

    @Override
    public void showMessage(String msg) {
        Util.showSnackBar(expListView, msg);
    }

    @Override
    public void showProgress() {
        // Each call builds a new dialog into progress; hideProgress dismisses whichever dialog
        // progress holds at that moment.
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.text_loading));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
    }

    @Override
    public void showProgress(String message) {
        progress = new ProgressDialog(this);
        progress.setMessage(message);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void checkInternetConnection(final AbstractCallback callBackListener) {
        connectionService.hasActiveInternetConnection(getApplicationContext(), new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int tag) {
                // The connectivity result is forwarded as it is, but the tag is always replaced
                // with 0.
                callBackListener.onAction(value, 0);
                return null;
            }
        });
    }

    @Override
    public void requestCameraPermission(EventListener eventListener) {
        // Stored before the request so the later permission or dialog result can resume it.
        this.eventListener = eventListener;
        PermissionUtils.forceRequestPermission(this, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of the permission-mode bulk request close the screen whether or not anything was
        // granted; any other code may fire eventListener.
        if (requestCode == REQUEST_ID_FROM_DIAGNOSTICS_DIALOG) {
            finish();
        } else {
            for (int i = 0; i < permissions.length; i++) {
                // Fires once per matching entry, so a result listing both CAMERA and
                // WRITE_EXTERNAL_STORAGE calls onEvent twice. grantResults is not read, so a
                // denial fires it too.
                if (permissions[i].equals(Manifest.permission.CAMERA) ||
                        permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (eventListener != null)
                        eventListener.onEvent();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The PermissionUtils dialog result resumes the stored listener whatever resultCode is.
        if ((requestCode == PermissionUtils.REQUEST_ID_PERMISSIONS_DIALOG)) {
            if (eventListener != null)
                eventListener.onEvent();
        }
    }

    public void requestMissingPermissions() {
        // Checks only when SDK_INT is above LOLLIPOP (API 21); on API 21 and below the method
        // falls straight through to finish.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            List<String> listPermissionsNeeded = new ArrayList<>();

            // Example: if two listed permissions are granted and one is not, only that one is
            // requested and only it gets a preference entry.
            for (String permission : ConstantValues.permissionsList) {
                if (!PermissionUtils.isPermissionGranted(this, permission)) {
                    listPermissionsNeeded.add(permission);
                    // Kept as requested, as forceRequestPermission does.
                    new PreferenceHelper(this).addBoolean(permission, true);
                }
            }

            // Calls the request only when something is missing. In that case the result arrives
            // with REQUEST_ID_FROM_DIAGNOSTICS_DIALOG and closes the screen.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_FROM_DIAGNOSTICS_DIALOG);
                return;
            }
        }
        // Nothing was requested, so no result will come to close the screen.
        finish();
    }


    private void installAPK() {
        File apkfile = new File(Environment.getExternalStorageDirectory() + "/download" + "/app.apk");

        if (apkfile.exists()) {
            try {

                String command = "adb install -r " + apkfile;

                Process proc = Runtime.getRuntime().exec(new String[]{"su", "-c", command});
                proc.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Util.showToast("app.apk does not exist");
        }

        if (!apkfile.exists()) {
            Util.showToast("app.apk does not exist");
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }
}
