package com.evrodex.browser.service;

import com.evrodex.browser.dto.Template;
import com.evrodex.browser.listener.AbstractCallback;

import java.util.Set;

/**
 * This interface defines the methods required for managing files on the device
 */

public interface FileService {

    /**
     * @return return true if a file is found in external application directory else return false
     *
     * @param filePath is the file path of the file which needs to be checked
     */
    boolean fileExistsInExternalMemory(String filePath);

    /**
     * @return returns true if file is present on the device. Returns false otherwise
     */
    boolean fileExistsInExternalMemory(int fileType, String fileName);

    /**
     * Method downloads and Template File from external source and stores in SD Card
     * @param template
     * @param callback
     */
    void downloadTemplate(int fileType, Template template, AbstractCallback callback);

    /**
     * This method decompress the file as per the specified file type an calls the call back method,
     * on success
     * @param fileType
     * @param template
     * @param callback
     */
    void decompressTemplateFile(int fileType, Template template, AbstractCallback callback);

    /**
     * @param fileName
     * @return return true if file is valid and exists on the device. Returns false otherwise
     */
    boolean isValidLocalURL(String fileName);

    /**
     * @return return File Path where template files have to be stored
     */
    String getFullFilePath(int fileType, String fileName);

    /**
     * @return return default file path based on the file type
     */
    String getFileDirectory(int fileType);

    /**
     * @return return every last part of the URL which is going to be file Name
     *
     * @param fileUrl is the file url which is used to retrieve the file name
     */
    String getFileNameFromUrl(String fileUrl);

    /**
     * @return EvroDex namespace for a file
     */
    String getDirectoryNameFormFileName(String fileName);

    /**
     * @deleteDirectory deletes a directory
     */
    void deleteDirectory(String directoryToDelete);


    /**
     * @return set of all the files stored in memory
     */
    Set<String> getFilesStoredOnDevice(int fileType);

    /**
     * @return set of all the directories stored in memory
     */
    Set<String> getDirectoryList(int fileType);

    /**
     * This method returns the biggest sub-string of a given file path which belongs to a directory
     * @param filePath
     * @return
     */
    String getFileDirectoryFromFilePath(String filePath, int fileType);

    /**
     * Deletes the given file from the device
     * @param fileName
     */
    void deleteFile(String fileName);
}
