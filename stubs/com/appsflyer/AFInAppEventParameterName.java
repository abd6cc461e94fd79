/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Only the event parameter names the project uses.
 */
package com.appsflyer;

public final class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
    public static final String CURRENCY = "af_currency";

    private AFInAppEventParameterName() {
    }
}
