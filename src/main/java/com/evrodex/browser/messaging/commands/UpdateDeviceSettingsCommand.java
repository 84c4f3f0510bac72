/*
 * Refreshes the device settings from the server and announces what changed. processCommand takes a
 * snapshot of the cached settings, then asks DeviceSettingService to fetch settings for the device
 * serial number, with this object as the ServiceResponse callback. When the single-content success
 * callback arrives, it compares the snapshot with what the cache holds at that moment. It posts
 * separate events for changed video lists and for a changed default template, while the other
 * callbacks only log. The snapshot is an instance field, so a second processCommand before the
 * callback replaces it.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.dto.Content;
import com.evrodex.browser.dto.SettingsContent;
import com.evrodex.browser.dto.Video;
import com.evrodex.browser.logging.EvroDexError;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.logging.ServiceResponse;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;
import com.evrodex.browser.utility.Util;

import java.util.List;

import javax.inject.Inject;

public class UpdateDeviceSettingsCommand implements MessageCommand, ServiceResponse {
  @Inject
	LocalCacheService localCacheService;
  @Inject
	DeviceSettingService deviceSettingService;

	/**
	 * Snapshot of the cached settings taken in processCommand; it is null until then, and while it
	 * is null success(int, Content) does nothing.
	 */
	private SettingsContent settingsContent;
	private EventBus eventBus = EventBus.getInstance();

	public UpdateDeviceSettingsCommand() {
		ApplicationLoader.getDeviceSettingsComponent().inject(this);
	}

	@Override
	public void initCommand(LocalCacheService cacheService, DeviceSettingService deviceSettingService) {
		// Injection runs before the assignments, so the services passed in here replace the
		// component's bindings.
		ApplicationLoader.getDeviceSettingsComponent().inject(this);
		localCacheService = cacheService;
		this.deviceSettingService = deviceSettingService;
	}

	public void processCommand(String jsonRequest) {
		EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "Start Update Device Request");

    // remember the settings held before the refresh, to compare against afterwards
    settingsContent = localCacheService.getSettingsContent();

		// This instance is passed as the callback, so the outcome comes through success, retry or
		// one of the error methods rather than as a return value.
		deviceSettingService.getDeviceSettings(localCacheService.getDeviceSerialNumber(), this);

	}

	/**
	 * The success variants that take an originatingCall or a list only log, so a response
	 * delivered through them triggers no comparison and no event.
	 */
	@Override
	public void success(Object originatingCall, int requestId, Content response) {
		EvroDexLogger.debug(EvroDexLogTags.FCM_SERVICE, "onSuccess 1");
	}

	@Override
	public void success(int requestId, Content response) {
		EvroDexLogger.debug(EvroDexLogTags.FCM_SERVICE, "onSuccess 2");

		// A null snapshot, as when no settings were cached before the request, skips every
		// comparison and posts nothing.
		if (settingsContent != null) {

			// Whole-object equality is checked first; when it holds, no part is compared and no
			// event is posted.
			if (!settingsContent.equals(localCacheService.getSettingsContent())) {

        // videos differ from the ones in the current cached settings
          if (!settingsContent.getVideos().equals(localCacheService.getSettingsContent().getVideos())) {

              String videoNames = "";
            // The names listed come from the newly cached list. For videos A and B the log reads
            // "A, B, ".
            for (Video video: localCacheService.getSettingsContent().getVideos()) {
              videoNames += video.getName() + ", ";
            }

            EvroDexLogger.info(EvroDexLogTags.FCM_DEVICE_SETTINGS_RECEIVED, "New video(s) received: " + videoNames);

            eventBus.post(new EventMessage("", EventTypes.VIDEOS_UPDATE_AVAILABLE));

          }

        // Motion videos are compared separately, so when both the video list and the motion list
        // differ, one refresh posts two VIDEOS_UPDATE_AVAILABLE events.
        if (!settingsContent.getMotionVideos().equals(localCacheService.getSettingsContent().getMotionVideos())) {
          String videoNames = "";
          for (Video video: localCacheService.getSettingsContent().getMotionVideos()) {
            videoNames += video.getName() + ", ";
          }

          EvroDexLogger.info(EvroDexLogTags.FCM_DEVICE_SETTINGS_RECEIVED, "New motion video received: " + videoNames);


          eventBus.post(new EventMessage("", EventTypes.VIDEOS_UPDATE_AVAILABLE));

        }

        // The template counts as changed when either the portrait URL or the ID differs. For
        // example, an unchanged ID 7 with a new portrait URL still posts the event.
        if (
          !settingsContent.getDefaultTemplate().getPortraitUrl().equals( localCacheService.getSettingsContent().getDefaultTemplate().getPortraitUrl() ) ||
          !settingsContent.getDefaultTemplate().getId().equals( localCacheService.getSettingsContent().getDefaultTemplate().getId() )
        ){
          EvroDexLogger.info(EvroDexLogTags.FCM_DEVICE_SETTINGS_RECEIVED, "New template received: " + localCacheService.getSettingsContent().getDefaultTemplate().getName());

          eventBus.post(new EventMessage("", EventTypes.TEMPLATE_UPDATE_AVAILABLE));

          // Besides posting the event, this sets the shared static Util.FLAG_RELOAD_WEB_PAGE for
          // other code to read; nothing here clears it.
          Util.FLAG_RELOAD_WEB_PAGE = true;
        }

			}
		}

	}

	@Override
	public void success(int requestId, List<? extends Content> response) {
		EvroDexLogger.debug(EvroDexLogTags.FCM_SERVICE, "onSuccess 3");
	}

	/**
	 * retry and the error callbacks only log; the snapshot stays set and no event is posted.
	 */
	@Override
	public void retry(Object originatingCall, int requestId) {
		EvroDexLogger.error(EvroDexLogTags.FCM_SERVICE, "onRetry");
	}

	@Override
	public void error(Object originatingCall, EvroDexError evroDexError, int requestId) {
		EvroDexLogger.error(EvroDexLogTags.FCM_SERVICE, evroDexError.getMessage());

	}

	@Override
	public void authenticationError(EvroDexError evroDexError, int requestId) {
		EvroDexLogger.error(EvroDexLogTags.FCM_SERVICE, evroDexError.getMessage());

	}

	@Override
	public void internetConnectionError(EvroDexError evroDexError, int requestId) {
		EvroDexLogger.error(EvroDexLogTags.FCM_SERVICE, evroDexError.getMessage());

	}

}
