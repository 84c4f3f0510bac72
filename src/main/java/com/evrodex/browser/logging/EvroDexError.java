package com.evrodex.browser.logging;

import com.google.gson.annotations.SerializedName;

/**
 * An error passed to the ServiceResponse callbacks, and the Gson element of the error lists in
 * responses.
 */
public class EvroDexError {

    /**
     * Both fields are null when the JSON omits them. The setters let callers build an error
     * locally.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
