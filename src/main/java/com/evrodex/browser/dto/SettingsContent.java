/*
 * Gson-mapped settings payload: each field binds to the JSON key in its SerializedName, and the
 * list fields start empty, so a newly constructed object has no null lists until a setter or an
 * explicit JSON null replaces one. equals and hashCode cover only version, defaultTemplate,
 * templates, videos and motionVideos. Apps, pushId, passCode, device, settingsId and the Boolean
 * flags are ignored, so payloads that differ only there compare equal. compareEntities does the
 * list checks for equals. getOfflineTemplates filters templates by onlineMode, and
 * getBounceBackTimeout supplies 30 when no timeout was set.
 */
package com.evrodex.browser.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SettingsContent extends Content {

    @SerializedName("version")
    private Integer version;

    @SerializedName("videos")
    private List<Video> videos = new ArrayList<Video>();

    @SerializedName("systemApps")
    private List<App> systemApps = new ArrayList<App>();

    @SerializedName("downloadedApps")
    private List<App> downloadedApps = new ArrayList<App>();

    @SerializedName("motionVideos")
    private List<Video> motionVideos = new ArrayList<Video>();

    @SerializedName("templates")
    private List<Template> templates = new ArrayList<Template>();

    @SerializedName("pushId")
    private String pushId;

    @SerializedName("passCode")
    private String passCode;

    @SerializedName("defaultTemplate")
    private Template defaultTemplate;

    @SerializedName("device")
    private SettingsDevice device;

    @SerializedName("bounceBackTimeout")
    private Integer bounceBackTimeout;

    /**
     * Starts true, so a payload that omits noNotification reads as true when built through the
     * no-arg constructor; an explicit JSON null or setNoNotification(null) makes it null.
     */
    @SerializedName("noNotification")
    private Boolean noNotification = true;

    @SerializedName("landscapeMode")
    private Boolean landscapeMode;

    @SerializedName("templateEnabled")
    private Boolean templateEnabled;

    @SerializedName("settingsId")
    private Integer settingsId;

    public SettingsDevice getDevice() {
        return this.device;
    }

    public void setDevice(SettingsDevice value) {
        this.device = value;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public Integer getBounceBackTimeout() {
        // A missing timeout is replaced with 30 and stored, so later reads and serialization of
        // this object also see 30; any non-null value, including 0 or a negative one, is returned
        // unchanged.
        if (this.bounceBackTimeout == null){
            this.bounceBackTimeout = 30;
        }

        return this.bounceBackTimeout;
    }

    public void setBounceBackTimeout(Integer value) {
        this.bounceBackTimeout = value;
    }

    public String getPassCode() {
        return this.passCode;
    }

    public void setPassCode(String value) {
        this.passCode = value;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public List<Video> getMotionVideos() {
        return this.motionVideos;
    }

    public void setMotionVideos(List<Video> motionVideos) {
        this.motionVideos = motionVideos;
    }

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }

    public Template getDefaultTemplate() {
        return defaultTemplate;
    }

    public void setDefaultTemplate(Template defaultTemplate) {
        this.defaultTemplate = defaultTemplate;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            // The getClass comparison above makes this cast safe, and also means a subclass
            // instance never equals a SettingsContent.
            SettingsContent that = (SettingsContent) o;

            // A null version or defaultTemplate equals only a null one.
            if (!Objects.equals(version, that.version)) {
                result = false;
            } else if (!Objects.equals(defaultTemplate, that.defaultTemplate)) {
                result = false;
            } else if (!compareEntities(templates, that.getTemplates())) {
                result = false;
            } else if (!compareEntities(videos, that.getVideos())) {
                result = false;
            } else if (!compareEntities(motionVideos, that.getMotionVideos())) {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Uses only fields equals compares, so equal objects hash alike; a null field hashes as 0.
        int result = Objects.hashCode(version);

        result = 31 * result + Objects.hashCode(defaultTemplate);
        // List.hashCode also depends on order and is built from element hashes, so it agrees with
        // compareEntities as long as the element types keep equals and hashCode consistent.
        result = 31 * result + Objects.hashCode(templates);
        result = 31 * result + Objects.hashCode(videos);
        result = 31 * result + Objects.hashCode(motionVideos);

        return result;
    }

    /**
     * Two lists match when both are null, or when both hold the same number of elements that are
     * pairwise equal, with equals called on col1's element; e.g. [a, b] against [a, c] passes the
     * size check, matches a, then fails on b versus c and returns false.
     */
    public boolean compareEntities(List<? extends Object> col1, List<? extends Object> col2) {
        boolean result = false;

        if (col1 == null) {
            result = col2 == null;
        } else if ((col2 == null) || (col1.size() != col2.size())) {
            // Ignore
            ;
        } else {
            Iterator<?> i1 = col1.iterator();
            Iterator<?> i2 = col2.iterator();

            // Sizes are equal here, so both iterators run out together, and a full pass with no
            // mismatch leaves result true; two empty lists skip the loop and match.
            result = true;
            while (i1.hasNext() && i2.hasNext()) {
                Object o1 = i1.next();
                Object o2 = i2.next();

                if (!o1.equals(o2)) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    public List<App> getDownloadedApps() {
        return downloadedApps;
    }

    public void setDownloadedApps(List<App> downloadedApps) {
        this.downloadedApps = downloadedApps;
    }

    public List<App> getSystemApps() {
        return systemApps;
    }

    public void setSystemApps(List<App> systemApps) {
        this.systemApps = systemApps;
    }

    public Boolean getNoNotification() {
        return noNotification;
    }

    public void setNoNotification(Boolean value) {
        this.noNotification = value;
    }

    /**
     * Collects templates whose onlineMode is false. Returns an empty list when templates is null.
     */
    public List<Template> getOfflineTemplates() {
        // A new list is built on each call, so adding to or removing from it leaves templates
        // unchanged.
        List<Template> offLineTemplates = new ArrayList<>();
        if (templates != null) {
            for (Template template : templates) {
                // onlineMode is unboxed here, so each template needs a non-null value; Template
                // starts it at false, which makes a template offline unless the payload sets it.
                if (!template.getOnlineMode()) {
                    offLineTemplates.add(template);
                }
            }
        }

        return offLineTemplates;
    }

    public Boolean getLandscapeMode() {
        return landscapeMode;
    }

    public void setLandscapeMode(Boolean landscapeMode) {
        this.landscapeMode = landscapeMode;
    }


    public Boolean getTemplateEnabled() {
        return templateEnabled;
    }

    public void setTemplateEnabled(Boolean templateEnabled) {
        this.templateEnabled = templateEnabled;
    }

    public Integer getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(Integer settingsId) {
        this.settingsId = settingsId;
    }

}
