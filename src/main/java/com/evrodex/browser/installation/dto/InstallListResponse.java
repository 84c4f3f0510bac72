/*
 * Gson-mapped envelope with the same systemInfo and responseInfo keys as InstallCustomPojo, but
 * whose content is a list of Content subclasses such as Position or UninstallDevice.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.InstallResponseInfo;
import com.evrodex.browser.dto.InstallSystemInfo;

import java.util.List;

/**
 * Bounding E by Content means only Content subclasses can be list elements.
 */
public class InstallListResponse <E extends Content> {

    @SerializedName("systemInfo")
    private InstallSystemInfo systemInfo;
    @SerializedName("responseInfo")
    private InstallResponseInfo responseInfo;
    /**
     * Null when the JSON has no content key, so check for null before iterating; an empty JSON
     * array gives an empty list instead.
     */
    @SerializedName("content")
    private List<E> content = null;


    public InstallSystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(InstallSystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public InstallResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(InstallResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public List<E> getContent() {
        return content;
    }

    public void setContent(List<E> content) {
        this.content = content;
    }
}
