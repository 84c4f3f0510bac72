/*
 * Keeps the offline (not online-mode) templates from the cached settings on disk: each one is a
 * zip downloaded into the shared template zip directory and unpacked into a folder named after the
 * zip. syncOfflineTemplates puts every offline template whose index file is missing into
 * templatesToDownload, keyed by its local zip path, and starts one download. That download's
 * callback decompresses the zip on success, writes the template back into the cached settings, and
 * then starts the next queued entry, so downloads run one after another. The optional
 * AbstractCallback is called with tag 0 before and after each download so a list can redraw the
 * item. Local paths must first be filled by getSettingsTemplatesWithDefaultPaths or
 * getLocalPathsForOfflineTemplates, because the presence checks read them from the template.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.Template;
import com.evrodex.browser.listener.AbstractCallback;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;
import com.evrodex.browser.ui.settings.DeviceSettingsConstantValues;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

public class TemplateServiceImpl implements TemplateService {
    @Inject
    FileService fileService;

    @Inject
    LocalCacheService localCacheService;

    /**
     * Pending downloads keyed by local zip path, shared between syncOfflineTemplates and the
     * download callback that removes finished entries. Both syncOfflineTemplates and
     * areTemplatesSynced replace it with a new empty map.
     */
    private HashMap<String, Template> templatesToDownload = new HashMap<>();

    @Inject
    public TemplateServiceImpl() {
        // Fills the injected fields through the device settings component; when built by the
        // Dagger factory, the members injector then sets them a second time.
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
    }

    public void setLocalCacheService(LocalCacheService localCacheService) {
        // Replaces the injected cache, so every later settings read and write goes through the
        // given instance.
        this.localCacheService = localCacheService;
    }

    @Override
    public String getIndexFileDirectory(String downloadURL) {
        // The FILE_TYPE_TEMPLATE directory holds the unpacked templates. The folder name comes
        // from the zip file name in the URL.
        String templates_path = fileService.getFileDirectory(FileServiceImpl.FILE_TYPE_TEMPLATE);
        // The folder name is derived from the zip file name, so two URLs ending in the same file
        // name map to the same folder.
        String templateDirectoryName = fileService.getDirectoryNameFormFileName(fileService.getFileNameFromUrl(downloadURL));
        return templates_path + templateDirectoryName + "/";
    }

    @Override
    public String getZipFileDirectory(String downloadURL) {
        // The FILE_TYPE_TEMPLATE_ZIP directory holds the zip files. The URL is not used, so every
        // template shares this one directory.
        return fileService.getFileDirectory(FileServiceImpl.FILE_TYPE_TEMPLATE_ZIP);
    }

    @Override
    public String getZipFilePath(String downloadURL) {
        // Joins the shared zip directory with the URL's file name, so a URL ending in summer.zip
        // gives the zip directory plus summer.zip.
        return getZipFileDirectory(downloadURL) + fileService.getFileNameFromUrl(downloadURL);
    }

    @Override
    public boolean isZipFilePresent(Template template) {
        // Looks up the zip by file name only, inside the shared zip directory.
        return fileService.fileExistsInExternalMemory(FileServiceImpl.FILE_TYPE_TEMPLATE_ZIP, fileService.getFileNameFromUrl(template.getUrl()));
    }

    @Override
    public boolean isIndexFilePresent(Template template) {
        // Reads the index directory stored on the template, so this returns false or looks in the
        // wrong place until getLocalPathsForOfflineTemplates has filled it. The index file name
        // comes from the portrait URL.
        String path = template.getIndexFileDirectory() + fileService.getFileNameFromUrl(template.getPortraitUrl());
        return fileService.fileExistsInExternalMemory(path);
    }

    @Override
    public boolean isTemplateValid(Template template) {
        // Needs both the downloaded zip and the unpacked portrait index file.
        return isZipFilePresent(template) && isIndexFilePresent(template);
    }

    @Override
    public void syncOfflineTemplates(final AbstractCallback abstractCallback) {
        List<Template> templates = getDownloadableTemplatesFromLocalCache();
        // With no offline templates, or none missing an index file, nothing is downloaded and only
        // the synced toast appears.
        if (templates.size() > 0) {
            templatesToDownload = new HashMap<>();

            for (int i = 0; i < templates.size(); i++) {
                Template template = templates.get(i);
                // Only the index file decides this, so a template whose zip exists but was never
                // unpacked is downloaded again.
                if (!isIndexFilePresent(template)) {
                    // Templates that share a local zip path collapse into one entry, and the last
                    // one wins.
                    templatesToDownload.put(template.getLocalZipFilePath(), template);
                }
            }
            if (templatesToDownload.size() > 0) {
                // A HashMap iterator does not follow insertion order, so which pending template
                // goes first is unspecified. The remaining ones are started later from the
                // download callback.
                Template templateToDownload = templatesToDownload.get(templatesToDownload.entrySet().iterator().next().getKey());
                downloadTemplate(templateToDownload, abstractCallback);
            } else {
                Util.showDevToast("Templates synced");
            }
        } else {
            Util.showDevToast("Templates synced");
        }
    }

    @Override
    public List<String> getTemplatesFromExternalStorage() {
        List<String> templatesPaths = new ArrayList<>();
        List<Template> templates = getDownloadableTemplatesFromLocalCache();

        if (templates != null && !templates.isEmpty()) {

            for (Template template : templates) {
                // The portrait URL's file name is looked up in the video directory, not the
                // template directories, and only files found there are returned. The list is empty
                // when there are no offline templates.
                String fileName = fileService.getFileNameFromUrl(template.getPortraitUrl());
                if (fileService.fileExistsInExternalMemory(FileServiceImpl.FILE_TYPE_VIDEO, fileName)) {
                    templatesPaths.add(fileService.getFullFilePath(FileServiceImpl.FILE_TYPE_VIDEO, fileName));
                }
            }
        }

        return templatesPaths;
    }

    /**
     * Builds the set of zip file names of the current offline templates, with duplicate names
     * stored once.
     */
    private Set<String> getTemplatesToKeep() {
        List<Template> templates = getDownloadableTemplatesFromLocalCache();
        Set<String> templatesToKeep = new HashSet<>();
        if (templates != null && !templates.isEmpty()) {
            for (Template template : templates) {
                String fileName = fileService.getFileNameFromUrl(template.getUrl());
                templatesToKeep.add(fileName);
            }
        }
        return templatesToKeep;
    }

    /**
     * Compares local cached templates to keep with existing template directories on external storage.
     *
     * @param templatesToKeep local cached templates to keep
     */
    public void removeUnusedTemplates(Set<String> templatesToKeep) {

        // FILE_TYPE_TEMPLATE lists unpacked template directories. The FILE_TYPE_TEMPLATE_ZIP
        // listing is fetched but its result is not used.
        Set<String> existingTemplateDirectories = fileService.getFilesStoredOnDevice(FileServiceImpl.FILE_TYPE_TEMPLATE);
        fileService.getFilesStoredOnDevice(FileServiceImpl.FILE_TYPE_TEMPLATE_ZIP);

        for (String existingTemplate : existingTemplateDirectories) {
            String existingFileName = fileService.getFileNameFromUrl(existingTemplate);
            if (!templatesToKeep.contains(existingFileName)) {
            }
        }
    }

    /**
     * Filters the cached template list down to offline ones and returns a new list, though the
     * Template objects are the cached instances. It throws if the settings content or its template
     * list is null.
     */
    public List<Template> getDownloadableTemplatesFromLocalCache() {
        List<Template> templates = localCacheService.getSettingsContent().getTemplates();
        List<Template> offlineTemplates = new ArrayList<>();
        for (Template template : templates) {
            if (!template.getOnlineMode()) {
                offlineTemplates.add(template);
            }
        }
        return offlineTemplates;
    }

    private void downloadTemplate(final Template template, final AbstractCallback abstractCallback) {
        // Marks the item as downloading and notifies the callback before the transfer starts.
        invalidateAdapterItem(template, abstractCallback, true);

        EvroDexLogger.info(EvroDexLogTags.TEMPLATE_SERVICE, "Downloading Zip Template: " + template.getName() + "\n Local path: ( " + template.getLocalZipFilePath() + " ) \n URL: " + template.getUrl());

        fileService.downloadTemplate(FileServiceImpl.FILE_TYPE_TEMPLATE_ZIP, template, new AbstractCallback() {
            @Override
            public <T> Object onAction(T path, int tag) {
                // FILE_TASK_SUCCESSFUL means success. Any other tag deletes the partial zip so a
                // later sync downloads it again.
                if (tag == DeviceSettingsConstantValues.FILE_TASK_SUCCESSFUL) {
                    Util.showDevToast("Downloaded: " + fileService.getFileNameFromUrl(path + ""));
                    decompressTemplate(template, abstractCallback);
                } else {
                    Util.showDevToast("Failed to download: " + fileService.getFileNameFromUrl(path + ""));
                    // Deleting the zip on failure makes isZipFilePresent false, so isTemplateValid
                    // also reports false for it.
                    fileService.deleteFile(template.getLocalZipFilePath());
                }
                // Runs after both outcomes: it clears the downloading flag and writes the
                // template, with its validity recomputed, back to the cache.
                invalidateAdapterItem(updateTemplate(template), abstractCallback, false);

                // The chain continues only when the reported path equals a map key, meaning the
                // template's local zip path. For example, with two pending entries, the first
                // callback removes its key and starts the second, and the second callback empties
                // the map and stops.
                if (templatesToDownload != null && templatesToDownload.containsKey(path)) {
                    templatesToDownload.remove(path);

                    if (templatesToDownload.size() > 0) {
                        Template template = templatesToDownload.get(templatesToDownload.entrySet().iterator().next().getKey());
                        downloadTemplate(template, abstractCallback);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Does nothing without a callback, not even setting the flag. Otherwise it sets the
     * downloading flag and passes the template with tag 0.
     */
    private void invalidateAdapterItem(Template template, AbstractCallback abstractCallback, boolean isBeingDownloaded) {
        if (abstractCallback != null) {
            template.setBeingDownloaded(isBeingDownloaded);
            abstractCallback.onAction(template, 0);
        }
    }

    public void decompressTemplate(final Template template, final AbstractCallback abstractCallback) {
        fileService.decompressTemplateFile(FileServiceImpl.FILE_TYPE_TEMPLATE_ZIP, template, new AbstractCallback() {
            @Override
            public <T> Object onAction(T path, int tag) {
                if (tag == DeviceSettingsConstantValues.FILE_TASK_SUCCESSFUL) {
                    Util.showDevToast("Decompressed: " + fileService.getFileNameFromUrl(path + ""));

                    // Only the settings' default template triggers this. With no UI callback, a
                    // TEMPLATE_READY event is posted, and in either case the web page is flagged
                    // for reload.
                    if (Objects.equals(template.getId(), localCacheService.getSettingsContent().getDefaultTemplate().getId())) {
                        if (abstractCallback == null) {
                            EventBus.post(new EventMessage("Decompressed: " + fileService.getFileNameFromUrl(path + ""), EventTypes.TEMPLATE_READY));
                        }
                        Util.FLAG_RELOAD_WEB_PAGE = true;
                    }
                } else {
                    Util.showDevToast("Failed to decompress: " + fileService.getFileNameFromUrl(path + ""));
                    // A failed decompression also deletes the zip, so the next sync downloads it
                    // again.
                    fileService.deleteFile(template.getLocalZipFilePath());
                }
                invalidateAdapterItem(updateTemplate(template), abstractCallback, false);
                return null;
            }
        });
    }

    /**
     * Replaces every cached template with the same id by newTemplate, recomputes its valid flag,
     * and saves the settings. If no id matches, the cache is left unchanged and the valid flag is
     * not recomputed.
     */
    private Template updateTemplate(Template newTemplate) {
        List<Template> templates = localCacheService.getSettingsContent().getTemplates();
        for (int i = 0; i < templates.size(); i++) {
            Template template = templates.get(i);
            if (Objects.equals(newTemplate.getId(), template.getId())) {
                newTemplate.setValid(isTemplateValid(newTemplate));
                templates.set(i, newTemplate);
                SettingsContent content = localCacheService.getSettingsContent();
                content.setTemplates(templates);
                localCacheService.updateSettingsContent(content);
            }
        }
        return newTemplate;
    }

    /**
     * Returns the first template whose id equals the given id, or null when none matches.
     */
    public Template getTemplateById(List<Template> templates, int id) {
        for (int i = 0; i < templates.size(); i++) {
            if (id == templates.get(i).getId()) {
                return templates.get(i);
            }
        }
        return null;
    }

    @Override
    public SettingsContent getSettingsTemplatesWithDefaultPaths(SettingsContent settings) {
        List<Template> templates = settings.getTemplates();
        // Paths are filled before the default template is resolved, so that the default picks up
        // the updated list entry.
        settings.setTemplates(getCheckedTemplates(templates));
        return getCheckedDefaultTemplate(settings);
    }

    private SettingsContent getCheckedDefaultTemplate(SettingsContent settings) {
        List<Template> templates = settings.getTemplates();
        for (int i = 0; i < templates.size(); i++) {
            Template template = templates.get(i);
            // The loop does not stop at a match, so if ids repeat, the last matching entry becomes
            // the default.
            if (Objects.equals(settings.getDefaultTemplate().getId(), template.getId())) {
                settings.setDefaultTemplate(template);
            }
        }
        return settings;
    }

    /**
     * Changes the given list in place and returns that same list.
     */
    public List<Template> getCheckedTemplates(List<Template> templates) {
        for (int i = 0; i < templates.size(); i++) {
            Template template = templates.get(i);
            // Only offline templates whose URL contains ".zip" get local paths; online ones and
            // other URLs are left as they are.
            if (!template.getOnlineMode() && template.getUrl().contains(".zip")) {
                template = getLocalPathsForOfflineTemplates(template);
                templates.set(i, template);
            }
        }
        return templates;
    }

    @Override
    public Template getLocalPathsForOfflineTemplates(Template template) {
        template.setIndexFileDirectory(getIndexFileDirectory(template.getUrl()));
        template.setIndexFilePathPortrait("file://" + template.getIndexFileDirectory() + template.getPortraitUrl());
        template.setIndexFilePathLandscape("file://" + template.getIndexFileDirectory() + template.getLandscapeUrl());
        // getZipFileDirectory ignores its argument, so passing the landscape URL still yields the
        // shared zip directory.
        template.setLocalFileDirectory(getZipFileDirectory(template.getLandscapeUrl()));
        template.setLocalFilePath(getZipFilePath(template.getUrl()));
        template.setFileName(fileService.getFileNameFromUrl(template.getUrl()));
        return template;
    }

    private String getIndexFileDirectoryPath(Template template) {
        String fileName = fileService.getFileNameFromUrl(template.getUrl());
        // Appends the zip-derived directory name to whatever index directory the template already
        // holds.
        return template.getIndexFileDirectory() + fileService.getDirectoryNameFormFileName(fileName);
    }

    public boolean areTemplatesSynced() {
        List<Template> templates = getDownloadableTemplatesFromLocalCache();

        if (templates.size() > 0) {
            // Also clears the pending download map as a side effect.
            templatesToDownload = new HashMap<>();
            for (int i = 0; i < templates.size(); i++) {
                Template template = templates.get(i);

                // Returns false at the first offline template missing its zip or index file. It
                // returns true when every one is valid or there are none.
                if (!isTemplateValid(template)) return false;
            }
        }
        return true;
    }

    public boolean areThereOfflineTemplates() {
        return getDownloadableTemplatesFromLocalCache().size() > 0;
    }

    public boolean isAnyTemplateQueued() {
        boolean queued = false;
        List<Template> templates = getDownloadableTemplatesFromLocalCache();
        if (templates.size() > 0) {
            for (Template template : templates) {
                // Checks each offline template's local zip path and stops at the first one that is
                // queued. It returns false for an empty list.
                queued = Util.isFileQueued(template.getLocalZipFilePath());
                if (queued) {
                    queued = true;
                    break;
                }
            }
        }
        return queued;
    }
}
