package com.evrodex.browser.diagnostics;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped status of one checked item: a title and whether the item is ok.
 */
public class Status {

    @SerializedName("title")
    private String title;

    /**
     * A primitive that stays false when the JSON omits the key, so a missing status reads as not
     * ok.
     */
    @SerializedName("status")
    private boolean status;

    public String getTitle() {
        return title;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
