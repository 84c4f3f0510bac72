/*
 * Dumps the device settings to the log on request. It serialises the settings content and the
 * local settings content from the local cache to JSON and wraps them between divider lines. It
 * then logs the block at debug level and shows a developer toast. The services come from the
 * device-settings component at construction, and initCommand can replace them.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.application.ApplicationLoader;
import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.Util;

import javax.inject.Inject;

public class PingDeviceSettings implements MessageCommand {
  @Inject
	LocalCacheService localCacheService;
  @Inject
	DeviceSettingService deviceSettingService;

	private EventBus eventBus = EventBus.getInstance();

	public PingDeviceSettings() {
		// Injecting here lets the command work even if initCommand is never called; a later
		// initCommand overwrites these fields.
		ApplicationLoader.getDeviceSettingsComponent().inject(this);
	}

	@Override
	public void initCommand(LocalCacheService localCacheService, DeviceSettingService deviceSettingService) {
		this.localCacheService = localCacheService;
		this.deviceSettingService = deviceSettingService;
	}

	@Override
	public void processCommand(String jsonRequest) {
		EvroDexLogger.info(EvroDexLogTags.FCM_PING_DEVICE_SETTINGS, "Processing command.. Logging local device settings.");

		String s = "\n\n----------------------------------------------\n\n" +
				"Device Settings: \n\n[";
		// The two JSON strings sit inside square brackets, separated by a comma, so the block
		// reads like a two-element array set off by blank lines.
		s += Util.convertPoJoToJSON(localCacheService.getSettingsContent());

		s += "\n\n\n\n,";

		s += Util.convertPoJoToJSON(localCacheService.getLocalSettingsContent());

		s += "]\n\n ----------------------------------------------\n\n";

		EvroDexLogger.debug(EvroDexLogTags.FCM_PING_DEVICE_SETTINGS, s);

    Util.showDevToast("Ping device settings > wrote in log");
	}
}
