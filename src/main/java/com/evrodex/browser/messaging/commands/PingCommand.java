/*
 * Answers a ping request by posting a VIDEOS_UPDATE_AVAILABLE event with an empty payload on the
 * event bus, ignoring the JSON body. The two service fields can be filled by initCommand or by
 * PingCommand_MembersInjector, but processCommand reads neither.
 */
package com.evrodex.browser.messaging.commands;

import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.EventMessage;
import com.evrodex.browser.utility.EventTypes;

import javax.inject.Inject;

public class PingCommand  implements MessageCommand {

    @Inject
    LocalCacheService localCacheService;
    @Inject
    DeviceSettingService deviceSettingService;

    private EventBus eventBus = EventBus.getInstance();

    /**
     * The constructor does no injection, so both services stay null until initCommand or the
     * injector sets them.
     */
    public PingCommand() {
    }

    @Override
    public void initCommand(LocalCacheService localCacheService, DeviceSettingService deviceSettingService) {
        this.localCacheService = localCacheService;
        this.deviceSettingService = deviceSettingService;
    }

    public void processCommand(String jsonRequest) {
        EvroDexLogger.info(EvroDexLogTags.MESSAGE_COMMAND_REQUEST, "Start Ping Command");

        eventBus.post(new EventMessage("", EventTypes.VIDEOS_UPDATE_AVAILABLE ));
    }

}
