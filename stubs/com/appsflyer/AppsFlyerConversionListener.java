/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Receives the conversion data of the launch that start() reads.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
