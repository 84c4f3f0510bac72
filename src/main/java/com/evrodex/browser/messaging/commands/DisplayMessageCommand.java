/*
 * Handles a display-message request by forwarding its raw, unparsed JSON to the application event
 * bus as an FCM_MESSAGE_RECEIVED event, for any subscriber to act on.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;

public class DisplayMessageCommand implements MessageCommand {
    private EventBus eventBus = EventBus.getInstance();

    /**
     * Left empty because processCommand uses neither service, so the command works the same
     * whether or not this is called.
     */
    @Override
    public void initCommand(LocalCacheService localCacheService, DeviceSettingService deviceSettingService) {
    }

    @Override
    public void processCommand(String jsonRequest) {
        EvroDexLogger.info(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "FCM Display message command process");

        eventBus.post(new EventMessage(jsonRequest, EventTypes.FCM_MESSAGE_RECEIVED));
    }
}
