/*
 * Builds the grouped settings screen for the device settings activity and applies the edits made
 * on it. The constructor turns the model's header names into fixed lists of row titles.
 * getChildView then picks each row's value and control by its title, reading the local cache on
 * every draw. A tick, a dialog choice or a typed value is written back to the cache, redrawn
 * through notifyDataSetChanged and reported to the change listener by settingChanged. Button rows
 * instead hand an action code to the activity, whose Boolean answer is stored in the results map
 * on the UI thread and appears on the next redraw.
 */
package com.evrodex.browser.ui.settings;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrodex.browser.R;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.App;
import com.evrodex.browser.dto.LoginContent;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.mdm.AppsManager;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.tasks.AppsPolicyTask;
import com.evrodex.browser.utility.PermissionUtils;
import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The settings list: one row per setting or action under the model's groups. Edits are written to
 * the local cache at once and reported to the change listener, so Exit can offer to discard them.
 */
public class DeviceSettingsAdapter extends BaseExpandableListAdapter {

    /**
     * Row titles are shown as they stand and also serve as the keys that getChildView, onChecked,
     * showDialog and the results map switch on, so no two rows may share a text.
     */
    private static final String INSTALL_STATUS = "Install status";
    private static final String WIFI_STATUS = "Wi-Fi status";
    private static final String SERIAL_NUMBER = "Serial number";
    private static final String USER = "User";
    private static final String GET_APP_SETTINGS = "Get app settings";
    private static final String SAVE_APP_SETTINGS = "Save app settings";
    private static final String DEVICE_MODE = "Device mode";
    private static final String BOUNCE_BACK_INTERVAL = "Bounce back interval";
    private static final String ORIENTATION = "Orientation";
    private static final String TEMPLATE_ENABLED = "Template enabled";
    private static final String DEFAULT_TEMPLATE = "Default template";
    private static final String VIDEOS = "Videos";
    private static final String MOTION_DETECTION = "Motion detection";
    private static final String TEMPLATE_ONLY = "Template only mode";
    private static final String VIDEO_ONLY = "Video only mode";
    private static final String DIAGNOSTICS_BUTTON = "Diagnostics button";
    private static final String SETTINGS_POLICY = "Settings policy";
    private static final String APPS_POLICY = "Apps policy";
    private static final String INSTALL_DEVICE = "Install device";
    private static final String MOVE_DEVICE = "Move device";
    private static final String UNINSTALL_DEVICE = "Uninstall device";
    private static final String HOME_LAUNCHER = "Home launcher";
    private static final String RELOAD_MAIN_SCREEN = "Reload main screen";
    private static final String LOG_OUT = "Log out";

    // Indexed by MODE_KIOSK, MODE_BOUNCEBACK, MODE_NORMAL and by MODE_PORTRAIT, MODE_LANDSCAPE.
    private static final String[] DEVICE_MODES = {"Kiosk", "Bounce back", "Normal"};
    private static final String[] ORIENTATIONS = {"Portrait", "Landscape"};

    /**
     * Supplies the group header names, and its header list order fixes the group order.
     */
    private DeviceSettingsActivityModel activityModel;
    /**
     * Hosts the dialogs and the UI thread, and runs the row actions, the launcher picker and the
     * camera permission request.
     */
    private DeviceSettingsActivity activity;
    /**
     * Receives true and a setting code after each edit, and false after a successful save.
     */
    private AbstractCallback settingsChangedListener;
    private LayoutInflater inflater;
    /**
     * Holds one list of row titles per group, in header order, filled once by the constructor and
     * not changed afterwards.
     */
    private List<List<String>> rows = new ArrayList<>();
    /**
     * The last answer of each action row, shown as its value.
     */
    private Map<String, String> results = new HashMap<>();

    /**
     * These are filled by the injection call at the start of the constructor, so they are set
     * before any row is drawn.
     */
    @Inject
    LocalCacheService localCacheService;
    @Inject
    ConnectionService connectionService;
    @Inject
    VideoService videoService;

    public DeviceSettingsAdapter(DeviceSettingsActivityModel activityModel, DeviceSettingsActivity activity, AbstractCallback settingsChangedListener) {
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        this.activityModel = activityModel;
        this.activity = activity;
        this.settingsChangedListener = settingsChangedListener;
        inflater = activity.getLayoutInflater();

        // getGroup reads the header list by the same position as rows, so titles and rows line up
        // only while every header is one of these five names; a header not matched here adds no
        // row list.
        for (String header : activityModel.getListDataHeader()) {
            switch (header) {
                case "Device Status":
                    rows.add(Arrays.asList(INSTALL_STATUS, WIFI_STATUS));
                    break;
                case "Device Details":
                    rows.add(Arrays.asList(SERIAL_NUMBER, USER));
                    break;
                case "App Settings":
                    rows.add(Arrays.asList(GET_APP_SETTINGS, SAVE_APP_SETTINGS, DEVICE_MODE, BOUNCE_BACK_INTERVAL,
                            ORIENTATION, TEMPLATE_ENABLED, DEFAULT_TEMPLATE, VIDEOS, MOTION_DETECTION, TEMPLATE_ONLY,
                            VIDEO_ONLY, DIAGNOSTICS_BUTTON));
                    break;
                case "App policy":
                    rows.add(Arrays.asList(SETTINGS_POLICY, APPS_POLICY));
                    break;
                case "Controls":
                    rows.add(Arrays.asList(INSTALL_DEVICE, MOVE_DEVICE, UNINSTALL_DEVICE, HOME_LAUNCHER,
                            RELOAD_MAIN_SCREEN, LOG_OUT));
                    break;
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Counts only the row lists the constructor built, one per matched header.
        return rows.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return rows.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return activityModel.getListDataHeader().get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return rows.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list does not treat them
        // as identities across redraws.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new view each time and ignores convertView, as the rows do.
        View groupView = inflater.inflate(R.layout.item_settings_group, parent, false);
        TextView textGroupTitle = groupView.findViewById(R.id.textGroupTitle);
        textGroupTitle.setText(getGroup(groupPosition));
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row on every call, like the sibling adapters, so no listener carries over.
        final String row = getChild(groupPosition, childPosition);
        // Only the controls that a row's case turns visible below are shown; the checkbox and
        // button stay as the layout leaves them.
        View rowView = inflater.inflate(R.layout.item_settings_row, parent, false);
        TextView textSettingTitle = rowView.findViewById(R.id.textSettingTitle);
        TextView textSettingValue = rowView.findViewById(R.id.textSettingValue);
        CheckBox checkBoxSetting = rowView.findViewById(R.id.checkBoxSetting);
        Button buttonSetting = rowView.findViewById(R.id.buttonSetting);
        // Both are read on every draw, so a redraw after any cache write shows the new values;
        // getSettingsContent puts in an empty object when nothing is cached.
        SettingsContent settingsContent = getSettingsContent();
        LocalSettingsContent localSettings = localCacheService.getLocalSettingsContent();

        textSettingTitle.setText(row);
        // Shows the last action answer, or nothing, as the default value; rows that set their own
        // value below overwrite it, so INSTALL_STATUS shows the cached install state even after
        // its Check has answered.
        textSettingValue.setText(results.get(row));
        switch (row) {
            case INSTALL_STATUS:
                textSettingValue.setText(localCacheService.isDeviceInstalled() ? "Installed" : "Not installed");
                showButton(buttonSetting, "Check", row, DeviceSettingsConstantValues.ACTION_CHECK_INSTALL_STATUS);
                break;
            case WIFI_STATUS:
                showButton(buttonSetting, "Check", row, DeviceSettingsConstantValues.ACTION_CHECK_WIFI_STATUS);
                break;
            case SERIAL_NUMBER:
                textSettingValue.setText(localCacheService.getDeviceSerialNumber());
                break;
            case USER: {
                LoginContent loginContent = localCacheService.getLoginContent();
                // With no login cached, the value is left blank.
                if (loginContent != null)
                    textSettingValue.setText(loginContent.getUserDetails().getEmail());
                break;
            }
            case GET_APP_SETTINGS:
                showButton(buttonSetting, "Get", row, DeviceSettingsConstantValues.ACTION_GET_APP_SETTINGS);
                break;
            case SAVE_APP_SETTINGS:
                showButton(buttonSetting, "Save", row, DeviceSettingsConstantValues.ACTION_SAVE_APP_SETTINGS);
                break;
            case DEVICE_MODE:
                // The stored mode indexes DEVICE_MODES directly, so a mode of 1 shows "Bounce
                // back".
                textSettingValue.setText(DEVICE_MODES[localSettings.getDeviceMode()]);
                showDialogOnClick(rowView, row);
                break;
            case BOUNCE_BACK_INTERVAL:
                // With no settings cached, this shows the timeout of an empty SettingsContent.
                textSettingValue.setText(String.valueOf(settingsContent.getBounceBackTimeout()));
                showDialogOnClick(rowView, row);
                break;
            case ORIENTATION:
                // getOrientation turns the cached landscape flag into an ORIENTATIONS index, so
                // true shows "Landscape".
                textSettingValue.setText(ORIENTATIONS[getOrientation()]);
                showDialogOnClick(rowView, row);
                break;
            case TEMPLATE_ENABLED:
                // The flag is a boxed Boolean, and comparing through Boolean.TRUE treats null as
                // unticked.
                showCheckBox(checkBoxSetting, row, Boolean.TRUE.equals(settingsContent.getTemplateEnabled()));
                break;
            case DEFAULT_TEMPLATE:
                // With no default template the value stays blank, but the row still opens the
                // picker.
                if (settingsContent.getDefaultTemplate() != null)
                    textSettingValue.setText(settingsContent.getDefaultTemplate().getName());
                showDialogOnClick(rowView, row);
                break;
            case VIDEOS:
                showDialogOnClick(rowView, row);
                break;
            case MOTION_DETECTION:
                showCheckBox(checkBoxSetting, row, localSettings.isMotionDetectionEnabled());
                break;
            case TEMPLATE_ONLY:
                showCheckBox(checkBoxSetting, row, localSettings.templateOnlyMode());
                break;
            case VIDEO_ONLY:
                showCheckBox(checkBoxSetting, row, localSettings.videoOnlyMode());
                break;
            case DIAGNOSTICS_BUTTON:
                showCheckBox(checkBoxSetting, row, localSettings.isDiagnosticsButtonEnabled());
                break;
            case SETTINGS_POLICY:
                showCheckBox(checkBoxSetting, row, localSettings.isSettingsPolicyEnabled());
                break;
            case APPS_POLICY:
                showCheckBox(checkBoxSetting, row, localSettings.isAppsPolicyEnabled());
                break;
            case INSTALL_DEVICE:
                showButton(buttonSetting, "Install", row, DeviceSettingsConstantValues.ACTION_INSTALL_DEVICE);
                break;
            case MOVE_DEVICE:
                showButton(buttonSetting, "Move", row, DeviceSettingsConstantValues.ACTION_MOVE_DEVICE);
                break;
            case UNINSTALL_DEVICE:
                showButton(buttonSetting, "Uninstall", row, DeviceSettingsConstantValues.ACTION_UNINSTALL_DEVICE);
                break;
            case HOME_LAUNCHER:
                // This button does not go through runAction, so no result is ever recorded for
                // this row; the activity's launcher picker handles the click.
                buttonSetting.setVisibility(View.VISIBLE);
                buttonSetting.setText("Choose");
                buttonSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.popLauncher();
                    }
                });
                break;
            case RELOAD_MAIN_SCREEN:
                showButton(buttonSetting, "Reload", row, DeviceSettingsConstantValues.ACTION_RELOAD_MAIN_ACTIVITY);
                break;
            case LOG_OUT:
                showButton(buttonSetting, "Log out", row, DeviceSettingsConstantValues.ACTION_LOG_OUT);
                break;
        }
        return rowView;
    }

    /**
     * The cached settings, or empty ones when none are cached yet (the screen still opens when the
     * first settings request failed).
     */
    private SettingsContent getSettingsContent() {
        SettingsContent settingsContent = localCacheService.getSettingsContent();
        // When nothing is cached, the new object a caller edits becomes the cached settings once
        // it is written back with updateSettingsContent.
        return settingsContent != null ? settingsContent : new SettingsContent();
    }

    private int getOrientation() {
        // Gives both the ORIENTATIONS index for display and the preselected choice in the
        // orientation dialog.
        return localCacheService.isLandscapeMode() ? DeviceSettingsConstantValues.MODE_LANDSCAPE : DeviceSettingsConstantValues.MODE_PORTRAIT;
    }

    private void settingChanged(int setting) {
        // The redraw comes first so the row shows the value just written; then the screen is
        // marked as having edits, and the code tells the listener which kind of setting changed.
        notifyDataSetChanged();
        settingsChangedListener.onAction(true, setting);
    }

    /**
     * The click carries the row title so that runAction can store the answer under it.
     */
    private void showButton(Button button, String text, final String row, final int action) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAction(row, action);
            }
        });
    }

    /**
     * A click listener is used rather than a checked-change listener, so the setChecked call made
     * while drawing never counts as an edit; only a user tap reaches onChecked, with the box's new
     * state.
     */
    private void showCheckBox(CheckBox checkBox, final String row, boolean checked) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(checked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChecked(row, ((CheckBox) v).isChecked());
            }
        });
    }

    /**
     * The whole row, not a button, opens the dialog.
     */
    private void showDialogOnClick(View rowView, final String row) {
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(row);
            }
        });
    }

    /**
     * The presenter answers with a Boolean, off the main thread for the Wi-Fi check.
     */
    private void runAction(final String row, int action) {
        // The answer may arrive off the UI thread, so all map and view work is posted to it.
        activity.onAction(new AbstractCallback() {
            @Override
            public <T> Object onAction(final T value, int code) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The answer must be a Boolean: true gives "Connected" for the Wi-Fi row
                        // and "Done" for every other action row.
                        boolean success = (Boolean) value;
                        if (row.equals(WIFI_STATUS))
                            results.put(row, success ? "Connected" : "Not connected");
                        else
                            results.put(row, success ? "Done" : "Failed");
                        // Once saved, the edits are no longer there to discard.
                        if (row.equals(SAVE_APP_SETTINGS) && success)
                            settingsChangedListener.onAction(false, DeviceSettingsConstantValues.ACTION_SAVE_APP_SETTINGS);
                        // The redraw lets getChildView pick up the new entry in results.
                        notifyDataSetChanged();
                    }
                });
                return null;
            }
        }, action);
    }

    private void onChecked(String row, boolean checked) {
        // Read before the switch and written back after it, but only for the cases that break; the
        // cases that return save through their own paths.
        LocalSettingsContent localSettings = localCacheService.getLocalSettingsContent();
        switch (row) {
            // This flag lives in the cached SettingsContent, not the local settings, and it also
            // asks for the web page to reload.
            case TEMPLATE_ENABLED: {
                SettingsContent settingsContent = getSettingsContent();
                settingsContent.setTemplateEnabled(checked);
                localCacheService.updateSettingsContent(settingsContent);
                Util.FLAG_RELOAD_WEB_PAGE = true;
                settingChanged(DeviceSettingsConstantValues.SETTINGS_TEMPLATE_ENABLED);
                return;
            }
            case MOTION_DETECTION:
                // This may wait for a camera permission answer, so it saves and reports on its
                // own.
                setMotionDetection(checked);
                return;
            case APPS_POLICY:
                // Saved when the apps task answers, and not reported as an edit.
                setAppsPolicy(checked);
                return;
            case TEMPLATE_ONLY:
                localSettings.setTemplateOnlyMode(checked);
                break;
            case VIDEO_ONLY:
                localSettings.setVideoOnlyMode(checked);
                break;
            case DIAGNOSTICS_BUTTON:
                localSettings.setDiagnosticsButtonEnabled(checked);
                Util.FLAG_DIAGNOSTICS_BUTTON_VISIBILITY_CHANGED = true;
                break;
            case SETTINGS_POLICY:
                localSettings.setSettingsPolicyEnabled(checked);
                break;
        }
        // Each local toggle that reaches here reports SETTINGS_MODE_DEVICE, whichever row changed.
        localCacheService.updateLocalSettingsContent(localSettings);
        settingChanged(DeviceSettingsConstantValues.SETTINGS_MODE_DEVICE);
    }

    /**
     * Motion detection needs the camera, so turning it on first asks for the permission.
     */
    private void setMotionDetection(boolean enabled) {
        // Turning the setting off never asks; turning it on without the camera permission asks
        // first and stops here.
        if (enabled && !PermissionUtils.isCameraPermissionGranted(activity)) {
            activity.requestCameraPermission(new EventListener() {
                @Override
                public void onEvent() {
                    if (PermissionUtils.isCameraPermissionGranted(activity)) {
                        // Runs again now that the permission is granted, so the check passes and
                        // the value is saved.
                        setMotionDetection(true);
                    } else {
                        Util.showToast(activity.getString(R.string.message_camera_permission_not_granted));
                        // The cache still holds the old value, so the redraw unticks the box the
                        // user tapped.
                        notifyDataSetChanged();
                    }
                }
            });
            return;
        }
        LocalSettingsContent localSettings = localCacheService.getLocalSettingsContent();
        localSettings.setMotionDetectionEnabled(enabled);
        localCacheService.updateLocalSettingsContent(localSettings);
        Util.FLAG_MOTION_DETECTION_CHANGED = true;
        settingChanged(DeviceSettingsConstantValues.SETTINGS_MODE_DEVICE);
    }

    /**
     * Hides the installed apps that the settings name when enabled and shows them again when
     * disabled. The task answers false when it failed, so the flag stays off then. The apps are
     * changed at once, so this is no edit for Exit to discard.
     */
    private void setAppsPolicy(boolean enabled) {
        SettingsContent settingsContent = getSettingsContent();
        // Joins the system and downloaded apps from the settings into a new list, so the cached
        // lists are not added to; AppsManager then keeps only the apps installed on the device.
        List<App> apps = new ArrayList<>(settingsContent.getSystemApps());
        apps.addAll(settingsContent.getDownloadedApps());
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        new AppsPolicyTask(devicePolicyManager, activity, new AppsManager().getFilteredInstalledApps(apps), enabled, new AbstractCallback() {
            @Override
            public <T> Object onAction(T value, int code) {
                // Runs when the task answers; the redraw sets the checkbox to the stored answer,
                // which can differ from what the user ticked.
                LocalSettingsContent localSettings = localCacheService.getLocalSettingsContent();
                localSettings.setAppsPolicyEnabled((Boolean) value);
                localCacheService.updateLocalSettingsContent(localSettings);
                notifyDataSetChanged();
                return null;
            }
        }).execute();
    }

    private void showDialog(final String row) {
        switch (row) {
            case DEVICE_MODE:
                // Preselects the stored mode; the position the user picks is stored as the new
                // mode.
                showChoiceDialog(row, DEVICE_MODES, localCacheService.getLocalSettingsContent().getDeviceMode());
                break;
            case ORIENTATION:
                showChoiceDialog(row, ORIENTATIONS, getOrientation());
                break;
            case BOUNCE_BACK_INTERVAL:
                // Opens a number input prefilled with the current timeout, and the false argument
                // refuses empty input.
                new MaterialDialog.Builder(activity)
                        .title(row)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input(null, String.valueOf(getSettingsContent().getBounceBackTimeout()), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                SettingsContent settingsContent = getSettingsContent();
                                // The typed text becomes the new timeout: typing 30 stores 30,
                                // which is written back to the cached settings and reported as a
                                // bounce-back change.
                                settingsContent.setBounceBackTimeout(Integer.valueOf(input.toString()));
                                localCacheService.updateSettingsContent(settingsContent);
                                settingChanged(DeviceSettingsConstantValues.SETTINGS_BOUNCEBACK_INTERVAL);
                            }
                        })
                        .positiveText("OK")
                        .show();
                break;
            case DEFAULT_TEMPLATE:
                showTemplatesDialog();
                break;
            case VIDEOS:
                // The list adapter reads the cached settings itself.
                if (localCacheService.getSettingsContent() != null) {
                    // Built fresh for each opening, so it lists the videos cached at that moment.
                    final DeviceSettingsVideoListAdapter videoListAdapter = new DeviceSettingsVideoListAdapter(activity);
                    showListDialog(row, videoListAdapter, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Sync asks the video list to sync all its videos while the dialog
                            // stays open.
                            videoListAdapter.syncAllVideos(false);
                        }
                    });
                }
                break;
        }
    }

    /**
     * The choice's position is its MODE_* value.
     */
    private void showChoiceDialog(final String row, String[] choices, int selected) {
        // One single-choice dialog serves both device mode and orientation; row tells the callback
        // which of the two to save.
        new MaterialDialog.Builder(activity)
                .title(row)
                .items(choices)
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Device mode goes to the local settings, while orientation goes to the
                        // cached SettingsContent and also asks for a page reload.
                        if (row.equals(DEVICE_MODE)) {
                            LocalSettingsContent localSettings = localCacheService.getLocalSettingsContent();
                            localSettings.setDeviceMode(which);
                            localCacheService.updateLocalSettingsContent(localSettings);
                            settingChanged(DeviceSettingsConstantValues.SETTINGS_MODE_DEVICE);
                        } else {
                            SettingsContent settingsContent = getSettingsContent();
                            // Stores a flag rather than the position: picking "Landscape" stores
                            // true, and getOrientation turns it back into 1 on the next draw.
                            settingsContent.setLandscapeMode(which == DeviceSettingsConstantValues.MODE_LANDSCAPE);
                            localCacheService.updateSettingsContent(settingsContent);
                            Util.FLAG_RELOAD_WEB_PAGE = true;
                            settingChanged(DeviceSettingsConstantValues.SETTINGS_MODE_ORIENTATION);
                        }
                        // Returning true accepts the tapped choice.
                        return true;
                    }
                })
                .show();
    }

    private void showTemplatesDialog() {
        SettingsContent settingsContent = localCacheService.getSettingsContent();
        // The list adapter reads the cached settings itself.
        if (settingsContent == null)
            return;
        // Stays at -1 when no default is set or the default matches none of the templates; each
        // match overwrites it, so with template ids A, B, C and default B the position is 1.
        int defaultTemplatePosition = -1;
        for (int i = 0; i < settingsContent.getTemplates().size(); i++) {
            if (settingsContent.getDefaultTemplate() != null
                    && settingsContent.getTemplates().get(i).getId().equals(settingsContent.getDefaultTemplate().getId()))
                defaultTemplatePosition = i;
        }
        // The list adapter marks the template at that position and calls back with the one the
        // user picks.
        final DeviceSettingsTemplateListAdapter templateListAdapter = new DeviceSettingsTemplateListAdapter(activity, defaultTemplatePosition, new AbstractCallback() {
            @Override
            public <T> Object onAction(T template, int position) {
                SettingsContent settingsContent = getSettingsContent();
                // The picked template becomes the default, the page is set to reload, and the
                // change is reported like the other edits.
                settingsContent.setDefaultTemplate((Template) template);
                localCacheService.updateSettingsContent(settingsContent);
                Util.FLAG_RELOAD_WEB_PAGE = true;
                settingChanged(DeviceSettingsConstantValues.SETTINGS_SELECTED_TEMPLATE);
                return null;
            }
        });
        showListDialog(DEFAULT_TEMPLATE, templateListAdapter, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Sync fetches the offline templates while the dialog stays open.
                templateListAdapter.syncOfflineTemplates();
            }
        });
    }

    /**
     * Sync keeps the dialog open so the rows show their download state.
     */
    private void showListDialog(String title, BaseAdapter adapter, MaterialDialog.SingleButtonCallback onSync) {
        // A plain ListView becomes the dialog's custom view, and the false argument keeps the
        // dialog from wrapping it in a scroll view.
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        new MaterialDialog.Builder(activity)
                .title(title)
                .customView(listView, false)
                .positiveText("OK")
                .neutralText("Sync")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // With autoDismiss off, no button closes the dialog by itself, so OK
                        // dismisses it here.
                        dialog.dismiss();
                    }
                })
                .onNeutral(onSync)
                .show();
    }
}
