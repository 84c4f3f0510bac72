/*
 * Gson-mapped status block of an API response: a last-modified timestamp kept as an unparsed
 * string, plus three result lists for errors, warnings and successes. Each list starts empty, so a
 * new object reports no results until a setter or JSON value replaces it, and each getter returns
 * the stored list itself rather than a copy.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.logging.EvroDexError;

import java.util.ArrayList;
import java.util.List;

public class SettingsResponseInfo {
    @SerializedName("apiLastModifiedDateTime")
    private String apiLastModifiedDateTime;

    @SerializedName("errorAPIResponseResultList")
    private List<EvroDexError> errorAPIResponseResultList = new ArrayList<EvroDexError>();

    /**
     * Typed as Object, so Gson fills this and the success list with its generic forms (maps,
     * lists, strings, doubles, booleans) instead of EvroDexError entries.
     */
    @SerializedName("warningAPIResponseResultList")
    private List<Object> warningAPIResponseResultList = new ArrayList<Object>();

    @SerializedName("successAPIResponseResultList")
    private List<Object> successAPIResponseResultList = new ArrayList<Object>();

    public String getApiLastModifiedDateTime() {
        return apiLastModifiedDateTime;
    }

    public void setApiLastModifiedDateTime(String apiLastModifiedDateTime) {
        this.apiLastModifiedDateTime = apiLastModifiedDateTime;
    }

    public List<EvroDexError> getErrorAPIResponseResultList() {
        return errorAPIResponseResultList;
    }

    public void setErrorAPIResponseResultList(List<EvroDexError> errorAPIResponseResultList) {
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
