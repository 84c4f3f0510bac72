package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Settings response envelope. Its JSON keys differ from ResponseDTO's ("apiSystemInfoSchema" and
 * "apiResponseInfoSchema"), and its response info type is SettingsResponseInfo.
 */
public class DeviceSettingsResponseDTO<E extends Content> {

    @SerializedName("apiSystemInfoSchema")
    private SystemInfo apiSystemInfoSchema;

    @SerializedName("apiResponseInfoSchema")
    private SettingsResponseInfo apiResponseInfoSchema;

    /**
     * Gson needs the concrete type of E given at parse time, such as a TypeToken; otherwise
     * content cannot be read as the right subclass.
     */
    @SerializedName("content")
    private E content;

    /**
     * @return The apiSystemInfoSchema
     */
    public SystemInfo getApiSystemInfoSchema() {
        return apiSystemInfoSchema;
    }

    /**
     * @param apiSystemInfoSchema The apiSystemInfoSchema
     */
    public void setApiSystemInfoSchema(SystemInfo apiSystemInfoSchema) {
        this.apiSystemInfoSchema = apiSystemInfoSchema;
    }

    /**
     * No args constructor for use in serialization
     */
    public DeviceSettingsResponseDTO() {
    }

    /**
     * @return The apiResponseInfoSchema
     */
    public SettingsResponseInfo getApiResponseInfoSchema() {
        return apiResponseInfoSchema;
    }

    /**
     * @param apiResponseInfoSchema The apiResponseInfoSchema
     */
    public void setApiResponseInfoSchema(SettingsResponseInfo apiResponseInfoSchema) {
        this.apiResponseInfoSchema = apiResponseInfoSchema;
    }

    /**
     * @return The content
     */
    public E getContent() {
        return content;
    }

    /**
     * @param content The content
     */
    public void setContent(E content) {
        this.content = content;
    }

}
