// Stand-in for the Turing risk SDK, because its servers can't be had here. Locally init checks
// its configuration: 0 when the privacy policy agrees and a channel and host URL are set, else a
// non-zero code; the settings are logged and nothing is sent to the host.
package com.turingfd.sdk.pri_mini;

import android.content.Context;
import android.util.Log;

public class TuringSDK {

    private static final String TAG = "TuringSDK";
    private static final String VERSION = "1.0.0-standin";

    static final int ERROR_PRIVACY_NOT_AGREED = 1;
    static final int ERROR_NO_CHANNEL = 2;
    static final int ERROR_NO_HOST_URL = 3;
    static final int ERROR_NOT_INITIALIZED = 4;

    /** The application context of the last successful init; null before one. */
    static volatile Context initializedContext;

    private final Builder conf;

    private TuringSDK(Builder conf) {
        this.conf = conf;
    }

    public static Builder createConf(Context context, ITuringPrivacyPolicy policy) {
        return new Builder(context, policy);
    }

    public static String getVersionInfo() {
        return VERSION;
    }

    public int init() {
        int code = 0;
        if (conf.policy == null || !conf.policy.userAgreement()) {
            code = ERROR_PRIVACY_NOT_AGREED;
        } else if (conf.channel == 0) {
            code = ERROR_NO_CHANNEL;
        } else if (conf.hostUrl == null || conf.hostUrl.isEmpty()) {
            code = ERROR_NO_HOST_URL;
        }
        Log.i(TAG, "init channel = " + conf.channel + ", hostUrl = " + conf.hostUrl
                + ", clickRisk = " + conf.clickRisk + ", drm = " + conf.drm + " -> " + code);
        if (code == 0) {
            initializedContext = conf.context.getApplicationContext();
        }
        return code;
    }

    public static class Builder {
        private final Context context;
        private final ITuringPrivacyPolicy policy;
        private int channel;
        private String hostUrl;
        private boolean clickRisk;
        private boolean drm;

        Builder(Context context, ITuringPrivacyPolicy policy) {
            this.context = context;
            this.policy = policy;
        }

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder hostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        public Builder enableClickRisk() {
            this.clickRisk = true;
            return this;
        }

        public Builder enableDRM() {
            this.drm = true;
            return this;
        }

        public TuringSDK build() {
            return new TuringSDK(this);
        }
    }
}
