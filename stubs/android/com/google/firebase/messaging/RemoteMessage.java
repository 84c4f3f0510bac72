// Stand-in for Firebase Cloud Messaging's RemoteMessage: not served here. Holds the sender and,
// for a notification message, its body; a data-only message has no notification.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final String from;
    private final Notification notification;

    /**
     * @param from the sender
     * @param notificationBody the notification body, or null for a data-only message
     */
    public RemoteMessage(String from, String notificationBody) {
        this.from = from;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
