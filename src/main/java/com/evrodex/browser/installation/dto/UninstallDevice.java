/*
 * Content subtype holding one lastUpdate status, so it can be an element of InstallListResponse.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.Content;

public class UninstallDevice extends Content {

    /**
     * Null when the JSON has no lastUpdate key.
     */
    @SerializedName("lastUpdate")
    private UninstallStatus lastUpdate;

    public UninstallStatus getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(UninstallStatus lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
