package com.evrodex.browser.listener;

/**
 * Event listener used across classes. Set-up to be extended by
 * overriding each event listener, responding to certain events
 *
 */
public interface EventListener {

    /**
     * Occurs when an event occurs
     */
    void onEvent();

}
