/*
 * Content subtype for one device position record read by Gson: product code and display name, a
 * record id and code, serial number, device family class name, device id and type code, and store
 * section id.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.Content;

/**
 * Extending Content lets it be an element type of InstallListResponse.
 */
public class Position extends Content {

    @SerializedName("productCode")
    private String productCode;
    @SerializedName("productDisplayName")
    private String productDisplayName;
    /**
     * id, deviceId and storeSectionId are boxed Integers, so any key missing from the JSON leaves
     * null rather than zero.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("code")
    private String code;
    @SerializedName("serialNumber")
    private String serialNumber;
    /**
     * Kept as the raw JSON string; no class lookup happens here.
     */
    @SerializedName("deviceFamilySimpleClassName")
    private String deviceFamilySimpleClassName;
    @SerializedName("deviceId")
    private Integer deviceId;
    @SerializedName("deviceTypeCode")
    private String deviceTypeCode;
    @SerializedName("storeSectionId")
    private Integer storeSectionId;

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStoreSectionId() {
        return storeSectionId;
    }

    public void setStoreSectionId(Integer storeSectionId) {
        this.storeSectionId = storeSectionId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getDeviceFamilySimpleClassName() {
        return deviceFamilySimpleClassName;
    }

    public void setDeviceFamilySimpleClassName(String deviceFamilySimpleClassName) {
        this.deviceFamilySimpleClassName = deviceFamilySimpleClassName;
    }

    /**
     * Same null rule as getId: check before unboxing.
     */
    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }
}
