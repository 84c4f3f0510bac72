package com.evrodex.browser.utility;

/**
 * An event posted on the EventBus: its type and an optional text.
 */
public class EventMessage {

    /**
     * Both fields are set once at construction, so one posted instance reads the same for every
     * subscriber.
     */
    private final String message;
    private final EventTypes eventType;

    public EventMessage(String message, EventTypes eventType) {
        this.message = message;
        this.eventType = eventType;
    }

    public String getMessage() {
        return message;
    }

    public EventTypes getEventType() {
        return eventType;
    }
}
