/*
 * Keeps the video files named by the cached settings on local storage. updateSettingsForVideoPaths
 * must run first to fill each video's directory and its portrait and landscape paths under the
 * video directory, because downloads and checks read those paths. updateLocalVideos then starts a
 * DownloadFilesTask for each orientation of each cached video whose file is absent and not already
 * queued. Afterwards it deletes every file in the video directory that is not referenced by either
 * the normal or the motion list. Outcomes are posted on the EventBus, and the sync and queue
 * checks walk the same cached lists, testing each video's two local paths.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.DownloadFilesTask;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.component.VideoComponent;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.Video;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.ui.settings.DeviceSettingsConstantValues;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Downloads landscape and portrait files for each video, removes unused files, and fills in local
 * paths. VIDEO_TYPE_MOTION means motion videos, any other value means regular videos.
 */
public class VideoServiceImpl implements VideoService {
    /**
     * downloadVideo compares only against TYPE_LANDSCAPE, so any other value, not just 0, selects
     * the portrait path and URL.
     */
    public static int TYPE_LANDSCAPE = 1;
    public static int TYPE_PORTRAIT = 0;

    @Inject
    FileService fileService;

    @Inject
    LocalCacheService localCacheService;

    @Inject
    public VideoServiceImpl() {
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
    }

    public void setLocalCacheService(LocalCacheService localCacheService) {
        this.localCacheService = localCacheService;
    }

    @Override
    public List<String> getVideosFromExternalStorage(int videoType) {
        List<String> videosPaths = new ArrayList<>();

        List<Video> videos = getVideosFromLocalCache(videoType);
        if (videos != null && !videos.isEmpty()) {

            for (Video video : videos) {
                // The path depends on the current landscape-mode setting, so each video
                // contributes at most one path, and only if that file exists.
                if (fileService.fileExistsInExternalMemory(getOrientationSpecificLocalPath(video))) {
                    videosPaths.add(getOrientationSpecificLocalPath(video));
                }
            }
        }

        return videosPaths;
    }

    @Override
    public List<Video> getVideosFromLocalCache(int videoType) {
        // Returns a new list, so callers such as getVideosToKeep can add to it without changing
        // the cached lists.
        List<Video> videos = new ArrayList<>();
        List<Video> storedVideos;

        SettingsContent settingsContent = localCacheService.getSettingsContent();

        // Any type other than VIDEO_TYPE_MOTION reads the regular videos; with no settings cached
        // there are none.
        if (settingsContent == null) {
            storedVideos = null;
        } else if (videoType == VideoComponent.VIDEO_TYPE_MOTION) {
            storedVideos = settingsContent.getMotionVideos();
        } else {
            storedVideos = settingsContent.getVideos();
        }

        // A null video list throws.
        if (settingsContent != null) {
            for (Video video : storedVideos) {
                videos.add(video);
            }
        }

        return videos;
    }

    @Override
    public void updateLocalVideos(int videoType, boolean overrideFileExistence) {
        List<Video> videos = getVideosFromLocalCache(videoType);

        if (videos != null && !videos.isEmpty()) {
            for (Video video : videos) {
                // Both orientations are requested for every video; each call decides on its own
                // whether to skip.
                downloadVideo(video, TYPE_LANDSCAPE, overrideFileExistence);
                downloadVideo(video, TYPE_PORTRAIT, overrideFileExistence);
            }
        }

        // Cleanup always covers both the normal and motion lists, whatever videoType is, so files
        // of the other type are kept. It runs right after the downloads are started, and their
        // target paths are in the keep set.
        removeUnusedVideos(getVideosToKeep());
    }

    public void downloadVideo(final Video video, int type, boolean overrideFileExistence) {
        String localPath, url;
        if (type == TYPE_LANDSCAPE) {
            localPath = video.getLocalFilePathLandscape();
            url = video.getLandscapeUrl();
        } else {
            localPath = video.getLocalFilePathPortrait();
            url = video.getPortraitUrl();
        }

        boolean fileExistsAlready;

        // Forcing a download ignores whether the file exists, but a path that is already queued is
        // still skipped.
        if (overrideFileExistence) {
            fileExistsAlready = false;
        } else {
            fileExistsAlready = fileService.fileExistsInExternalMemory(localPath);
        }

        if ((!fileExistsAlready) && !Util.isFileQueued(localPath, true)) {
            EvroDexLogger.info(EvroDexLogTags.VIDEOS_SERVICE, "Downloading Video " + video.getName() + "\n Local path: ( " + localPath + " ) \n URL: " + url);
            final String localPathForLog = localPath;
            final String urlForLog = url;
            new DownloadFilesTask(video.getName(), localPath, new AbstractCallback() {
                @Override
                public <T> Object onAction(T path, int tag) {

                    // The callback's path is cast to String, and on failure that path is the file
                    // deleted.
                    String filePath = (String) path;
                    if (tag == DeviceSettingsConstantValues.FILE_TASK_SUCCESSFUL) {
                        EventBus.post(new EventMessage("Downloaded: " + fileService.getFileNameFromUrl(filePath), EventTypes.VIDEO_READY));
                    } else {
                        EventBus.post(new EventMessage("Failed to download: " + fileService.getFileNameFromUrl(filePath), EventTypes.VIDEO_DOWNLOAD_FAILED));
                        EvroDexLogger.info(EvroDexLogTags.VIDEOS_SERVICE, "Failed to download Video " + video.getName() + "\n Local path: ( " + localPathForLog + " ) \n URL: " + urlForLog);
                        Util.showDevToast("Failed to download VIDEO ... Deleting..");
                        fileService.deleteFile(filePath);
                    }
                    return null;
                }
            }).execute(url);
        }
    }

    private Set<String> getVideosToKeep() {
        List<Video> videos = getVideosFromLocalCache(VideoComponent.VIDEO_TYPE_NORMAL);
        // Merges both lists, so the keep set holds two full paths per video, for example portrait
        // p.mp4 and landscape l.mp4 under the video directory.
        videos.addAll(getVideosFromLocalCache(VideoComponent.VIDEO_TYPE_MOTION));

        Set<String> videosToKeep = new HashSet<>();
        if (videos != null && !videos.isEmpty()) {
            for (Video v : videos) {
                videosToKeep.add(fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_VIDEO, fileService.getFileNameFromUrl(v.getPortraitUrl())));
                videosToKeep.add(fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_VIDEO, fileService.getFileNameFromUrl(v.getLandscapeUrl())));
            }
        }
        return videosToKeep;
    }

    @Override
    public void removeUnusedVideos(Set<String> videoFileToKeep) {

        // Keep entries are full paths built with FILE_TYPE_VIDEO, so they must match the form in
        // which the device listing returns names.
        Set<String> existingVideos = fileService.getFilesStoredOnDevice(FileServiceImpl.FILE_TYPE_VIDEO);
        Set<String> videosToBeRemoved = new HashSet<>();
        for (String fileName : existingVideos) {
            // add() returns true only when the file was not among the ones to keep
            if (videoFileToKeep.add(fileName)) {
                videosToBeRemoved.add(fileName);
            }
        }

        // The reload event is posted only when at least one file was deleted.
        if (videosToBeRemoved.size() > 0) {
            for (String videoName : videosToBeRemoved) {
                // After the loop, the caller's keep set also contains every existing file name,
                // because add() was used for the membership test.
                fileService.deleteFile(videoName);
                EvroDexLogger.debug(EvroDexLogTags.VIDEOS_SERVICE, "removeUnusedVideos() -> deleting file: " + videoName);
            }
            EventBus.post(new EventMessage("Reload videos", EventTypes.VIDEO_READY));
        }

    }

    public SettingsContent updateSettingsForVideoPaths(SettingsContent settingsContent) {
        // Updates the Video objects in place and sets new lists holding the same objects; a null
        // list throws at videos.size().
        settingsContent.setVideos(getVideosWithUpdatedPaths(settingsContent.getVideos()));
        settingsContent.setMotionVideos(getVideosWithUpdatedPaths(settingsContent.getMotionVideos()));
        return settingsContent;
    }

    private List<Video> getVideosWithUpdatedPaths(List<Video> videos) {
        List<Video> updatedVideos = new ArrayList<>();

        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            video.setLocalFileDirectory(getLocalFileDirectory());
            video.setLocalFilePathPortrait(getLocalFilePath(video.getPortraitUrl()));
            video.setLocalFilePathLandscape(getLocalFilePath(video.getLandscapeUrl()));
            // The stored file name is taken from the portrait URL only.
            video.setFileName(fileService.getFileNameFromUrl(video.getPortraitUrl()));
            updatedVideos.add(video);
        }
        return updatedVideos;
    }

    public String getLocalFileDirectory() {
        return fileService.getFileDirectory(FileServiceImpl.FILE_TYPE_VIDEO);
    }

    public String getLocalFilePath(String downloadURL) {
        // The video directory joined with the file name that fileService extracts from the URL, so
        // all videos share one directory and equal file names collide.
        return getLocalFileDirectory() + fileService.getFileNameFromUrl(downloadURL);
    }

    public String getOrientationSpecificLocalPath(Video video) {

        return localCacheService.isLandscapeMode()
                ? video.getLocalFilePathLandscape()
                : video.getLocalFilePathPortrait();
    }

    public boolean areAllVideosSynced() {
        // Both types must report synced, so an empty normal or motion list makes this false.
        return areVideosSynced(VideoComponent.VIDEO_TYPE_NORMAL) && areVideosSynced(VideoComponent.VIDEO_TYPE_MOTION);
    }

    public boolean areVideosSynced(int videoType) {
        // Returns false at the first portrait or landscape path that isValidLocalURL rejects. With
        // an empty list, synced stays false, so the result is false; for example, zero motion
        // videos gives false.
        boolean allSynced = false;
        List<Video> videos = getVideosFromLocalCache(videoType);

        boolean synced = false;
        for (Video video : videos) {

            synced = fileService.isValidLocalURL(video.getLocalFilePathPortrait());
            if (!synced) {
                return allSynced;
            }
            synced = fileService.isValidLocalURL(video.getLocalFilePathLandscape());
            if (!synced) {
                return allSynced;
            }
        }
        return synced;
    }

    public boolean isAnyVideoQueued() {
        // Stops after the normal list if any of its paths is queued.
        return isVideoQueued(VideoComponent.VIDEO_TYPE_NORMAL) || isVideoQueued(VideoComponent.VIDEO_TYPE_MOTION);
    }

    public boolean isVideoQueued(int videoType) {
        // Returns true at the first queued portrait or landscape path. Otherwise the last check
        // was false, so the result is false, including for an empty list.
        boolean queuedResult = true;
        List<Video> videos = getVideosFromLocalCache(videoType);

        boolean queued = false;
        for (Video video : videos) {
            queued = Util.isFileQueued(video.getLocalFilePathPortrait());
            if (queued) {
                return queuedResult;
            }
            queued = Util.isFileQueued(video.getLocalFilePathLandscape());
            if (queued) {
                return queuedResult;
            }
        }
        queuedResult = queued;
        return queuedResult;
    }


}
