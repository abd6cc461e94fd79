// Stand-in for Firebase Cloud Messaging's message, because Google's servers and Play services
// can't be had here. Read from a Bundle of extras: "google.sent_time" is the sent time,
// "gcm.notification.title"/"gcm.notification.body" the notification (none when both are missing),
// and every other key not starting with "google." or "gcm." is the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_SENT_TIME = "google.sent_time";
    private static final String KEY_TITLE = "gcm.notification.title";
    private static final String KEY_BODY = "gcm.notification.body";

    private final Bundle extras;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
        for (String key : extras.keySet()) {
            // Firebase also leaves out from, message_type and collapse_key and keeps only String
            // values; here every other key is kept, and a null value becomes the text "null".
            if (!key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    /** The sent time, given as a number or as its text; 0 when missing. */
    public long getSentTime() {
        Object value = extras.get(KEY_SENT_TIME);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The notification, or null when the extras carry neither title nor body. */
    public Notification getNotification() {
        if (!extras.containsKey(KEY_TITLE) && !extras.containsKey(KEY_BODY)) {
            return null;
        }
        return new Notification(extras.getString(KEY_TITLE), extras.getString(KEY_BODY));
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
