/* Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, an AAR not served here). */
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A push message: its data map and, when the sender set one, its notification part. */
public final class RemoteMessage {
    private final String to;
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(Builder builder) {
        to = builder.to;
        messageId = builder.messageId;
        data = Collections.unmodifiableMap(new HashMap<>(builder.data));
        notification = builder.notification;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final Uri imageUrl;

        Notification(String title, String body, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private String messageId;
        private Notification notification;

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        /**
         * Stand-in only (the real Builder has no such setter; FCM's server sets the notification
         * part): gives the message a notification with this title, body and image URL (each may be null).
         */
        public Builder setNotificationForTests(String title, String body, Uri imageUrl) {
            notification = new Notification(title, body, imageUrl);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }
}
