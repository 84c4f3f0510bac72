package com.evrodex.browser.service;

import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.logging.ServiceResponse;

/**
 * This interface provide methods to Get, Update device's setting and Status in Microsign's server
 * <p/>
 */

public interface DeviceSettingService {

    /**
     * This mthods get device's setting from Microsign server
     *
     * @param serialNumber
     * @param serviceResponse
     */
    void getDeviceSettings(String serialNumber, ServiceResponse serviceResponse);

    /**
     * This method update setting in Microsign's server
     *
     * @param serialNumber
     * @param settingsContent
     * @param serviceResponse
     */
    void updateDeviceSettings(String serialNumber, SettingsContent settingsContent, ServiceResponse serviceResponse);

    /**
     * This method updates device's status in Microsign's server
     *
     * @param serialNumber
     * @param email
     * @param pushId
     * @param serviceResponse
     */
    void enrollDevice(String serialNumber, String email, String pushId, ServiceResponse serviceResponse);

    /**
     * This method get device's status from Microsign server
     *
     * @param serialNumber
     * @param serviceResponse
     */
    void getContentStatus(String serialNumber, ServiceResponse serviceResponse);
}
