package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped company block of the login answer; url is the device-management base address.
 */
public class CompanyDetails {

    @SerializedName("id")
    private Integer id;

    @SerializedName("url")
    private String url;

    public Integer getId() {
        return id;
    }

    /**
     * Null when the login answer has no url key.
     */
    public String getUrl() {
        return url;
    }
}
