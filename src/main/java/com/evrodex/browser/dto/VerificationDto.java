/*
 * Content payload with one nullable Boolean that Gson maps by its field name.
 */
package com.evrodex.browser.dto;

public class VerificationDto extends Content {

    private Boolean verification;

    public Boolean getVerification() {
        return verification;
    }

    public void setVerification(Boolean verification) {
        this.verification = verification;
    }
}
