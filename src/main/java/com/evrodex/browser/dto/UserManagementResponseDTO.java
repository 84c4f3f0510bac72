/*
 * Generic Gson-mapped response envelope holding system info, response info and a content payload
 * of any Content subtype E. Gson needs the full parameterized type, for example from a TypeToken,
 * to build E as a specific subclass.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

public class UserManagementResponseDTO<E extends Content> {
    @SerializedName("apiSystemInfoSchema")
    private SystemInfo systemInfo;

    @SerializedName("apiResponseInfoSchema")
    private ResponseInfo responseInfo;

    @SerializedName("content")
    private E content;

    public SystemInfo getSystemInfo() {
        return this.systemInfo;
    }

    public void setSystemInfo(SystemInfo value) {
        this.systemInfo = value;
    }

    public ResponseInfo getResponseInfo() {
        return this.responseInfo;
    }

    public void setResponseInfo(ResponseInfo value) {
        this.responseInfo = value;
    }

    public E getContent() {
        return this.content;
    }

    public void setContent(E value) {
        this.content = value;
    }
}
