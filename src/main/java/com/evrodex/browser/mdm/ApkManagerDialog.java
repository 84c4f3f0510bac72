/*
 * Shows a dialog that cannot be cancelled and offers to download and install the launcher app.
 * Progress arrives over the event bus and is shown in the dialog. Each constructor injects
 * services and registers the object on the bus, and dismissing the current dialog unregisters it.
 * The sync image or the DOWNLOAD button starts an ApkManager download, whose events reach
 * receiveMessage and update the text and progress bar. continueLauncherDialog then rebuilds the
 * dialog from the same builder with a success or failure message; once the launcher is installed,
 * the positive button closes the dialog and notifies the caller.
 */
package com.evrodex.browser.mdm;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.Util;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ApkManagerDialog {
    private MaterialDialog launcherDialog;
    private MaterialDialog.Builder launcherDialogBuilder;
    private MaterialDialog permissionsDialog = null;
    @Inject
    ConnectionService connectionService;
    @Inject
    InstallationService installationService;
    @Inject
    LocalCacheService localCacheService;
    private View launcherDialogView;
    private TextView textDownloading;
    private ProgressBar progressBarDownloading;
    private SimpleDialogCallback simpleDialogCallback;
    private Activity activity;
    public static final String KEY_REQUEST_PERMISSIONS = "KEY_REQUEST_PERMISSIONS";
    private boolean syncButtonClicked = false;
    /**
     * Decides what the positive button does: start a download, or close the dialog and notify the
     * caller. continueLauncherDialog sets it to true only when the launcher is found installed.
     */
    private boolean doneDownloading = false;
    /**
     * When true, a DOWNLOAD_STOPPED event closes the dialog; only the two-argument constructor
     * sets it.
     */
    private boolean dismissAfterDownload = false;

    public ApkManagerDialog(Activity activity) {
        this.activity = activity;
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        // Event delivery starts here, so showLauncherDialog must run before download events
        // arrive, because receiveMessage writes to views it creates.
        EventBus.register(this);
    }

    public ApkManagerDialog(Activity activity, boolean dismissAfterDownload) {
        this.activity = activity;
        this.dismissAfterDownload = dismissAfterDownload;
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        EventBus.register(this);
    }

    public void showLauncherDialog(SimpleDialogCallback simpleDialogCallback) {
        this.simpleDialogCallback = simpleDialogCallback;
        launcherDialogBuilder = new MaterialDialog.Builder(activity);
        launcherDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_download_launcher, null);
        final ImageView imgSyncDiagnosticItems = (ImageView) launcherDialogView.findViewById(R.id.imgSyncDiagnosticItems);
        textDownloading = (TextView) launcherDialogView.findViewById(R.id.textDownloading);
        textDownloading.setText("The Launcher app is not installed, would you like to install now?");
        progressBarDownloading = (ProgressBar) launcherDialogView.findViewById(R.id.progressBarDownloading);
        // The bar stays invisible until a DOWNLOAD_STARTED event calls showProgressBar.
        hideProgressBar();
        imgSyncDiagnosticItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.animateSyncButton(imgSyncDiagnosticItems, true, false);
                syncButtonClicked = true;
                // When isNetworkAvailable(true) returns false, no download is started.
                if (Util.isNetworkAvailable(true)) {
                    new ApkManager(activity).downloadLauncher();
                }
            }
        });

        // Back presses and outside taps don't close the dialog, and with autoDismiss off button
        // clicks don't either; only dismissLauncherDialog closes it.
        launcherDialogBuilder.cancelable(false);
        launcherDialogBuilder.autoDismiss(false);
        launcherDialogBuilder.customView(launcherDialogView, false);
        launcherDialogBuilder.negativeText("LATER");
        launcherDialogBuilder.positiveText("DOWNLOAD");
        launcherDialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check limits unregistering to dismissals of the dialog currently
                // held in launcherDialog.
                if (dialog == launcherDialog) {
                    EventBus.unregister(ApkManagerDialog.this);
                }
            }
        });
        launcherDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Before installation, each DOWNLOAD press starts a new ApkManager download. After
                // continueLauncherDialog confirms the install, the button closes the dialog and
                // reports to the caller.
                if (doneDownloading) {
                    dismissLauncherDialog();
                    simpleDialogCallback.onPositive();
                } else if (Util.isNetworkAvailable(true)) {
                    new ApkManager(activity).downloadLauncher();
                }
            }
        });
        launcherDialogBuilder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dismissLauncherDialog();
                // SimpleDialogCallback declares only onPositive, so LATER reports through it as
                // well and the caller continues either way.
                simpleDialogCallback.onPositive();
            }
        });

        launcherDialog = launcherDialogBuilder.build();
        launcherDialog.show();
    }

    public void dismissLauncherDialog() {
        if (launcherDialog != null) {
            launcherDialog.dismiss();
        }
    }

    public void continueLauncherDialog() {
        // The builder exists only after showLauncherDialog, so a call made earlier does nothing.
        if (launcherDialogBuilder != null) {
            // Dismissing the old dialog fires the listener that unregisters this object. This flag
            // is read below to register again only when the old dialog was not showing.
            boolean registered = launcherDialog.isShowing();
            dismissLauncherDialog();
            if (Util.isLauncherAppInstalled(activity)) {
                textDownloading.setText("The launcher was installed successfully");
                launcherDialogBuilder.positiveText("CONTINUE");
                launcherDialogBuilder.negativeText("");
                doneDownloading = true;
            } else {
                textDownloading.setText("The launcher was not installed");
                launcherDialogBuilder.positiveText("DOWNLOAD");
                launcherDialogBuilder.negativeText("LATER");
                doneDownloading = false;
            }
            // Rebuilding from the same builder reuses the inflated custom view, so the updated
            // textDownloading appears in the new dialog.
            launcherDialog = launcherDialogBuilder.build();
            launcherDialog.show();
            if (!registered) {
                EventBus.register(this);
            }
        }
    }

    @Subscribe
    public void receiveMessage(EventMessage message) {
        if (message != null) {
            // Event types are checked in order; the first match decides which views change.
            if (message.getEventType().equals(EventTypes.DOWNLOAD_STARTED)) {
                textDownloading.setText("Downloading... ");
                showProgressBar();
            } else if (message.getEventType().equals(EventTypes.DOWNLOAD_STOPPED)) {
                hideProgressBar();
                textDownloading.setText("Finished");
                if (dismissAfterDownload) {
                    dismissLauncherDialog();
                }
            } else if (message.getEventType().equals(EventTypes.DOWNLOAD_FILE_PROGRESS)) {
                textDownloading.setText("Downloading... " + message.getMessage() + "%");
                // The message text is parsed as an integer: "42" shows "Downloading... 42%" and
                // sets the progress to 42. Text that is not a number throws NumberFormatException.
                progressBarDownloading.setProgress(new Integer(message.getMessage()));
            } else if (message.getEventType().equals(EventTypes.VIDEO_DOWNLOAD_FAILED)) {
                textDownloading.setText("Download failed");
            } else {
                // Every other event type is only logged.
                EvroDexLogger.info(EvroDexLogTags.MAIN_ACTIVITY, "EventBus message: " + message.getMessage());
            }
        }
    }

    private void hideProgressBar() {
        progressBarDownloading.setVisibility(View.INVISIBLE);
    }

    private void showProgressBar() {
        // Resets the bar to 0 so a new download doesn't start from the previous position.
        progressBarDownloading.setProgress(0);
        progressBarDownloading.setVisibility(View.VISIBLE);
    }

}
