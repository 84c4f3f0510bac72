/*
 * Carries device settings as read by Gson, which maps each JSON key named in @SerializedName onto
 * its field. A Java field can therefore be renamed without changing the key that is read, but
 * changing an annotation value changes which key is read. Every field uses a boxed or reference
 * type, so a key missing from the JSON leaves null rather than zero or false. The class only
 * stores the values and does no checking of its own.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

public class DeviceSettingsContent extends Content {


    @SerializedName("serialNumber")
    private String serialNumber;
    /**
     * Integer, not int, so a missing key gives null, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("numberOfTabs")
    private Integer numberOfTabs;
    @SerializedName("urlToSettings")
    private String urlToSettings;
    @SerializedName("reCheckInterval")
    private Integer reCheckInterval;
    /**
     * Testing this directly in an if throws NullPointerException when the key was absent;
     * Boolean.TRUE.equals(value) treats absent as false.
     */
    @SerializedName("deviceRegistered")
    private Boolean deviceRegistered;
    @SerializedName("bounceBackTimeout")
    private Integer bounceBackTimeout;

    /**
     * A JSON value that is not a whole number makes Gson fail the parse instead of rounding it.
     */
    @SerializedName("version")
    private Integer version;

    @SerializedName("defaultUrl")
    private String defaultUrl;

    @SerializedName("loginUrl")
    private String loginUrl;

    @SerializedName("logoutUrl")
    private String logoutUrl;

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
     * The public no-argument constructor lets Gson create the object before it fills the fields by
     * reflection.
     */
    public DeviceSettingsContent() {
    }

    /**
     * @return The numberOfTabs
     */
    public Integer getNumberOfTabs() {
        return numberOfTabs;
    }

    /**
     * @param numberOfTabs The numberOfTabs
     */
    public void setNumberOfTabs(Integer numberOfTabs) {
        this.numberOfTabs = numberOfTabs;
    }

    /**
     * @return The urlToSettings
     */
    public String getUrlToSettings() {
        return urlToSettings;
    }

    /**
     * @param urlToSettings The urlToSettings
     */
    public void setUrlToSettings(String urlToSettings) {
        this.urlToSettings = urlToSettings;
    }

    /**
     * @return The reCheckInterval
     */
    public Integer getReCheckInterval() {
        return reCheckInterval;
    }

    /**
     * @param reCheckInterval The reCheckInterval
     */
    public void setReCheckInterval(Integer reCheckInterval) {
        this.reCheckInterval = reCheckInterval;
    }

    /**
     * @return The deviceRegistered
     */
    public Boolean getDeviceRegistered() {
        return deviceRegistered;
    }

    /**
     * @param deviceRegistered The deviceRegistered
     */
    public void setDeviceRegistered(Boolean deviceRegistered) {
        this.deviceRegistered = deviceRegistered;
    }

    /**
     * @return The version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * @param version The version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * @return The bounceBackTimeout
     */
    public Integer getBounceBackTimeout() {
        return bounceBackTimeout;
    }

    /**
     * @param bounceBackTimeout The bounceBackTimeout
     */
    public void setBounceBackTimeout(Integer bounceBackTimeout) {
        this.bounceBackTimeout = bounceBackTimeout;
    }

    /**
     * The three URL fields are plain strings, and no format check is done on them here.
     */
    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }
}
