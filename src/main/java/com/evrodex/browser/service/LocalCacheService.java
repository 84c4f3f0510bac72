package com.evrodex.browser.service;

import com.evrodex.browser.dto.LoginContent;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.ui.settings.LocalSettingsContent;

/**
 * This interface defines the method which will be exposed by local cache service
 */

public interface LocalCacheService {

    /**
     * Method to retrieve the login details
     *
     * @return null if the user is not logged in otherwise login details.
     */
    LoginContent getLoginContent();

    /**
     * Method to cache the login details. This method verifies if the login contents are existing in the cache.
     * It is assumed that this user is not already login. if the user is not currently login the value is cached.
     *
     * @param loginDetails
     */
    void setLoginContent(LoginContent loginDetails);

    /**
     * Method to invalidate the JWT by removing it
     */
    void invalidateJWToken();

    /**
     * Method to get device management url from local cache
     *
     * @return
     */
    String getDeviceManagementURL(String key);


    /**
     * Method to Remove the JWT token and Company Configuration Settings from the local cache
     */
    void removeLoginContent();

    /**
     * Method to save login credentials in local cache
     */
    void saveLoginCredentials(String password);

    /**
     * Method to set whether the device is installed or not
     */

    void setIsDeviceInstalled(boolean isInstalled);

    /**
     * Returns the status of the device Installation. Returns true if the device is installed false otherwise
     *
     * @return
     */
    boolean isDeviceInstalled();

    /**
     * Records whether the user has explicitly logged out.
     */
    void flagLoggedOut(boolean loggedOut);

    /**
     * Reports whether a user is currently considered logged in.
     */
    boolean isLoggedIn();

    /**
     * Reports the stored flag saying whether the launcher app is installed.
     */
    boolean isLauncherAppInstalled();

    void setLauncherAppInstalled(boolean launcherAppInstalled);

    /**
     * Replaces the cached settings content with the given value.
     */
    void updateSettingsContent(SettingsContent settingsContent);

    SettingsContent getSettingsContent();

	/**
	 * This method saves the device serial number in local cache
	 *
	 * @param serialNumber
	 */
	void setDeviceSerialNumber(String serialNumber);

	/**
	 * This method gets the device serial number in local cache
	 *
	 * @return
	 */
	String getDeviceSerialNumber();

	/**
	 * Generic key/value storage in the local cache; pairs with getString.
	 */
	void saveString(String key, String value);

	/**
	 * Returns the value stored under the key by saveString.
	 */
	String getString(String key);

	/**
	 * Returns the base URL of the device management server.
	 */
	String getDeviceManagementBaseURL();

    /**
     * Settings kept only on this device, held apart from the server's SettingsContent.
     */
    LocalSettingsContent getLocalSettingsContent();

    void updateLocalSettingsContent(LocalSettingsContent settingsContent);

    /**
     * Reports whether the display should use landscape orientation.
     */
    boolean isLandscapeMode();
}
