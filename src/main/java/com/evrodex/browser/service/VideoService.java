package com.evrodex.browser.service;

import com.evrodex.browser.dto.Video;

import java.util.List;
import java.util.Set;

/**
 * Videos are tracked per video type: the list cached in shared preferences is the reference, and
 * the files on external storage are compared against it.
 */
public interface VideoService {

    /**
     * This method updates local cache videos stored in Shared preference
     * @param videoType
     * @param forceUpdate
     */
    void updateLocalVideos(int videoType, boolean forceUpdate);

    /**
     * @return list of videos from Shared Preference for the given videoType
     */
    List<Video> getVideosFromLocalCache(int videoType);

    /**
     * @return list of videos from SD card
     */
    List<String> getVideosFromExternalStorage(int videoType);

    /**
     * This method deletes the videos present from external storage which are no longer used
     * @param videoNamesFromLocalCache
     */
    void removeUnusedVideos(Set<String> videoNamesFromLocalCache);
}
