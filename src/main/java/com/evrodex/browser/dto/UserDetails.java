package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped user block of the login answer.
 */
public class UserDetails {

    @SerializedName("email")
    private String email;

    /**
     * Null when the user block has no email key.
     */
    public String getEmail() {
        return email;
    }
}
