/*
 * Gson-mapped response metadata: a last-modified date-time string and lists of error, warning and
 * success results, used by GenericResponseDTO and ErrorResponse. Expose only matters when the Gson
 * instance is built with excludeFieldsWithoutExposeAnnotation; otherwise every field maps either
 * way.
 */
package com.evrodex.browser.installation.dto.error.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiResponseInfoSchema {
    @SerializedName("apiLastModifiedDateTime")
    @Expose
    private String apiLastModifiedDateTime;
    /**
     * Starts as an empty list. A missing key keeps it that way when Gson builds the object through
     * the no-arg constructor, but an explicit JSON null or a setter call can still make it null.
     */
    @SerializedName("errorAPIResponseResultList")
    @Expose
    private List<ErrorAPIResponseResultList> errorAPIResponseResultList = new ArrayList<>();
    /**
     * Warning and success entries are typed as Object, so Gson turns JSON objects into maps and
     * JSON numbers into Double.
     */
    @SerializedName("warningAPIResponseResultList")
    @Expose
    private List<Object> warningAPIResponseResultList = new ArrayList<>();
    @SerializedName("successAPIResponseResultList")
    @Expose
    private List<Object> successAPIResponseResultList = new ArrayList<>();

    public String getApiLastModifiedDateTime() {
        return apiLastModifiedDateTime;
    }

    public void setApiLastModifiedDateTime(String apiLastModifiedDateTime) {
        this.apiLastModifiedDateTime = apiLastModifiedDateTime;
    }

    public List<ErrorAPIResponseResultList> getErrorAPIResponseResultList() {
        return errorAPIResponseResultList;
    }

    public void setErrorAPIResponseResultList(List<ErrorAPIResponseResultList> errorAPIResponseResultList) {
        this.errorAPIResponseResultList = errorAPIResponseResultList;
    }

    public List<Object> getWarningAPIResponseResultList() {
        return warningAPIResponseResultList;
    }

    public void setWarningAPIResponseResultList(List<Object> warningAPIResponseResultList) {
        this.warningAPIResponseResultList = warningAPIResponseResultList;
    }

    public List<Object> getSuccessAPIResponseResultList() {
        return successAPIResponseResultList;
    }

    public void setSuccessAPIResponseResultList(List<Object> successAPIResponseResultList) {
        this.successAPIResponseResultList = successAPIResponseResultList;
    }

}
