/*
 * Fallback for any request type the factory does not map to a handler: it uses no services and
 * only logs the raw JSON as an error.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;

public class UndefinedMessageCommand implements MessageCommand{
	
	@Override
	public void initCommand(LocalCacheService localCacheService, DeviceSettingService deviceSettingService) {
		
	}

	public void processCommand(String jsonRequest) {
		EvroDexLogger.error(EvroDexLogTags.MESSAGE_COMMAND_FACTORY, "The request type was not recognized ->" + jsonRequest  );
	}
}
