/*
 * Holds the result of a login call: user details, company details, an authorization flag and a
 * token string.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * POJO to unmarshall response returned after successful login request submission to the API.
 */
public class LoginContent extends Content {

    @SerializedName("user")
    private UserDetails user;
    @SerializedName("company")
    private CompanyDetails company;
    @SerializedName("jwtToken")
    private String jwtToken;

    @SerializedName("authorized")
    private Boolean authorized;

    /**
     * @return Whether the login was authorized.
     */
    public Boolean getAuthorized() {
        return authorized;
    }

    /**
     * @param authorized set authorized.
     */
    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }

    /**
     * Reads the field mapped from the JSON key company, although the accessor names add the word
     * Details.
     */
    public CompanyDetails getCompanyDetails() {
        return company;
    }

    public void setCompanyDetails(CompanyDetails company) {
        this.company = company;
    }

    public UserDetails getUserDetails() {
        return user;
    }

    public void setUserDetails(UserDetails user) {
        this.user = user;
    }


    public String getJwtToken() {
        // A missing token is replaced by the four-letter text "null" and stored. Later calls and
        // callers therefore get that string, never a Java null, and a null check on the result
        // will not match.
        if (null == jwtToken) {
            jwtToken = "null";
        }
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
