/*
 * Wraps one process-wide Otto Bus created with ThreadEnforcer.ANY, so registrations and posts are
 * accepted from any thread; static register, unregister and post all go to that shared bus, which
 * setBus replaces.
 */
package com.evrodex.browser.utility;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBus {
	private static Bus bus;
	private static EventBus singleton = new EventBus();

	private EventBus() {
		bus = new Bus(ThreadEnforcer.ANY);
	}

	public static EventBus getInstance() {
		return singleton != null ? singleton : new EventBus();
	}

	public void setBus(Bus bus) {
		this.getInstance();
		EventBus.bus = bus;
	}

	public static void register(Object object) {
		bus.register(object);
	}

	public static void unregister(Object object) {
		bus.unregister(object);
	}

	public static void post(EventMessage eventMessage) {
		bus.post(eventMessage);
	}
}
