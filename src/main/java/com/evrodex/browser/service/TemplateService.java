package com.evrodex.browser.service;

import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.listener.AbstractCallback;

import java.util.List;

/**
 * This interface defines the methods that are used on templates
 */

public interface TemplateService {
    /**
     * Method to sync templates from external sources. External sources can be a server or
     * local file system
     */
    void syncOfflineTemplates(AbstractCallback syncTemplatesCallback);

    /**
     * @return returns list of all the names of the templates from external sources. External source can be a server or local storage
     */
    List<String> getTemplatesFromExternalStorage();

    /**
     * Method to inject correct index.html address into the settings content
     */
    SettingsContent getSettingsTemplatesWithDefaultPaths(SettingsContent settingsContent);

    /**
     * Method updates the local path for all the offline templates.
     */
    Template getLocalPathsForOfflineTemplates(Template template);

    /**
     * @return return true if index file for the corresponding in present in SD CARD false otherwise
     */
    boolean isIndexFilePresent(Template template);

    /**
     * Returns the local path where the zip downloaded from zipURL is stored.
     */
    String getZipFilePath(String zipURL);

    /**
     * @return name of the zip file for this template URL
     */
    String getZipFileDirectory(String downloadURL);

    /**
     * Method returns the path of for index.html
     */
    String getIndexFileDirectory(String downloadURL);

    /**
     * @return true if zip file for this template is present on the SD card
     */
    boolean isZipFilePresent(Template template);

    /**
     * @return true if index.html is well formed and zip files are present on the SD card
     */
    boolean isTemplateValid(Template template);
}
