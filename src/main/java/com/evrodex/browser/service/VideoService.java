package com.evrodex.browser.service;

import com.evrodex.browser.dto.Video;

import java.util.List;
import java.util.Set;

/**
 * Videos are tracked per company: the list cached in shared preferences is the reference, and the
 * files on external storage are compared against it.
 */
public interface VideoService {

    /**
     * This method updates local cache videos stored in Shared preference
     * @param companyId
     * @param forceUpdate
     */
    void updateLocalVideos(int companyId, boolean forceUpdate);

    /**
     * @return list of videos from Shared Preference for the given companyId
     */
    List<Video> getVideosFromLocalCache(int companyId);

    /**
     * @return list of videos from SD card
     */
    List<String> getVideosFromExternalStorage(int companyId);

    /**
     * This method deletes the videos present from external storage which are no longer used
     * @param videoNamesFromLocalCache
     */
    void removeUnusedVideos(Set<String> videoNamesFromLocalCache);
}
