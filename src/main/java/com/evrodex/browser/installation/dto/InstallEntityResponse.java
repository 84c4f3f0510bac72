package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.InstallResponsePojo;

/**
 * Envelope whose install response sits under "response"; E is the type of its content.
 */
public class InstallEntityResponse<E extends Content> {

    /**
     * Null when the envelope has no response key, so check it before reading the content.
     */
    @SerializedName("response")
    private InstallResponsePojo<E> response;

    public InstallResponsePojo<E> getResponse() {
        return response;
    }
}
