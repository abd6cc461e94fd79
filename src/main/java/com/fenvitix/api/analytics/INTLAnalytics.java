package com.fenvitix.api.analytics;

import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.INTLModules;
import com.fenvitix.tools.IT;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's door to the analytics channels, com.fenvitix.analytics.<channel>Analytics. Channel
 * "INTL" is the INTL backend, which is not here: its reports go to the log.
 */
public class INTLAnalytics {
    private static final String INTL_CHANNEL = "INTL";

    /**
     * Reports to each channel of the comma-separated list.
     */
    public static void reportEvent(String eventName, Map<String, String> params, String channels, String extraJson) {
        for (String channel : channels.split(",")) {
            channel = channel.trim();
            if (INTL_CHANNEL.equals(channel)) {
                IT.reportToBackend("event", "name=" + eventName + ", params=" + params + ", extra=" + extraJson);
                continue;
            }
            AnalyticsInterface analytics = getChannel(channel);
            if (analytics != null) {
                analytics.reportEvent(IT.createSequenceId(), eventName, toHashMap(params), extraJson);
            }
        }
    }

    public static void reportAFDeepLinkEvent(String eventName, Map<String, String> params, String extraJson) {
        reportEvent(eventName, params, INTL_CHANNEL, extraJson);
    }

    public static void reportRevenue(String channel, String eventName, String currency, String value, Map<String, String> params, String extraJson) {
        AnalyticsInterface analytics = getChannel(channel);
        if (analytics != null) {
            analytics.reportRevenue(IT.createSequenceId(), eventName, currency, value, toHashMap(params), extraJson);
        }
    }

    public static void reportAdRevenue(String channel, String monetizationNetwork, int mediationNetwork, String currency, double revenue, Map<String, String> params, String extraJson) {
        AnalyticsInterface analytics = getChannel(channel);
        if (analytics != null) {
            analytics.reportAdRevenue(IT.createSequenceId(), monetizationNetwork, mediationNetwork, currency, revenue, toHashMap(params), extraJson);
        }
    }

    public static void setConsent(String channel, String consentJson) {
        AnalyticsInterface analytics = getChannel(channel);
        if (analytics != null) {
            analytics.setConsent(consentJson);
        }
    }

    public static String getUAID(String channel) {
        AnalyticsInterface analytics = getChannel(channel);
        return analytics == null ? "" : analytics.getUAID();
    }

    public static String getInstanceID(String channel) {
        AnalyticsInterface analytics = getChannel(channel);
        return analytics == null ? null : analytics.getInstanceID(IT.createSequenceId());
    }

    public static String getInstallationID(String channel) {
        AnalyticsInterface analytics = getChannel(channel);
        return analytics == null ? null : analytics.getInstallationID(IT.createSequenceId());
    }

    private static AnalyticsInterface getChannel(String channel) {
        AnalyticsInterface analytics = INTLModules.getInstance().getChannelInstance(AnalyticsInterface.class,
                String.format("com.fenvitix.analytics.%sAnalytics", channel));
        if (analytics == null) {
            INTLLog.e("no analytics channel " + channel);
        }
        return analytics;
    }

    private static HashMap<String, String> toHashMap(Map<String, String> params) {
        return params == null ? null : new HashMap<>(params);
    }
}
