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
     * @param companyId
     * @param serviceResponse
     */
    void getDeviceSettings(String companyId, ServiceResponse serviceResponse);

    /**
     * This method update setting in Microsign's server
     *
     * @param companyId
     * @param settingsContent
     * @param serviceResponse
     */
    void updateDeviceSettings(String companyId, SettingsContent settingsContent, ServiceResponse serviceResponse);

    /**
     * This method updates device's status in Microsign's server
     *
     * @param deviceId
     * @param timeOffset
     * @param androidVersion
     * @param serviceResponse
     */
    void enrollDevice(String deviceId, String timeOffset, String androidVersion, ServiceResponse serviceResponse);

    /**
     * This method get device's status from Microsign server
     *
     * @param deviceId
     * @param serviceResponse
     */
    void getContentStatus(String deviceId, ServiceResponse serviceResponse);
}
