/*
 * Maps a brand entry of an install response through Gson to its id and name, beside whatever
 * Content itself carries.
 */
package com.evrodex.browser.installation.dto;

import com.google.gson.annotations.SerializedName;
import com.evrodex.browser.dto.Content;

/**
 * A brand offered by the install wizard.
 */
public class Brand extends Content {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
