/*
 * Reads what the analytics channels wrote through ShadowLog: the latest line with a given prefix,
 * whether a backend event line holds every given part, and a Firebase event's params parsed from
 * its line.
 */
package com.fenvitix.analytics;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: what the analytics channels wrote to the log.
 */
public class AnalyticsLog {
    /**
     * The last message of that tag starting with the prefix, or null.
     */
    public static String last(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                // It keeps going after a match, so the latest matching line is the one returned.
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * Whether an event of that name went to the INTL backend with all those parts in its line.
     */
    public static boolean toBackend(String name, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("INTL")) {
            // The name must be followed by ", ", so name=buy does not match name=buy_more.
            boolean all = item.msg.startsWith("INTL backend <- event: name=" + name + ", ");
            for (String part : parts) {
                // &= keeps the result false once any part is missing; with no parts, the prefix
                // alone decides.
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * The params of the last event of that name that Firebase Analytics logged, or null.
     */
    public static JSONObject firebaseEvent(String name) throws JSONException {
        String prefix = "logEvent " + name + " ";
        String line = last("FirebaseAnalytics", prefix);
        // The text after the prefix must be a JSON object, or JSONException is thrown.
        return line == null ? null : new JSONObject(line.substring(prefix.length()));
    }
}
