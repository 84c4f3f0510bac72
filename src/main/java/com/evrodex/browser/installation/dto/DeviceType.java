/*
 * Maps a device type entry of the install endpoints through Gson to a code and a display name,
 * beside whatever Content itself carries.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.Content;

/**
 * A device type entry returned by the install endpoints.
 */
public class DeviceType extends Content {

    @SerializedName("code")
    private String code;
    @SerializedName("deviceTypeName")
    private String deviceTypeName;

    public String getCode() {
        return code;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }
}
