/*
 * Sits between the main screen and the device services. Most public methods just forward to the
 * MainActivityCallbacks in activityCallbacks, while checkLoginStatus, scheduleBounceBack,
 * syncContent and refreshDeviceSettings consult injected services first. The constructor has the
 * application's settings component fill the four @Inject fields before it stores the callbacks.
 * refreshDeviceSettings snapshots the cached settings, then requests fresh ones with this
 * presenter as the ServiceResponse. When the GET_SETTINGS_REQUEST_ID success arrives,
 * checkContentChanged compares the snapshot with the cache and sends update events to the screen.
 * Every other response and error is only logged.
 */
package com.evrodex.browser.ui;

import android.os.Handler;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.listener.EventListener;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.utility.ConstantValues;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.Util;

import java.util.List;

import javax.inject.Inject;

public class MainActivityPresenter implements ServiceResponse {
    @Inject
    DeviceSettingService deviceSettingService;
    @Inject
    VideoService videoService;
    @Inject
    LocalCacheService localCacheService;
    @Inject
    TemplateService templateService;
    /**
     * Receiver of every forwarded UI call; registerCallbacks swaps it, so a later screen instance
     * can take over without a new presenter.
     */
    private MainActivityCallbacks activityCallbacks;
    /**
     * Snapshot set by refreshDeviceSettings; it stays null until that runs, and while it is null
     * checkContentChanged reports nothing.
     */
    private SettingsContent settingsContent;

    public MainActivityPresenter(MainActivityCallbacks activityCallbacks) {
        ApplicationLoader.getDeviceSettingsComponent().inject(this);
        this.activityCallbacks = activityCallbacks;
    }

    public void registerCallbacks(MainActivityCallbacks activityCallbacks) {
        this.activityCallbacks = activityCallbacks;
    }

    public void refreshDeviceSettings() {
        // The snapshot must be read before the request starts, so checkContentChanged can compare
        // it with what the cache holds once the response arrives.
        settingsContent = localCacheService.getSettingsContent();
        deviceSettingService.getDeviceSettings(localCacheService.getDeviceSerialNumber(),
                this);
    }

    public void navigateToSettings() {
        activityCallbacks.navigateToSettings();

    }

    public void showDialogForSetting() {
        activityCallbacks.showDialogForSetting();

    }

    public void initViews() {
        activityCallbacks.initViews();

    }

    public void checkLoginStatus() {

        // Prompts only when the cache reports no login; a logged-in state leaves the screen
        // untouched.
        if (!localCacheService.isLoggedIn()) {
            activityCallbacks.showLoginDialog();
        }

    }

    @Override
    public void success(Object originatingCall, int requestId, Content response) {
        EvroDexLogger.info(EvroDexLogTags.MAIN_PRESENTER, "onSuccess");
    }

    @Override
    public void success(int requestId, Content response) {
        // Only the settings request triggers change detection; any other request id is only
        // logged.
        switch (requestId) {
            // device settings request
            case ConstantValues.GET_SETTINGS_REQUEST_ID:
                EvroDexLogger.info(EvroDexLogTags.MAIN_PRESENTER, "Device settings refreshed");
                checkContentChanged();
                break;
            default:
                EvroDexLogger.info(EvroDexLogTags.MAIN_PRESENTER, "onSuccess");

        }
    }

    private void checkContentChanged() {
        // Whole-object equals is the first filter; only when it differs are the default template's
        // portrait URL and the video list compared separately. Example: if only the videos
        // changed, just VIDEOS_UPDATE_AVAILABLE is sent and the reload flag stays as it was.
        if (settingsContent != null && !settingsContent.equals(localCacheService.getSettingsContent())) {

            if (!settingsContent.getDefaultTemplate().getPortraitUrl().equals(localCacheService.getSettingsContent().getDefaultTemplate().getPortraitUrl())) {
                activityCallbacks.receiveMessage(new EventMessage("", EventTypes.TEMPLATE_UPDATE_AVAILABLE));
                // Global flag, set here only when the portrait URL of the default template
                // changed.
                Util.FLAG_RELOAD_WEB_PAGE = true;
            }
            if (!settingsContent.getVideos().equals(localCacheService.getSettingsContent().getVideos())) {
                activityCallbacks.receiveMessage(new EventMessage("", EventTypes.VIDEOS_UPDATE_AVAILABLE));
            }
        }

    }

    @Override
    public void success(int requestId, List<? extends Content> response) {
        EvroDexLogger.info(EvroDexLogTags.MAIN_PRESENTER, "onSuccess");

    }

    @Override
    public void retry(Object originatingCall, int requestId) {
        EvroDexLogger.error(EvroDexLogTags.MAIN_PRESENTER, "onRetry");

    }

    @Override
    public void error(Object originatingCall, EvroDexError error, int requestId) {
        EvroDexLogger.error(EvroDexLogTags.MAIN_PRESENTER, error.getMessage());

    }

    @Override
    public void authenticationError(EvroDexError error, int requestId) {
        EvroDexLogger.error(EvroDexLogTags.MAIN_PRESENTER, error.getMessage());

    }

    @Override
    public void internetConnectionError(EvroDexError error, int requestId) {
        EvroDexLogger.error(EvroDexLogTags.MAIN_PRESENTER, error.getMessage());

    }

    public void checkDrawOverlayPermission() {
        activityCallbacks.checkDrawOverlayPermission();
    }

    public void syncVideos() {

        //noinspection ResultOfMethodCallIgnored
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both updates run in this order on the looper of the thread that created the
                // Handler, ConstantValues.DELAY_1_SECONDS after syncVideos was called.
                videoService.updateLocalVideos(0, false);
                videoService.updateLocalVideos(1, false);
            }
        }, ConstantValues.DELAY_1_SECONDS);

    }

    public void scheduleBounceBack(boolean flagForHomeEvent) {
        // Needs both the local bounce-back setting and flagForHomeEvent; if either is false,
        // nothing is scheduled or logged.
        if (localCacheService.getLocalSettingsContent().isBounceBackEnabled() && flagForHomeEvent) {
            EvroDexLogger.debug(EvroDexLogTags.MAIN_PRESENTER, "scheduleBounceBack");
            activityCallbacks.scheduleBounceBack();
        }
    }

    public void initAlarmScheduleService() {
        activityCallbacks.initAlarmScheduleService();
    }

    public void goFullScreen() {
        activityCallbacks.toggleFullScreen(true);
    }

    public void quitFullScreen() {
        activityCallbacks.toggleFullScreen(false);
    }

    public void syncContent() {
        // Templates sync at once. Videos follow after DELAY_1_SECONDS via Util.delayedTask, and
        // syncVideos adds its own equal delay, so the video updates start only after two such
        // delays.
        syncTemplates();
        Util.delayedTask(ConstantValues.DELAY_1_SECONDS, new EventListener() {
            @Override
            public void onEvent() {
                syncVideos();
            }
        });
    }

    public void cancelPendingBounceBack() {
        activityCallbacks.cancelPendingBounceBack();
    }

    private void syncTemplates() {
        templateService.syncOfflineTemplates(null);
    }
}
