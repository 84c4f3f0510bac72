package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Details returned after a bootstrap sync. All fields are boxed, so any key missing from the JSON
 * stays null instead of taking a default.
 */
public class BootstrapPostSynchDetails extends Content {

    /**
     * Holds a whole number, and its unit depends on the server.
     */
    @SerializedName("browserClockError")
    private Long browserClockError;
    @SerializedName("expectedMediaBundleCode")
    private String expectedMediaBundleCode;

    @SerializedName("expectedMediaBundleUrl")
    private String expectedMediaBundleUrl;
    /**
     * A Long like browserClockError, and it is null when the server leaves it out.
     */
    @SerializedName("storeTimezoneOffset")
    private Long storeTimezoneOffset;
    @SerializedName("target")
    private String target;
    /**
     * Boolean, so null (not sent) is a separate case from false. Unboxing it straight away would
     * throw.
     */
    @SerializedName("installed")
    private Boolean installed;

    /**
     * No args constructor for use in serialization
     */
    public BootstrapPostSynchDetails() {
    }

    /**
     * @return The expectedMediaBundleCode
     */
    public String getExpectedMediaBundleCode() {
        return expectedMediaBundleCode;
    }

    /**
     * @param expectedMediaBundleCode The expectedMediaBundleCode
     */
    public void setExpectedMediaBundleCode(String expectedMediaBundleCode) {
        this.expectedMediaBundleCode = expectedMediaBundleCode;
    }

    /**
     * @return The expectedMediaBundleUrl
     */
    public String getExpectedMediaBundleUrl() {
        return expectedMediaBundleUrl;
    }

    /**
     * @param expectedMediaBundleUrl The expectedMediaBundleUrl
     */
    public void setExpectedMediaBundleUrl(String expectedMediaBundleUrl) {
        this.expectedMediaBundleUrl = expectedMediaBundleUrl;
    }

    /**
     * @return The browserClockError
     */
    public Long getBrowserClockError() {
        return browserClockError;
    }

    /**
     * @param browserClockError The browserClockError
     */
    public void setBrowserClockError(Long browserClockError) {
        this.browserClockError = browserClockError;
    }

    /**
     * @return The storeTimezoneOffset
     */
    public Long getStoreTimezoneOffset() {
        return storeTimezoneOffset;
    }

    /**
     * @param storeTimezoneOffset The storeTimezoneOffset
     */
    public void setStoreTimezoneOffset(Long storeTimezoneOffset) {
        this.storeTimezoneOffset = storeTimezoneOffset;
    }

    /**
     * @return The target
     */
    public String getTarget() {
        return target;
    }

    /**
     * @param target The target
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return The installed
     */
    public Boolean getInstalled() {
        return installed;
    }

    /**
     * @param installed The installed
     */
    public void setInstalled(Boolean installed) {
        this.installed = installed;
    }

}
