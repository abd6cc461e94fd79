package com.fenvitix.core.analytics;

import com.fenvitix.api.auth.INTLAuthResult;

import java.util.HashMap;

/**
 * An analytics channel plug-in. Methods a channel does not offer do nothing by default.
 */
public interface AnalyticsInterface {
    void init();

    void reportEvent(String seqId, String eventName, HashMap<String, String> params, String extraJson);

    void reportRevenue(String seqId, String eventName, String currency, String value, HashMap<String, String> params, String extraJson);

    default void reportAdRevenue(String seqId, String monetizationNetwork, int mediationNetwork, String currency, double revenue, HashMap<String, String> params, String extraJson) {
    }

    default void setConsent(String consentJson) {
    }

    void onLoginNotify(INTLAuthResult result);

    void onLogoutNotify();

    String getUAID();

    default String getInstanceID(String seqId) {
        return null;
    }

    default String getInstallationID(String seqId) {
        return null;
    }
}
