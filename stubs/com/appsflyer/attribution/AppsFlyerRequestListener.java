/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Answer to one request (start, logEvent).
 */
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String error);
}
