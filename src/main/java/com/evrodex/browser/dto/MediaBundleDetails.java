package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Only the JSON key names the field, so its misspelled Java name can be changed without affecting
 * parsing.
 */
public class MediaBundleDetails {

    /**
     * Read from the "browserVersion" key. The getter and setter keep the misspelled name.
     */
    @SerializedName("browserVersion")
    private String browswerVerion;
    @SerializedName("storeTimeZone")
    private String storeTimeZone;
    @SerializedName("serialNumber")
    private String serialNumber;

    /**
     * @return The serialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @param serialNumber The serialNumber
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


    /**
     * @return The browswerVerion
     */
    public String getBrowswerVerion() {
        return browswerVerion;
    }

    /**
     * @param browswerVerion The browswerVerion
     */
    public void setBrowswerVerion(String browswerVerion) {
        this.browswerVerion = browswerVerion;
    }

    /**
     * No args constructor for use in serialization
     */
    public MediaBundleDetails() {
    }


    /**
     * @return The storeTimeZone
     */
    public String getStoreTimeZone() {
        return storeTimeZone;
    }

    /**
     * @param storeTimeZone The storeTimeZone
     */
    public void setStoreTimeZone(String storeTimeZone) {
        this.storeTimeZone = storeTimeZone;
    }

}
