/*
 * Gson-mapped response envelope that pairs system info, response info and an HTTP status with a
 * content payload of any type E. Gson fills each field from the JSON key named in its
 * SerializedName annotation, so the Java field can be renamed safely but changing a key string
 * breaks the mapping.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.InstallSystemInfo;
import com.evrodex.browser.installation.dto.error.dto.ApiResponseInfoSchema;

/**
 * Reading a concrete E needs the full parameterized type, for example a Gson TypeToken; given only
 * the raw class, Gson builds generic maps for content instead.
 */
public class GenericResponseDTO<E> {
    @SerializedName("apiSystemInfoSchema")
    private InstallSystemInfo apiSystemInfoSchema;
    @SerializedName("apiResponseInfoSchema")
    private ApiResponseInfoSchema apiResponseInfoSchema;
    @SerializedName("httpStatus")
    private Integer httpStatus;
    @SerializedName("content")
    private E content;

    public InstallSystemInfo getApiSystemInfoSchema() {
        return apiSystemInfoSchema;
    }

    public void setApiSystemInfoSchema(InstallSystemInfo apiSystemInfoSchema) {
        this.apiSystemInfoSchema = apiSystemInfoSchema;
    }

    public ApiResponseInfoSchema getApiResponseInfoSchema() {
        return apiResponseInfoSchema;
    }

    public void setApiResponseInfoSchema(ApiResponseInfoSchema apiResponseInfoSchema) {
        this.apiResponseInfoSchema = apiResponseInfoSchema;
    }

    public Integer getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(Integer httpStatus) {
        this.httpStatus = httpStatus;
    }

    public E getContent() {
        return content;
    }

    public void setContent(E content) {
        this.content = content;
    }
}
