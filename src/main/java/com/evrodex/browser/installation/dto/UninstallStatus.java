/*
 * Gson-mapped status entry with a date-time string, a label and a connected flag, nested as
 * lastUpdate inside UninstallDevice.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;

public class UninstallStatus {

    /**
     * Kept as raw text; nothing here parses it as a date.
     */
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("label")
    private String label;
    /**
     * Boxed Boolean: null when the key is missing, so compare with Boolean.TRUE.equals instead of
     * unboxing.
     */
    @SerializedName("connected")
    private Boolean connected;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }
}
