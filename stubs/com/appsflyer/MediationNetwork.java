/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). The mediation platforms an ad revenue can come through.
 */
package com.appsflyer;

public enum MediationNetwork {
    IRONSOURCE,
    APPLOVIN_MAX,
    GOOGLE_ADMOB,
    FYBER,
    APPODEAL,
    ADMOST,
    TOPON,
    TRADPLUS,
    YANDEX,
    CHARTBOOST,
    UNITY,
    TOPON_PTE,
    CUSTOM_MEDIATION,
    DIRECT_MONETIZATION_NETWORK
}
