package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Standard response envelope using the "systemInfo" and "responseInfo" keys. E fixes the content
 * subclass that Gson parses.
 */
public class ResponseDTO<E extends Content> {

    @SerializedName("systemInfo")
    private SystemInfo systemInfo;

    @SerializedName("responseInfo")
    private ResponseInfo responseInfo;

    /**
     * Stays null when the response has no content key.
     */
    @SerializedName("content")
    private E content;

    /**
     * @return The systemInfo
     */
    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    /**
     * @param systemInfo The systemInfo
     */
    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * @return The responseInfo
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * @param responseInfo The responseInfo
     */
    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /**
     * @return The content
     */
    public E getContent() {
        return content;
    }

    /**
     * @param content The content
     */
    public void setContent(E content) {
        this.content = content;
    }

}
