/*
 * Groups a component body with system info and response info objects, each reached through a plain
 * getter and setter.
 */
package com.evrodex.browser.dto;

public class ComponentResponse {

    private ComponentContent content;

    private SystemInfo systemInfo;

    private ResponseInfo responseInfo;

    public ComponentContent getContent() {
        return content;
    }

    public void setContent(ComponentContent content) {
        this.content = content;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    @Override
    public String toString() {
        // The concatenation calls each nested object's toString, so a null part prints as null and
        // a ComponentContent prints its own bracketed form.
        return "ClassPojo [content = " + content + ", systemInfo = " + systemInfo + ", responseInfo = " + responseInfo + "]";
    }

}
