/*
 * Turns an incoming MessageRequest into the MessageCommand that will handle it, by matching the
 * request's type string against the names of MessageCommandTypes. A null request is logged and
 * yields null, so callers must check the result before using it. Any string that matches no name
 * yields an UndefinedMessageCommand, which only logs the request. The returned command is newly
 * built and has not yet been given its services through initCommand.
 */
package com.evrodex.browser.messaging;

import ch.qos.logback.classic.android.BasicLogcatConfigurator;

import com.evrodex.browser.logging.EvroDexLogTags;
import com.evrodex.browser.logging.EvroDexLogger;
import com.evrodex.browser.messaging.commands.DisplayMessageCommand;
import com.evrodex.browser.messaging.commands.MessageCommand;
import com.evrodex.browser.messaging.commands.PingCommand;
import com.evrodex.browser.messaging.commands.PingDeviceSettings;
import com.evrodex.browser.messaging.commands.ReloadTemplateContentCommand;
import com.evrodex.browser.messaging.commands.UndefinedMessageCommand;
import com.evrodex.browser.messaging.commands.UpdateDeviceSettingsCommand;
import com.evrodex.browser.messaging.dto.MessageRequest;

public class MessageCommandFactory {

  static {
    // Runs once when the class is loaded and sets up logback's default context to write to Logcat,
    // ahead of any logging in createCommand.
    BasicLogcatConfigurator.configureDefaultContext();
  }

  public static MessageCommand createCommand(MessageRequest messageRequest) {
    MessageCommand messageCommand;

    EvroDexLogger.info(EvroDexLogTags.FCM_SERVICE, "Request Received");

    if (messageRequest == null) {

      EvroDexLogger.error(EvroDexLogTags.FCM_SERVICE, "Request is Null");

      messageCommand = null;

    } else {

      // Logs the full JSON body at debug level before dispatch, so every non-null request leaves a
      // trace, including one with an unrecognised type.
      EvroDexLogger.debug(EvroDexLogTags.FCM_SERVICE, messageRequest.getJsonRequest());

      // Matching is exact and case-sensitive against the constant name: "PING" selects
      // PingCommand, while "ping" or " PING" falls through to UndefinedMessageCommand.
      if (MessageCommandTypes.DISPLAY_MESSAGE.toString().equals(messageRequest.getRequest())) {
        messageCommand = new DisplayMessageCommand();
      } else if (MessageCommandTypes.PING.toString().equals(messageRequest.getRequest())) {
        EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_FACTORY, "Creating command for " + MessageCommandTypes.PING);

        messageCommand = new PingCommand();
      } else if (MessageCommandTypes.UPDATE_DEVICE_SETTINGS.toString().equals(messageRequest.getRequest())) {
        EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_FACTORY, "Creating command for " + MessageCommandTypes.UPDATE_DEVICE_SETTINGS);

        messageCommand = new UpdateDeviceSettingsCommand();
      } else if (MessageCommandTypes.RELOAD_TEMPLATE_CONTENT.toString().equals(messageRequest.getRequest())) {
        EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_FACTORY, "Creating command for " + MessageCommandTypes.RELOAD_TEMPLATE_CONTENT);

        messageCommand = new ReloadTemplateContentCommand();
      } else if (MessageCommandTypes.PING_DEVICE_SETTINGS.toString().equals(messageRequest.getRequest())) {
        EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_FACTORY, "Creating command for " + MessageCommandTypes.PING_DEVICE_SETTINGS);

        messageCommand = new PingDeviceSettings();
      } else if (MessageCommandTypes.APP_UPDATE_AVAILABLE.toString().equals(messageRequest.getRequest())) {
        EvroDexLogger.debug(EvroDexLogTags.MESSAGE_COMMAND_FACTORY, "Creating command for " + MessageCommandTypes.APP_UPDATE_AVAILABLE);

        // APP_UPDATE_AVAILABLE is recognised and logged by name but gets the same
        // UndefinedMessageCommand as an unknown type.
        messageCommand = new UndefinedMessageCommand();
      } else {
        messageCommand = new UndefinedMessageCommand();
      }
    }

    return messageCommand;

  }
}
