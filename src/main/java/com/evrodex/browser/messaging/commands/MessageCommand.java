/*
 * Contract for the commands the factory builds: initCommand hands a command its services, and
 * processCommand acts on the request's JSON body.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

public interface MessageCommand {
	void initCommand(LocalCacheService localCacheService, DeviceSettingService deviceSettingService);
	void processCommand(String jsonRequest);

}
