/*
 * Gson-mapped template record extending File, with an id, name, description, per-orientation URLs
 * and two flags. equals and hashCode rest on id and portraitUrl alone; name, description,
 * landscapeUrl, url, onlineMode, active and File's fields are ignored. Two templates with the same
 * id and portrait URL are therefore equal even if their landscape URLs differ. SettingsContent
 * relies on this when it compares its template lists and default template.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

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
     * Defaults to false, so a template counts as offline in SettingsContent.getOfflineTemplates
     * unless the JSON sets onlineMode true.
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
        // Starts false, so a null, a different class or a portraitUrl mismatch all fall through as
        // unequal.
        boolean result = false;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass())
            result = false;
        else {
            Template template = (Template) o;

            // A null portraitUrl or id equals only a null one.
            if (Objects.equals(portraitUrl, template.portraitUrl)) {
                // Reached only when the portrait URLs match; e.g. ids 5 and 5 give true, while 5
                // against a null id gives false.
                result = Objects.equals(id, template.id);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only id and portraitUrl, the fields equals compares; a null field hashes as 0.
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(portraitUrl);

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
