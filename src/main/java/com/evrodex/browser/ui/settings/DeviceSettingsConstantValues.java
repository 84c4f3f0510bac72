/*
 * Integer codes shared by the settings screen: action codes passed to AbstractCallback.onAction,
 * file task result flags, mode values and settings keys. Codes in different groups reuse the same
 * numbers, so a value has meaning only together with the group it is used with.
 */
package com.evrodex.browser.ui.settings;

public class DeviceSettingsConstantValues {

    //actions
    public static final int ACTION_GET_SERIAL_NUMBER = 0;
    /**
     * ACTION_GET_SERIAL_NUMBER above has no case in DeviceSettingsPresenter.onAction. The
     * presenter instead passes it as the action code whenever it reports a result back to a
     * caller's callback.
     */
    public static final int ACTION_UNINSTALL_DEVICE = 1;
    /**
     * Action numbers 2 and 10 are not assigned.
     */
    public static final int ACTION_RELOAD_MAIN_ACTIVITY = 3 ;
    public static final int ACTION_MOVE_DEVICE = 4;
    public static final int ACTION_LOG_OUT = 5;
    public static final int ACTION_CHECK_DEVICE_COMPONENTS = 6;
    public static final int ACTION_INSTALL_DEVICE = 7;
    public static final int ACTION_CHECK_INSTALL_STATUS = 8;
    public static final int ACTION_CHECK_WIFI_STATUS = 9;
    public static final int ACTION_GET_APP_SETTINGS = 11;
    public static final int ACTION_SAVE_APP_SETTINGS = 12;

    //save methods callbacks
    public static final int FILE_TASK_SUCCESSFUL = 1;
    public static final int FILE_TASK_FAILED = 0;

    //bounce back modes
    public static final int MODE_KIOSK = 0;
    public static final int MODE_BOUNCEBACK = 1;

    /**
     * The orientation values reuse 0 and 1 from the kiosk and bounce-back modes above.
     */
    public static final int MODE_PORTRAIT = 0;
    public static final int MODE_LANDSCAPE = 1;
    public static final int MODE_NORMAL =  2;

    public static final int SETTINGS_MODE_DEVICE = 1;

    public static final int SETTINGS_BOUNCEBACK_INTERVAL = 2;

    public static final int SETTINGS_MODE_ORIENTATION = 3;

    public static final int SETTINGS_TEMPLATE_ENABLED = 4;

    /**
     * Settings keys run from 1 to 4, with the selected template at 0.
     */
    public static final int SETTINGS_SELECTED_TEMPLATE = 0;

}
