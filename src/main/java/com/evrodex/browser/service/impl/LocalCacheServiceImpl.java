/*
 * Stores the login content, device settings and local settings as Gson JSON strings in shared
 * preferences, and keeps the flags, token, serial number and URLs as plain preference values.
 * Every get parses the stored text again, so callers receive a new object and must pass it back
 * through the matching set or update method to persist changes. setIsDeviceInstalled writes its
 * flag both under its own key and inside the local settings object.
 */
package com.evrodex.browser.service.impl;

import android.content.Context;

import com.evrodex.browser.dto.LoginContent;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.ui.settings.LocalSettingsContent;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.PreferenceHelper;
import com.google.gson.Gson;

/**
 * Keeps the local cache in the shared preferences, each object as JSON, so that every instance
 * sees the same values and each get returns a fresh copy.
 */
public class LocalCacheServiceImpl implements LocalCacheService {

    private final PreferenceHelper preferenceHelper;
    /**
     * One Gson instance serves both read and write.
     */
    private final Gson gson = new Gson();

    public LocalCacheServiceImpl(PreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
    }

    public LocalCacheServiceImpl(Context context) {
        this(new PreferenceHelper(context));
    }

    private <T> T read(String key, Class<T> type) {
        // With nothing stored, the string is null and Gson's fromJson returns null. Callers such
        // as getLocalSettingsContent and isLandscapeMode handle that case.
        return gson.fromJson(preferenceHelper.getString(key, null), type);
    }

    private void write(String key, Object value) {
        // Writing null stores the text "null", which read turns back into null.
        preferenceHelper.addString(key, gson.toJson(value));
    }

    @Override
    public LoginContent getLoginContent() {
        return read(ConstantValues.LOGIN_CONTENTS, LoginContent.class);
    }

    @Override
    public void setLoginContent(LoginContent loginDetails) {
        write(ConstantValues.LOGIN_CONTENTS, loginDetails);
    }

    @Override
    public void invalidateJWToken() {
        preferenceHelper.remove(ConstantValues.KEY_AUTH_TOKEN);
    }

    @Override
    public String getDeviceManagementURL(String key) {
        // Plain concatenation, so the stored base must already carry whatever separator the key
        // expects. With no base stored, the key alone is returned.
        return getDeviceManagementBaseURL() + key;
    }

    @Override
    public void removeLoginContent() {
        preferenceHelper.remove(ConstantValues.LOGIN_CONTENTS);
        // Logging out this way also drops the auth token, so a stale token never outlives the
        // login it came with.
        invalidateJWToken();
    }

    @Override
    public void saveLoginCredentials(String password) {
        preferenceHelper.addString(ConstantValues.KEY_PASSWORD, password);
        // Reads the email from the cached login content, so setLoginContent must have run first;
        // with no login content stored, getLoginContent returns null here.
        preferenceHelper.addString(ConstantValues.KEY_EMAIL, getLoginContent().getUserDetails().getEmail());
    }

    @Override
    public void setIsDeviceInstalled(boolean isInstalled) {
        preferenceHelper.addBoolean(ConstantValues.IS_DEVICE_INSTALLED, isInstalled);
        // Read, change and write back: the other local settings stay as they were, and a missing
        // entry starts from a default object.
        LocalSettingsContent localSettingsContent = getLocalSettingsContent();
        localSettingsContent.setDeviceInstalled(isInstalled);
        updateLocalSettingsContent(localSettingsContent);
    }

    @Override
    public boolean isDeviceInstalled() {
        return preferenceHelper.getBoolean(ConstantValues.IS_DEVICE_INSTALLED);
    }

    @Override
    public void flagLoggedOut(boolean loggedOut) {
        preferenceHelper.addBoolean(ConstantValues.FLAG_LOGGED_OUT, loggedOut);
    }

    @Override
    public boolean isLoggedIn() {
        // Both must hold: the logged-out flag reads false and login content is stored. For
        // example, a stored login with the flag set true counts as logged out.
        return !preferenceHelper.getBoolean(ConstantValues.FLAG_LOGGED_OUT) && getLoginContent() != null;
    }

    @Override
    public boolean isLauncherAppInstalled() {
        return preferenceHelper.getBoolean(ConstantValues.IS_LAUNCHER_APP_INSTALLED);
    }

    @Override
    public void setLauncherAppInstalled(boolean launcherAppInstalled) {
        preferenceHelper.addBoolean(ConstantValues.IS_LAUNCHER_APP_INSTALLED, launcherAppInstalled);
    }

    @Override
    public void updateSettingsContent(SettingsContent settingsContent) {
        write(ConstantValues.DEVICE_SETTINGS, settingsContent);
    }

    @Override
    public SettingsContent getSettingsContent() {
        return read(ConstantValues.DEVICE_SETTINGS, SettingsContent.class);
    }

    @Override
    public void setDeviceSerialNumber(String serialNumber) {
        preferenceHelper.addString(ConstantValues.DEVICE_SERIAL_NUMBER, serialNumber);
    }

    @Override
    public String getDeviceSerialNumber() {
        // Returns an empty string rather than null when no serial number is stored.
        return preferenceHelper.getString(ConstantValues.DEVICE_SERIAL_NUMBER, "");
    }

    @Override
    public void saveString(String key, String value) {
        preferenceHelper.addString(key, value);
    }

    @Override
    public String getString(String key) {
        // Returns null, not an empty string, for a missing key.
        return preferenceHelper.getString(key, null);
    }

    @Override
    public String getDeviceManagementBaseURL() {
        // An empty default means getDeviceManagementURL returns the bare key when no base is
        // stored.
        return preferenceHelper.getString(ConstantValues.KEY_URL_DEVICE_MANAGEMENT, "");
    }

    @Override
    public LocalSettingsContent getLocalSettingsContent() {
        LocalSettingsContent localSettingsContent = read(ConstantValues.DEVICE_LOCAL_SETTINGS, LocalSettingsContent.class);
        // Never returns null. A missing entry yields a fresh default object, which is not stored
        // until updateLocalSettingsContent is called.
        return localSettingsContent != null ? localSettingsContent : new LocalSettingsContent();
    }

    @Override
    public void updateLocalSettingsContent(LocalSettingsContent settingsContent) {
        write(ConstantValues.DEVICE_LOCAL_SETTINGS, settingsContent);
    }

    @Override
    public boolean isLandscapeMode() {
        SettingsContent settingsContent = getSettingsContent();
        // Boolean.TRUE.equals treats null as false, so missing settings or an unset landscape flag
        // both mean portrait.
        return settingsContent != null && Boolean.TRUE.equals(settingsContent.getLandscapeMode());
    }
}
