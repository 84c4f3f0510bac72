/*
 * Wraps an install response as system info, response info and a content body of a Content subclass
 * chosen by the caller. Gson reads each part from the JSON key given in its @SerializedName.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

public class InstallResponsePojo<E extends  Content> {

    @SerializedName("systemInfo")
    private InstallSystemInfo systemInfo;

    @SerializedName("responseInfo")
    private InstallResponseInfo responseInfo;

    /**
     * Gson can fill this as the chosen subclass only when it is given the full parameterised type,
     * for example through a TypeToken.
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
