/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). One ad revenue, as logAdRevenue logs it.
 */
package com.appsflyer;

public class AFAdRevenueData {
    final String monetizationNetwork;
    final MediationNetwork mediationNetwork;
    final String currency;
    final double revenue;

    public AFAdRevenueData(String monetizationNetwork, MediationNetwork mediationNetwork, String currency, double revenue) {
        this.monetizationNetwork = monetizationNetwork;
        this.mediationNetwork = mediationNetwork;
        this.currency = currency;
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        return "monetizationNetwork=" + monetizationNetwork + ", mediationNetwork=" + mediationNetwork
                + ", currency=" + currency + ", revenue=" + revenue;
    }
}
