/*
 * Declares the start and stop pair through which a messaging service is switched on and off.
 */
package com.evrodex.browser.messaging;

public interface MessagingService {

	void startMessagingService();
	void stopMessagingService();
	
}
