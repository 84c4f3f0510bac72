/*
 * Builds a dialog of status rows and keeps it current: internet, installation, videos, offline
 * templates, template content, runtime permissions, launcher app and device owner. Most rows show
 * a spinner until their check finishes, then an ok or warning icon. The constructor injects the
 * services, registers on the event bus and schedules the first refresh, which reads the view that
 * showDiagnosticsDialog inflates. The sync icon reruns every check with syncButtonClicked set,
 * which lets the video and template checks ask the presenter to sync. Bus events rerun single
 * checks until dismissing the dialog unregisters it.
 */
package com.evrodex.browser.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.diagnostics.ContentStatusAdapter;
import com.evrodex.browser.diagnostics.Status;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.TemplateContentStatus;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.listener.SimpleDialogCallback;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.mdm.ApkManagerDialog;
import com.evrodex.browser.mdm.DeviceOwnerUtils;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.impl.TemplateServiceImpl;
import com.evrodex.browser.service.impl.VideoServiceImpl;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.Util;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiagnosticsDialog {
    public static final String KEY_REQUEST_PERMISSIONS = "KEY_REQUEST_PERMISSIONS";
    /**
     * Created by the first template content check and reused by later ones, so each refresh
     * updates the same adapter instead of building a new one.
     */
    private ContentStatusAdapter adapter;
    @Inject
    ConnectionService connectionService;
    @Inject
    InstallationService installationService;
    @Inject
    LocalCacheService localCacheService;
    private ApkManagerDialog apkManagerDialog;
    /**
     * Holds the permissions prompt; both of its button callbacks dismiss it through this field,
     * which is assigned before the prompt is shown.
     */
    private MaterialDialog permissionsDialog = null;
    /**
     * Set only by the sync icon and never cleared here. Once it is true, any later video or
     * template check that finds unsynced content calls syncContent, including checks triggered by
     * bus events.
     */
    private boolean syncButtonClicked = false;
    private Activity activity;
    /**
     * The same activity cast to MainActivityCallbacks, so the constructor throws
     * ClassCastException if the activity does not implement that interface.
     */
    private MainActivityCallbacks activityCallbacks;
    private MaterialDialog diagnosticsDialog;
    /**
     * Null until showDiagnosticsDialog inflates it; every check looks up its widgets here.
     */
    private View diagnosticsDialogView;
    /**
     * Header text of the template content row. Each check rebuilds it from the default template
     * name, and the status callback may add the language. The header's click listener reads it at
     * click time.
     */
    private String templateTitle;


    public DiagnosticsDialog(Activity activity) {
        this.activity = activity;
        this.activityCallbacks = (MainActivityCallbacks) activity;
        // Fills the three @Inject fields, which are null before this line.
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        // Lets receiveMessage rerun checks; the dismiss listener in showDiagnosticsDialog is the
        // only place that unregisters.
        EventBus.register(this);
        // The first refresh waits 1000 ms after posting to the UI thread. It reads
        // diagnosticsDialogView, so showDiagnosticsDialog must run within that time or the lookups fail
        // on a null view.
        Util.runOnUiThread(new EventListener() {
            @Override
            public void onEvent() {
                Util.delayedTask(ConstantValues.DELAY_1_SECONDS, new EventListener() {
                    @Override
                    public void onEvent() {
                        refreshDiagnostics();
                    }
                });
            }
        });
    }


    /**
     * Each call inflates a fresh view and builds a new dialog, replacing diagnosticsDialogView.
     * Checks that run afterwards touch only the newest view.
     */
    public void showDiagnosticsDialog() {
        MaterialDialog.Builder diagnosticsDialogBuilder = new MaterialDialog.Builder(activity);
        diagnosticsDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_diagnostic_content_items, null);
        final ImageView imgSyncDiagnosticItems =  diagnosticsDialogView.findViewById(R.id.imgSyncDiagnosticItems);
        imgSyncDiagnosticItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.animateSyncButton(imgSyncDiagnosticItems, true, false);
                // The flag is set before the refresh so this refresh, and every later one, can
                // request a sync for unsynced videos or templates.
                syncButtonClicked = true;
                refreshDiagnostics();
            }
        });

        diagnosticsDialogBuilder.customView(diagnosticsDialogView, false);
        diagnosticsDialogBuilder.positiveText("OK");
        // Unregistering here stops bus-driven rechecks after the dialog closes.
        diagnosticsDialogBuilder.dismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.unregister(DiagnosticsDialog.this);
            }
        });

        diagnosticsDialog = diagnosticsDialogBuilder.build();
        diagnosticsDialog.show();
    }


    /**
     * Runs every check once. Internet, installation and template content finish later through
     * their callbacks; the other checks set their icons or hide their rows before returning.
     */
    private void refreshDiagnostics() {
        checkInternetConnection();
        checkInstallationStatus();
        checkVideosStatus();
        checkOfflineTemplatesStatus();
        checkTemplateContentStatus();
        checkPermissionsStatus();
        checkLauncherAppStatus();
        checkDeviceOwnerStatus();
    }


    /**
     * The callback casts its value to Boolean and unboxes it, so a non-Boolean value throws
     * ClassCastException and a null throws NullPointerException.
     */
    private void checkInternetConnection() {
        final ProgressBar progressInternetStatus = diagnosticsDialogView.findViewById(R.id.progressInternetStatus);
        final ImageView imageInternetStatus = diagnosticsDialogView.findViewById(R.id.imageInternetStatus);
        startProgress(progressInternetStatus, imageInternetStatus);
        connectionService.hasActiveInternetConnection(activity.getApplicationContext(),
                new AbstractCallback() {
                    @Override
                    public <T> Object onAction(T value, int tag) {
                        boolean isConnectedToInternet = (Boolean) value;
                        stopProgress(progressInternetStatus, imageInternetStatus, isConnectedToInternet);
                        return null;
                    }
                });
    }


    /**
     * The installation call's own result is not read. Every outcome, whether success, retry or any
     * error, sets the icon from localCacheService.isDeviceInstalled() once the request completes.
     */
    private void checkInstallationStatus() {
        final ProgressBar progressInstalledStatus = diagnosticsDialogView.findViewById(R.id.progressInstalledStatus);
        final ImageView imageInstalledStatus = diagnosticsDialogView.findViewById(R.id.imageInstalledStatus);
        startProgress(progressInstalledStatus, imageInstalledStatus);
        installationService.getInstallStatus(localCacheService.getDeviceSerialNumber(), new ServiceResponse() {
            @Override
            public void success(Object originatingCall, int requestId, Content response) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }

            @Override
            public void success(int requestId, Content response) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }

            @Override
            public void success(int requestId, List<? extends Content> response) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }

            @Override
            public void retry(Object originatingCall, int requestId) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }

            @Override
            public void error(Object originatingCall, EvroDexError error, int requestId) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }

            @Override
            public void authenticationError(EvroDexError error, int requestId) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }

            @Override
            public void internetConnectionError(EvroDexError error, int requestId) {
                stopProgress(progressInstalledStatus, imageInstalledStatus, localCacheService.isDeviceInstalled());
            }
        });
    }


    /**
     * In template-only mode the video row is hidden. Otherwise a queued video keeps the spinner,
     * and with nothing queued the icon shows whether all videos are synced.
     */
    private void checkVideosStatus() {
        if (localCacheService.getLocalSettingsContent().templateOnlyMode()) {
            diagnosticsDialogView.findViewById(R.id.videosStatusLayout).setVisibility(View.GONE);
        } else {
            ProgressBar progressBarVideosStatus = diagnosticsDialogView.findViewById(R.id.progressBarVideosStatus);
            ImageView imageVideosStatus = diagnosticsDialogView.findViewById(R.id.imageVideosStatus);
            VideoServiceImpl videoServiceImpl = new VideoServiceImpl();
            if (videoServiceImpl.isAnyVideoQueued()) {
                startProgress(progressBarVideosStatus, imageVideosStatus);
            } else {
                boolean synced = videoServiceImpl.areAllVideosSynced();
                stopProgress(progressBarVideosStatus, imageVideosStatus, synced);
                // A sync is requested only after the user has pressed the sync icon, so opening
                // the dialog alone does not start one.
                if (!synced && syncButtonClicked) {
                    activityCallbacks.getPresenter().syncContent();
                }
            }
        }
    }

    /**
     * Unlike the video row, this row is set visible again whenever offline templates exist, so it
     * can reappear after a TEMPLATE_ZIP_DECOMPRESSED event.
     */
    private void checkOfflineTemplatesStatus() {
        final TemplateServiceImpl templateService = new TemplateServiceImpl();
        if (!templateService.areThereOfflineTemplates()) {
            diagnosticsDialogView.findViewById(R.id.offlineTemplatesLayout).setVisibility(View.GONE);
        } else {
            diagnosticsDialogView.findViewById(R.id.offlineTemplatesLayout).setVisibility(View.VISIBLE);
            final ProgressBar progressBarTemplatesStatus = diagnosticsDialogView.findViewById(R.id.progressBarTemplatesStatus);
            final ImageView imageTemplatesStatus = diagnosticsDialogView.findViewById(R.id.imageTemplatesStatus);
            // A queued template keeps the spinner running; the ok or warning icon appears only
            // once nothing is queued.
            if (templateService.isAnyTemplateQueued()) {
                startProgress(progressBarTemplatesStatus, imageTemplatesStatus);
            } else {
                boolean synced = templateService.areTemplatesSynced();
                stopProgress(progressBarTemplatesStatus, imageTemplatesStatus, synced);
                if (!synced && syncButtonClicked) {
                    activityCallbacks.getPresenter().syncContent();
                }
            }
        }
    }


    /**
     * Sets the header from the default template, wires the header to expand or collapse the list,
     * then asks the activity for a JSON status string. A parsed result fills the adapter and the
     * overall icon; anything else disables the header and shows a warning.
     */
    private void checkTemplateContentStatus() {
        final ProgressBar progressBarTemplateContentStatus = diagnosticsDialogView.findViewById(R.id.progressBarTemplateContentStatus);
        final ImageView imageTemplateContentStatus = diagnosticsDialogView.findViewById(R.id.imageTemplateContentStatus);

        final TextView textTemplateContentStatus = diagnosticsDialogView.findViewById(R.id.textTemplateContentStatus);
        // For a default template named Main, this gives "Template content (Main)".
        templateTitle = "Template content (" + localCacheService.getSettingsContent().getDefaultTemplate().getName() + ")";
        textTemplateContentStatus.setText(templateTitle);
        textTemplateContentStatus.setEnabled(true);
        final ListView listView = diagnosticsDialogView.findViewById(R.id.listViewTemplateContentStatus);
        if (adapter == null) {
            adapter = new ContentStatusAdapter(activity, new TemplateContentStatus().getStatusList());
        }
        // The click switches the list between VISIBLE and GONE and resets the text to
        // templateTitle. This also drops the "(status not available)" suffix shown by the fallback
        // branch.
        textTemplateContentStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getVisibility() == View.VISIBLE) {
                    textTemplateContentStatus.setText(templateTitle);
                    listView.setVisibility(View.GONE);
                } else {
                    textTemplateContentStatus.setText(templateTitle);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setAdapter(adapter);
        startProgress(progressBarTemplateContentStatus, imageTemplateContentStatus);
        // The callback may fire after a later check has already replaced templateTitle; it extends
        // whatever value the field holds at that moment.
        activityCallbacks.checkTemplateContentStatus(new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int tag) {
                String val = (String) value;
                TemplateContentStatus templateContentStatus = null;
                // A null from convertJSONToPoJo selects the fallback branch below.
                if ((templateContentStatus = (TemplateContentStatus) Util.convertJSONToPoJo(val, TemplateContentStatus.class)) != null) {
                    adapter.updateData(templateContentStatus.getStatusList());
                    // The field takes the extended title, so header clicks keep the language
                    // suffix until the next check rebuilds the title.
                    templateTitle = updateLanguageInTitle(templateTitle, textTemplateContentStatus, templateContentStatus.getStatusList());
                    // The row's icon comes from the adapter's combined verdict over all statuses,
                    // not from any single entry.
                    stopProgress(progressBarTemplateContentStatus, imageTemplateContentStatus, adapter.checkOverallStatus());
                } else {
                    // The suffix is appended only to the displayed text, not stored in
                    // templateTitle.
                    textTemplateContentStatus.setText(templateTitle + "\n(status not available)");
                    textTemplateContentStatus.setEnabled(false);
                    stopProgress(progressBarTemplateContentStatus, imageTemplateContentStatus, false);
                }
                return null;
            }
        });
    }


    /**
     * This takes the text after the first colon of the first status title. For example,
     * "Language:English" gives " - English", and "Language:" gives " - ". An empty list or a title
     * with no colon leaves the title unchanged.
     */
    private String updateLanguageInTitle(String title, TextView textTemplateContentStatus, List<Status> statusList) {
        if (statusList.size() > 0) {
            String text = statusList.get(0).getTitle();
            if (text.contains(":")) {
                // Only the piece between the first and second colon is used, so "A:B:C" gives " -
                // B". The -1 limit keeps an empty trailing piece: without it, "Language:" would
                // split to a single element and index 1 would throw.
                String languageSelected = text.split(":", -1)[1];
                title += " - " + languageSelected;
                textTemplateContentStatus.setText(title);
            }
        }
        return title;
    }


    /**
     * Below Android 6.0 the row is hidden. From 6.0 on, each entry of
     * ConstantValues.permissionsList that is not granted is collected. Any missing permission
     * gives a warning and makes the row open a prompt; none missing gives an ok icon.
     */
    private void checkPermissionsStatus() {
        RelativeLayout layoutPermissionsStatus = diagnosticsDialogView.findViewById(R.id.layoutPermissionsStatus);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutPermissionsStatus.setVisibility(View.GONE);
        } else {
            final ProgressBar progressBarPermissionsStatus = diagnosticsDialogView.findViewById(R.id.progressBarPermissionsStatus);
            final ImageView imagePermissionsStatus = diagnosticsDialogView.findViewById(R.id.imagePermissionsStatus);
            startProgress(progressBarPermissionsStatus, imagePermissionsStatus);
            // A fresh list on each check, captured by the click listener, so the prompt names what
            // was missing at the most recent check.
            final List<String> listPermissionsNeeded = new ArrayList<>();
            for (String permission : ConstantValues.permissionsList) {
                if (!PermissionUtils.isPermissionGranted(activity, permission)) {
                    listPermissionsNeeded.add(permission);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                stopProgress(progressBarPermissionsStatus, imagePermissionsStatus, false);
                layoutPermissionsStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUpdatePermissionsDialog();
                    }

                    private void showUpdatePermissionsDialog() {
                        Util.delayedTask(ConstantValues.DELAY_200_MILLISECONDS, new EventListener() {
                            @Override
                            public void onEvent() {
                                // With storage and camera missing, the list part reads "- Storage
                                // permission" and "- Camera permission", one per line.
                                String permissionsMessage = "The following permission(s) are missing\n\n";
                                for (String permissionName : listPermissionsNeeded) {
                                    permissionsMessage += "- " + getPermissionInfo(permissionName) + "\n";
                                }
                                permissionsMessage += " \nNote: The application may exit to grant the missing permission(s).";
                                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                                dialogBuilder.title("Permissions").content(permissionsMessage).positiveText("Update permissions").negativeText("Cancel").cancelable(false);
                                dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // permissionsDialog is assigned before show() below, so it
                                        // is non-null whenever this button can be pressed.
                                        permissionsDialog.dismiss();
                                        // When canPromptForPermissions returns true, the activity
                                        // launches settings with the permissions extra. Otherwise
                                        // the user gets a toast and, 2 seconds later, the app
                                        // details screen to grant the permissions by hand.
                                        if (PermissionUtils.canPromptForPermissions(activity, Util.toStringArray(listPermissionsNeeded))) {
                                            activityCallbacks.launchSettingsWithPermissionsExtra();
                                        } else {
                                            Util.showLongToast("Please select \"Permissions\" and turn on missing permissions");
                                            Util.delayedTask(ConstantValues.DELAY_2_SECONDS, new EventListener() {
                                                @Override
                                                public void onEvent() {
                                                    activityCallbacks.launchAppDetailsActivity();
                                                }
                                            });
                                        }
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        permissionsDialog.dismiss();
                                    }
                                });
                                permissionsDialog = dialogBuilder.build();
                                permissionsDialog.show();
                            }
                        });
                    }
                });
            } else {
                // Removing the listener means a row that now passes, such as after
                // PERMISSIONS_CHANGED, no longer opens a prompt built from an older list.
                layoutPermissionsStatus.setOnClickListener(null);
                stopProgress(progressBarPermissionsStatus, imagePermissionsStatus, true);
            }
        }
    }

    /**
     * The installed state is read once per check and captured by the listener. A tap opens the
     * launcher installer dialog only if the launcher was missing at the last check, and its
     * positive callback does nothing here.
     */
    private void checkLauncherAppStatus() {
        final boolean isLauncherAppInstalled = Util.isLauncherAppInstalled(activity);
        RelativeLayout layoutLauncherAppStatus = (RelativeLayout) diagnosticsDialogView.findViewById(R.id.layoutLauncherAppStatus);
        layoutLauncherAppStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLauncherAppInstalled) {
                    new ApkManagerDialog(activity, true).showLauncherDialog(new SimpleDialogCallback() {
                        @Override
                        public void onPositive() {

                        }
                    });
                }
            }
        });
        ProgressBar progressBar = (ProgressBar) diagnosticsDialogView.findViewById(R.id.progressBarLauncherAppStatus);
        ImageView imageStatus = (ImageView) diagnosticsDialogView.findViewById(R.id.imageLauncherAppStatus);
        stopProgress(progressBar, imageStatus, isLauncherAppInstalled);
    }

    /**
     * The row is made visible, always with an ok icon, only when the app is device owner;
     * otherwise its visibility is left as the layout sets it.
     */
    private void checkDeviceOwnerStatus() {
        final boolean isDeviceOwner = DeviceOwnerUtils.isDeviceOwner(activity);
        if (isDeviceOwner) {
            diagnosticsDialogView.findViewById(R.id.layoutDeviceOwnerStatus).setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) diagnosticsDialogView.findViewById(R.id.progressBarDeviceOwnerStatus);
            ImageView imageStatus = (ImageView) diagnosticsDialogView.findViewById(R.id.imageDeviceOwnerStatus);
            stopProgress(progressBar, imageStatus, isDeviceOwner);
        }
    }

    /**
     * The visibility switch is handed to Util.runOnUiThread with the activity, so the service
     * callbacks can call this as well as the checks.
     */
    private void startProgress(final ProgressBar progressBar, final ImageView imageView) {
        Util.runOnUiThread(activity, new EventListener() {
            @Override
            public void onEvent() {
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void stopProgress(final ProgressBar progressBar, final ImageView imageView, final boolean status) {
        Util.runOnUiThread(activity, new EventListener() {
            @Override
            public void onEvent() {
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // setResource posts again through activity.runOnUiThread, which runs at once when
                // already on the UI thread, so the icon changes in the same pass.
                setResource(status, imageView);
            }
        });
    }


    /**
     * Maps three permissions to readable labels for the prompt; any other permission is returned
     * as its raw permission string.
     */
    private String getPermissionInfo(String permissionName) {
        if (permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionName = "Storage permission";
        } else if (permissionName.equals(Manifest.permission.READ_PHONE_STATE)) {
            permissionName = "Serial number permission";
        } else if (permissionName.equals(Manifest.permission.CAMERA)) {
            permissionName = "Camera permission";
        }
        return permissionName;
    }


    /**
     * Returns null, after printing the stack trace, when the package manager does not know the
     * permission.
     */
    @Nullable
    public static PermissionInfo getPermissionInfo(@NonNull Context context, @NonNull String permission) {
        PermissionInfo permissionInfo = null;
        try {
            permissionInfo = context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return permissionInfo;
    }

    /**
     * true shows ic_ok and false shows ic_warning; callers pass the result of their check straight
     * through.
     */
    private void setResource(final boolean isStatusOk, final ImageView imageView) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStatusOk) {
                    imageView.setImageResource(R.drawable.ic_ok);
                } else {
                    imageView.setImageResource(R.drawable.ic_warning);
                }
            }
        });
    }


    /**
     * Each event type reruns only the checks it affects. DOWNLOAD_STARTED refreshes both the
     * template and the video rows, and any other type is only logged. Events stop arriving once
     * the dialog is dismissed.
     */
    @Subscribe
    public void receiveMessage(EventMessage message) {
        if (message != null) {
            if (message.getEventType().equals(EventTypes.VIDEO_READY)) {
                checkVideosStatus();
            } else if (message.getEventType().equals(EventTypes.DOWNLOAD_STARTED)) {
                checkOfflineTemplatesStatus();
                checkVideosStatus();
            } else if (message.getEventType().equals(EventTypes.DOWNLOAD_STOPPED)) {
                checkVideosStatus();
            } else if (message.getEventType().equals(EventTypes.TEMPLATE_ZIP_DECOMPRESSED)) {
                checkOfflineTemplatesStatus();
            } else if (message.getEventType().equals(EventTypes.VIDEO_DOWNLOAD_FAILED)) {
                checkVideosStatus();
            } else if (message.getEventType().equals(EventTypes.PERMISSIONS_CHANGED)) {
                checkPermissionsStatus();
            } else {
                EvroDexLogger.info(EvroDexLogTags.MAIN_ACTIVITY, "EventBus message: " + message.getMessage());
            }
        }
    }
}
