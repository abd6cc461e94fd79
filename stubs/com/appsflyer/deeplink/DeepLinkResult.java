/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Outcome of reading the launch intent for a deep link.
 */
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status {
        FOUND,
        NOT_FOUND,
        ERROR
    }

    public enum Error {
        /** start() was given no dev key, so the launch was not read. */
        MISSING_DEV_KEY
    }

    private final Status status;
    private final DeepLink deepLink;
    private final Error error;

    public DeepLinkResult(Status status, DeepLink deepLink, Error error) {
        this.status = status;
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{status=" + status + ", deepLink=" + deepLink + ", error=" + error + "}";
    }
}
