/*
 * Lists the request type names that the command factory compares against incoming messages.
 */
package com.evrodex.browser.messaging;

public enum MessageCommandTypes {
  DISPLAY_MESSAGE, PING, UPDATE_DEVICE_SETTINGS, PING_DEVICE_SETTINGS, APP_UPDATE_AVAILABLE, RELOAD_TEMPLATE_CONTENT

}
