package com.evrodex.browser.messaging.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped push message body: the command name and its payload.
 */
public class MessageRequest {

    /**
     * The command name, matched against the MessageCommandTypes constant names.
     */
    @SerializedName("request")
    private String request;

    /**
     * The command payload, passed as text to MessageCommand.processCommand.
     */
    @SerializedName("jsonRequest")
    private String jsonRequest;

    /**
     * Null when the message has no request key, so it then matches no command name.
     */
    public String getRequest() {
        return request;
    }

    public String getJsonRequest() {
        return jsonRequest;
    }
}
