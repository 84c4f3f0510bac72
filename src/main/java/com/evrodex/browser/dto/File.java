/*
 * Abstract base for a downloadable file entry. It holds local and index paths for a plain, a
 * portrait and a landscape variant, a list position, and two flags that mark the file as valid and
 * as being downloaded. It declares no abstract methods, so subclasses only add their own data.
 */
package com.evrodex.browser.dto;

public abstract class File {

    private String localFileDirectory;
    /**
     * Read through getLocalZipFilePath, since there is no getLocalFilePath method.
     */
    private String localFilePath;
    private String localFilePathPortrait;
    private String localFilePathLandscape;
    private String fileName;
    /**
     * Both flags start false on a new object until a setter changes them.
     */
    private boolean isValid;
    private boolean isBeingDownloaded;
    private String indexFileDirectory;
    private String indexFilePathLandscape;
    private String indexFilePathPortrait;
    /**
     * Starts at 0 until setPosition is called.
     */
    private int position;

    public String getLocalFilePathPortrait() {
        return localFilePathPortrait;
    }

    public void setLocalFilePathPortrait(String localFilePathPortrait) {
        this.localFilePathPortrait = localFilePathPortrait;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isBeingDownloaded() {
        return isBeingDownloaded;
    }

    public void setBeingDownloaded(boolean beingDownloaded) {
        isBeingDownloaded = beingDownloaded;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getIndexFileDirectory() {
        return indexFileDirectory;
    }

    public void setIndexFileDirectory(String indexFileDirectory) {
        this.indexFileDirectory = indexFileDirectory;
    }

    public String getIndexFilePathPortrait() {
        return indexFilePathPortrait;
    }

    public void setIndexFilePathPortrait(String indexFilePathPortrait) {
        this.indexFilePathPortrait = indexFilePathPortrait;
    }

    public String getLocalFileDirectory() {
        return localFileDirectory;
    }

    public void setLocalFileDirectory(String localFileDirectory) {
        this.localFileDirectory = localFileDirectory;
    }

    /**
     * Returns the field that setLocalFilePath writes; the getter and setter names differ, so
     * search for both when changing this path.
     */
    public String getLocalZipFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePathLandscape() {
        return localFilePathLandscape;
    }

    public void setLocalFilePathLandscape(String localFilePathLandscape) {
        this.localFilePathLandscape = localFilePathLandscape;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIndexFilePathLandscape() {
        return indexFilePathLandscape;
    }

    public void setIndexFilePathLandscape(String indexFilePathLandscape) {
        this.indexFilePathLandscape = indexFilePathLandscape;
    }

}
