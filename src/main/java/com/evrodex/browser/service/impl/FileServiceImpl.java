/*
 * Maps each file category to a folder under the app's external files directory, creates those
 * folders on demand, and lists, checks and deletes files in them. Paths are built by plain string
 * concatenation, so every folder path ends in "/" and file names are appended directly. Templates
 * are handled in two steps: a download task fetches the zip into the template's local folder, then
 * a decompress task unpacks it into the Templates folder. The constructor pulls its own
 * dependencies from the application's component, so an instance created with new is still wired.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.DownloadFilesTask;
import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.tasks.DecompressFileTask;
import com.evrodex.browser.utility.Util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class FileServiceImpl implements FileService {
    /**
     * These are the category codes accepted by getFileDirectory; any other int resolves to the
     * external files root itself.
     */
    public static final int FILE_TYPE_VIDEO = 0;
    public static final int FILE_TYPE_TEMPLATE = 1;
    public static final int FILE_TYPE_TEMPLATE_ZIP = 2;
    public static final int FILE_TYPE_LOGS = 3;
    public static final int FILE_TYPE_TEMP = 4;

    public static final String INDEX_FILE_PORTRAIT = "index.html";

    /**
     * Filled by component injection in the constructor or through the setter below.
     */
    @Inject
    LocalCacheService localCacheService;


    @Inject
    public FileServiceImpl() {
        // Injection runs here so callers that create the service directly still get
        // localCacheService set.
        ApplicationLoader
                .getDeviceSettingsComponent()
                .inject(this);
    }

    public void setLocalCacheService(LocalCacheService localCacheService) {
        this.localCacheService = localCacheService;
    }

    @Override
    public String getFileNameFromUrl(String url) {
        String fileName = null;

        if (url != null && !"".equals(url)) {
            fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        } else {
            EvroDexLogger.debug(EvroDexLogTags.VIDEOS_SERVICE, "EvroDexError getting filename from url");
        }

        return fileName;
    }

    @Override
    public boolean fileExistsInExternalMemory(int fileType, String fileName) {
        // Creating the category folder first means the check on a fresh install runs against a
        // directory that exists.
        verifyDirectory(getFileDirectory(fileType));

        File file = new File(getFileDirectory(fileType), fileName);

        return file.exists();
    }

    @Override
    public boolean fileExistsInExternalMemory(String filePath) {
        // All five category folders are created as a side effect, even though the given path may
        // lie anywhere.
        verifyDirectory(getFileDirectory(FILE_TYPE_VIDEO));
        verifyDirectory(getFileDirectory(FILE_TYPE_TEMPLATE_ZIP));
        verifyDirectory(getFileDirectory(FILE_TYPE_TEMPLATE));
        verifyDirectory(getFileDirectory(FILE_TYPE_LOGS));
        verifyDirectory(getFileDirectory(FILE_TYPE_TEMP));

        File file = new File(filePath);
        return file != null && file.exists();
    }

    @Override
    public String getFullFilePath(int fileType, String fileName) {
        // No separator is added because getFileDirectory already ends in "/"; for type 1 and
        // "a.html" this yields root + "Templates/a.html".
        return getFileDirectory(fileType) + fileName;
    }

    @Override
    public String getFileDirectory(int fileType) {
        String path = getExternalStorageDirectoryPath();

        switch (fileType) {
            case FILE_TYPE_VIDEO:
                path += "Videos/";
                break;
            case FILE_TYPE_TEMPLATE:
                path += "Templates/";
                break;
            case FILE_TYPE_TEMPLATE_ZIP:
                path += "Templates_zip/";
                break;
            case FILE_TYPE_LOGS:
                path += "logs/";
                break;
            case FILE_TYPE_TEMP:
                path += "temp/";
                break;
            default:
                break;
        }

        return path;
    }

    /**
     * getExternalFilesDir(null) is the app-private root on external storage; the trailing "/" is
     * what the concatenations elsewhere rely on.
     */
    private String getExternalStorageDirectoryPath() {
        return ApplicationLoader.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/";
    }


    private File getExternalStorageDirectory() {
        return  ApplicationLoader.getInstance().getExternalFilesDir(null);
    }

    @Override
    public Set<String> getFilesStoredOnDevice(int fileType) {
        // Unlike the existence checks, this does not create the folder, so a missing folder yields
        // an empty set. Entries include subfolders as well as files, each returned as a full path.
        Set<String> files = new HashSet<String>();

        String dirFullPath = getFileDirectory(fileType);

        File externalStorageDir = new File(dirFullPath);

        if (externalStorageDir != null && externalStorageDir.isDirectory()) {
            String[] list = externalStorageDir.list();

            if (list != null) {
                for (String fileName : list) {
                    files.add(getFullFilePath(fileType, fileName));
                }
            }
        } else {
            EvroDexLogger.debug(EvroDexLogTags.FILE_SERVICE, "External Storage not defined or not directory");
        }

        return files;
    }

    @Override
    public Set<String> getDirectoryList(int fileType) {
        // Same listing as getFilesStoredOnDevice; plain files are not filtered out.
        Set<String> directories = new HashSet<String>();

        String dirFullPath = getFileDirectory(fileType);

        File externalStorageDir = new File(dirFullPath);

        if (externalStorageDir != null && externalStorageDir.isDirectory()) {
            String[] list = externalStorageDir.list();

            if (list != null) {
                for (String directory : list) {
                    directories.add(getFullFilePath(fileType, directory));
                }
            }
        } else {
            EvroDexLogger.debug(EvroDexLogTags.FILE_SERVICE, "External Storage not defined or not directory");
         }

        return directories;
    }

    @Override
    public void deleteFile(String filePath) {
        try {
            File file = new File(filePath);

            // Only regular files are removed here; directories go through deleteDirectory. Any
            // exception is logged rather than rethrown.
            if (file != null && file.exists() && file.isFile()) {
                file.delete();
                EvroDexLogger.info(EvroDexLogTags.FILE_SERVICE, "File deleted from external storage:" + file.getName());
            }
        } catch (Exception e) {
            EvroDexLogger.debug(EvroDexLogTags.FILE_SERVICE, "Unable to delete file" + e.getMessage());
        }
    }

    @Override
    public void deleteDirectory(String filePath) {

        File fileOrDirectory = new File(filePath);
        try {
            // Children are removed first because File.delete fails on a non-empty directory; a
            // plain file path skips the loop and is deleted directly.
            if (fileOrDirectory.isDirectory())
                for (File child : fileOrDirectory.listFiles())
                    deleteDirectory(child.toString());
            fileOrDirectory.delete();
        } catch (Exception e) {
            EvroDexLogger.debug(EvroDexLogTags.FILE_SERVICE, "Unable to delete file" + e.getMessage());
        }

    }

    @Override
    public void downloadTemplate(int fileType, Template template, AbstractCallback callback) {
        String url = template.getUrl();
        String localFilePath = template.getLocalZipFilePath();

        // The target folder is created before the task starts so the download has somewhere to
        // write.
        checkDirectory(template.getLocalFileDirectory());

        // Returns without starting a second task when Util reports this zip path as already
        // queued.
        if (Util.isFileQueued(localFilePath, true)) {
            return;
        }
        DownloadFilesTask downloadFilesTask = new DownloadFilesTask(template.getName(), localFilePath, callback);
        downloadFilesTask.execute(url);
    }

    @Override
    public void decompressTemplateFile(int fileType, Template template, AbstractCallback callback) {
        // Output always goes to the Templates root, whatever fileType is passed.
        String destPath = getFileDirectory(FILE_TYPE_TEMPLATE);
        String sourcePath = template.getLocalZipFilePath();

        DecompressFileTask decompressTask =
                new DecompressFileTask(template.getName(), sourcePath,
                        destPath, callback);

        decompressTask.decompressFile(destPath);
    }

    public File verifyDirectory(String dir) {
        File path = new File(dir);

        // mkdirs also creates missing parent folders; the File is returned whether or not creation
        // succeeded.
        if (!path.isDirectory()) {
            path.mkdirs();
        }
        return path;
    }

    @Override
    public String getDirectoryNameFormFileName(String directoryName) {
        // Keeps only the text before the first dot, so "promo.v2.zip" becomes "promo", not
        // "promo.v2"; names without ".zip" come back unchanged.
        if (directoryName.contains(".zip")) {
            String[] tempString = directoryName.split("\\.");

            if (tempString.length > 0) {
                directoryName = tempString[0];
            }
        }
        return directoryName;
    }


    @Override
    public boolean isValidLocalURL(String localURL) {
        // Treats the argument as a file system path, and a directory there also counts as valid.
        File file = new File(localURL);

        return file.exists();
    }

    private void checkDirectory(String directoryPath) {
        // A null path is ignored; mkdirs does nothing when the folder already exists.
        if (directoryPath != null) {

            File file = new File(directoryPath);
            file.mkdirs();

        }
    }

    @Override
    public String getFileDirectoryFromFilePath(String filePath, int fileType) {
        // Example: ".../Templates_zip/promo.zip" with type 1 gives root + "Templates/promo", the
        // folder the unpacked template lands in.
        return getFileDirectory(fileType) +
                getDirectoryNameFormFileName(getFileNameFromUrl(filePath));
    }


    public String trimLastDirFromPath(String path) {
        // Drops everything after the last slash but keeps the slash: "a/b/c" becomes "a/b/", while
        // "a/b/" and "abc" stay as they are.
        if (path.contains("/")) {
            path = path.substring(0, path.lastIndexOf("/") + 1);
        }
        return path;
    }

    public File getLogsDirectory() {
        return verifyDirectory(getFileDirectory(FILE_TYPE_LOGS));
    }
}
