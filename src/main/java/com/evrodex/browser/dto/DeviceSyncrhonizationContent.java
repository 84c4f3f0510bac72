package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Sync payload. serialNumber, browserVersion and storeTimeZone appear both here and inside
 * mediaBundleDetails, and the two copies are parsed separately.
 */
public class DeviceSyncrhonizationContent extends Content {


    @SerializedName("bootstrapDetails")
    private BootstrapDetails bootstrapDetails;
    @SerializedName("serialNumber")
    private String serialNumber;
    @SerializedName("browserVersion")
    private String browserVersion;
    @SerializedName("storeTimeZone")
    private String storeTimeZone;
    @SerializedName("mediaBundleDetails")
    private MediaBundleDetails mediaBundleDetails;

    /**
     * @return The mediaBundleDetails
     */
    public MediaBundleDetails getMediaBundleDetails() {
        return mediaBundleDetails;
    }

    /**
     * @param mediaBundleDetails The mediaBundleDetails
     */
    public void setMediaBundleDetails(MediaBundleDetails mediaBundleDetails) {
        this.mediaBundleDetails = mediaBundleDetails;
    }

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
     * @return The browserVersion
     */
    public String getBrowserVersion() {
        return browserVersion;
    }

    /**
     * @param browserVersion The browserVersion
     */
    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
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

    /**
     * No args constructor for use in serialization
     */
    public DeviceSyncrhonizationContent() {
    }

    /**
     * @return The bootstrapDetails
     */
    public BootstrapDetails getBootstrapDetails() {
        return bootstrapDetails;
    }

    /**
     * @param bootstrapDetails The bootstrapDetails
     */
    public void setBootstrapDetails(BootstrapDetails bootstrapDetails) {
        this.bootstrapDetails = bootstrapDetails;
    }

}
