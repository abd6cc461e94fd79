/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). A deep link read from the launch intent: its click event holds the URI's query parameters
 * and the link itself.
 */
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject clickEvent;
    private final boolean deferred;

    public DeepLink(JSONObject clickEvent, boolean deferred) {
        this.clickEvent = clickEvent;
        this.deferred = deferred;
    }

    public Boolean isDeferred() {
        return deferred;
    }

    /** The "deep_link_value" parameter of the link, or null. */
    public String getDeepLinkValue() {
        return clickEvent.optString("deep_link_value", null);
    }

    /** The "campaign_id" parameter of the link, or null. */
    public String getCampaignId() {
        return clickEvent.optString("campaign_id", null);
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }

    @Override
    public String toString() {
        return "DeepLink{is_deferred=" + deferred + ", click_event=" + clickEvent + "}";
    }
}
