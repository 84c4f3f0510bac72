/*
 * Holds local device settings as boolean flags with getters and setters. A new instance starts in
 * bounce-back mode with motion detection on and every other option off. The kiosk, bounce-back and
 * normal flags together encode a device mode: setDeviceMode clears all three and sets one, and
 * getDeviceMode reads them back with kiosk taking precedence over bounce back. The admin-kiosk,
 * policy and only-mode flags stand alone, and the mode methods never change them.
 */
package com.evrodex.browser.ui.settings;

public class LocalSettingsContent {

    private boolean isKioskEnabled = false;
    private boolean isAdminKioskEnabled = false;
    /**
     * Defaults to true, so a new instance reports bounce-back mode.
     */
    private boolean isBounceBackEnabled = true;
    private boolean isNormalModeEnabled = false;
    /**
     * Has no initializer, so it starts false.
     */
    private boolean isDeviceInstalled;
    private boolean isMotionDetectionEnabled = true;
    private boolean templateOnlyMode = false;
    private boolean videoOnlyMode = false;
    private boolean diagnosticsButtonEnabled = false;
    private boolean isSettingsPolicyEnabled = false;
    private boolean isAppsPolicyEnabled = false;

    public boolean isDiagnosticsButtonEnabled() {
        return diagnosticsButtonEnabled;
    }

    public void setDiagnosticsButtonEnabled(boolean diagnosticsButtonEnabled) {
        this.diagnosticsButtonEnabled = diagnosticsButtonEnabled;
    }

    public boolean isNormalModeEnabled() {
        return isNormalModeEnabled;
    }

    public void setNormalModeEnabled(boolean normalModeEnabled) {
        isNormalModeEnabled = normalModeEnabled;
    }

    public boolean isBounceBackEnabled() {
        return isBounceBackEnabled;
    }

    public void setBounceBackEnabled(boolean bounceBackEnabled) {
        isBounceBackEnabled = bounceBackEnabled;
    }

    public boolean isKioskEnabled() {
        return isKioskEnabled;
    }

    /**
     * Setting kiosk directly leaves the other mode flags as they are; getDeviceMode still reports
     * kiosk while this is true.
     */
    public void setKioskEnabled(boolean kioskEnabled) {
        isKioskEnabled = kioskEnabled;
    }

    public boolean isDeviceInstalled() {
        return isDeviceInstalled;
    }

    public void setDeviceInstalled(boolean deviceInstalled) {
        isDeviceInstalled = deviceInstalled;
    }

    // 0 = kiosk, 1 = bounce back, 2 = normal
    public int getDeviceMode() {

        // The normal flag is not read here, so any state with kiosk and bounce back both false
        // reports normal, even when the normal flag is also false.
        return isKioskEnabled ? DeviceSettingsConstantValues.MODE_KIOSK : isBounceBackEnabled ? DeviceSettingsConstantValues.MODE_BOUNCEBACK : DeviceSettingsConstantValues.MODE_NORMAL;
    }

    public void setDeviceMode(int mode) {

        // All three are cleared first so that exactly one ends up set for a known mode. A value
        // matching none of the constants leaves all three false, and getDeviceMode then returns
        // MODE_NORMAL.
        isKioskEnabled = false;
        isBounceBackEnabled = false;
        isNormalModeEnabled = false;

        switch (mode) {
            case DeviceSettingsConstantValues.MODE_KIOSK:
                isKioskEnabled = true;
                break;

            case DeviceSettingsConstantValues.MODE_BOUNCEBACK:
                isBounceBackEnabled = true;
                break;

            case DeviceSettingsConstantValues.MODE_NORMAL:
                isNormalModeEnabled = true;
                break;
        }
    }

    public boolean isMotionDetectionEnabled() {
        return isMotionDetectionEnabled;
    }

    public void setMotionDetectionEnabled(boolean motionDetectionEnabled) {
        isMotionDetectionEnabled = motionDetectionEnabled;
    }

    public boolean videoOnlyMode() {
        return videoOnlyMode;
    }

    public void setVideoOnlyMode(boolean videoOnlyMode) {
        this.videoOnlyMode = videoOnlyMode;
    }

    public boolean templateOnlyMode() {
        return templateOnlyMode;
    }

    public void setTemplateOnlyMode(boolean templateOnlyMode) {
        this.templateOnlyMode = templateOnlyMode;
    }

    public boolean isSettingsPolicyEnabled() {
        return isSettingsPolicyEnabled;
    }

    public void setSettingsPolicyEnabled(boolean settingsPolicyEnabled) {
        isSettingsPolicyEnabled = settingsPolicyEnabled;
    }

    public boolean isAppsPolicyEnabled() {
        return isAppsPolicyEnabled;
    }

    public void setAppsPolicyEnabled(boolean appsPolicyEnabled) {
        isAppsPolicyEnabled = appsPolicyEnabled;
    }

    public boolean isAdminKioskEnabled() {
        return isAdminKioskEnabled;
    }

    public void setAdminKioskEnabled(boolean adminKioskEnabled) {
        isAdminKioskEnabled = adminKioskEnabled;
    }
}
