/*
 * Answers a reload-template request by posting a TEMPLATE_UPDATE_AVAILABLE event with an empty
 * payload on the event bus, leaving the actual reload to subscribers. Processing reads neither the
 * JSON body nor the service fields. Those fields are set by initCommand or by
 * ReloadTemplateContentCommand_MembersInjector.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.messaging.MessageCommandTypes;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;

import javax.inject.Inject;

public class ReloadTemplateContentCommand implements MessageCommand {
    @Inject
    LocalCacheService localCacheService;
    @Inject
    DeviceSettingService deviceSettingService;

    /**
     * The bus instance is fetched once for each command, when this field is initialised.
     */
    private EventBus eventBus = EventBus.getInstance();


    @Override
    public void initCommand(LocalCacheService localCacheService, DeviceSettingService deviceSettingService) {
        this.localCacheService = localCacheService;
        this.deviceSettingService = deviceSettingService;
    }

    public void processCommand(String jsonRequest) {
        EvroDexLogger.info(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "Processing command: " + MessageCommandTypes.RELOAD_TEMPLATE_CONTENT);
        
        eventBus.post(new EventMessage("", EventTypes.TEMPLATE_UPDATE_AVAILABLE));
    }

}
