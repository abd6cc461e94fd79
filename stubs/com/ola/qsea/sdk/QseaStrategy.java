// Stand-in for the Qsea device-id SDK, because its servers can't be had here. The settings
// init checks: the user's privacy agreement and the report domain.
package com.ola.qsea.sdk;

public class QseaStrategy {

    private volatile boolean userAgreePrivacy;
    private volatile String reportDomain;

    public QseaStrategy setUserAgreePrivacy(boolean agree) {
        this.userAgreePrivacy = agree;
        return this;
    }

    public QseaStrategy setReportDomain(String domain) {
        this.reportDomain = domain;
        return this;
    }

    boolean isUserAgreePrivacy() {
        return userAgreePrivacy;
    }

    String getReportDomain() {
        return reportDomain;
    }
}
