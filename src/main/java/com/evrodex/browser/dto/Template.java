package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped template entry, with a distinct URL for each orientation.
 */
public class Template extends File {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("landscapeUrl")
    private String landscapeUrl;

    @SerializedName("portraitUrl")
    private String portraitUrl;

    @SerializedName("url")
    private String url;

    /**
     * Defaults to false when the JSON omits the key, so getOfflineTemplates can unbox it.
     */
    @SerializedName("onlineMode")
    private Boolean onlineMode = false;

    @SerializedName("active")
    private Boolean active;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer value) {
        this.id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String value) {
        this.portraitUrl = value;
    }

    public Boolean getOnlineMode() {
        return onlineMode;
    }

    public void setOnlineMode(Boolean value) {
        this.onlineMode = value;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    @Override
    public  boolean equals(Object o) {
        // Two templates are equal only when both portraitUrl and id match; every other field is
        // ignored.
        boolean result = false;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass())
            result = false;
        else {
            Template template = (Template) o;

            // Throws NullPointerException when this template's portraitUrl is null, or when its id
            // is null and the URLs match.
            if (portraitUrl.equals(template.portraitUrl)) {
                result = id.equals(template.id);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes every field, including ones equals ignores, so equal templates can hash
        // differently. Any null field throws.
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + landscapeUrl.hashCode();
        result = 31 * result + portraitUrl.hashCode();
        result = 31 * result + onlineMode.hashCode();
        result = 31 * result + active.hashCode();

        return result;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    public void setLandscapeUrl(String landscapeUrl) {
        this.landscapeUrl = landscapeUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
