/*
 * Maps a synced video through Gson to an id, a name and one URL per orientation, on top of what
 * File holds.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped video entry, with a distinct URL for each orientation.
 */
public class Video extends File {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("portraitUrl")
    private String portraitUrl;

    @SerializedName("landscapeUrl")
    private String landscapeUrl;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    /**
     * Two videos are equal when id and both URLs match; the name and the local file state are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Video video = (Video) o;
        // Because the name is left out, renaming a video through setName keeps it equal to its
        // stored copy.
        return same(id, video.id) && same(portraitUrl, video.portraitUrl)
                && same(landscapeUrl, video.landscapeUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, in the same order, so equal videos hash alike. For
        // example, id 2 with both URLs null gives 2, then 62, then 1922.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (portraitUrl != null ? portraitUrl.hashCode() : 0);
        result = 31 * result + (landscapeUrl != null ? landscapeUrl.hashCode() : 0);
        return result;
    }

    /**
     * Null-aware equality: two nulls match, but a null and a value do not.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
