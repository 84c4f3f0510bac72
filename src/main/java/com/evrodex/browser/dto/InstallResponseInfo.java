package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.logging.EvroDexError;

import java.util.ArrayList;
import java.util.List;

/**
 * Response info block of the install envelopes. The error list starts empty, so it is null only
 * when the JSON sets it to null.
 */
public class InstallResponseInfo {

    @SerializedName("errorAPIResponseResultList")
    private List<EvroDexError> errorList = new ArrayList<EvroDexError>();

    /**
     * Empty when the key is missing. An explicit JSON null still gives null here.
     */
    public List<EvroDexError> getErrorList() {
        return errorList;
    }
}
