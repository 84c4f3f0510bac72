/*
 * Gson-mapped envelope of system info, response info and a content payload of unbounded type E. It
 * differs from GenericResponseDTO in reading the keys systemInfo and responseInfo, in typing
 * response info as InstallResponseInfo, and in having no HTTP status.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.InstallResponseInfo;
import com.evrodex.browser.dto.InstallSystemInfo;

public class InstallCustomPojo<E> {
    @SerializedName("systemInfo")
    private InstallSystemInfo systemInfo;
    @SerializedName("responseInfo")
    private InstallResponseInfo responseInfo;
    /**
     * Stays null when the JSON has no content key.
     */
    @SerializedName("content")
    private E content;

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

    public E getContent() {
        return content;
    }

    public void setContent(E content) {
        this.content = content;
    }
}
