// Stand-in for the Qsea device-id SDK, because its servers can't be had here. Holds the q36 that
// IQseaSDK.getQsea answers (empty before a successful init).
package com.ola.qsea.sdk;

public class Qsea {

    private final String qsea36;

    Qsea(String qsea36) {
        this.qsea36 = qsea36;
    }

    public String getQsea36() {
        return qsea36;
    }
}
