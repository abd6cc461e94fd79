/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK is not available in
 * this build, so this holds only the settings PangleUnityBridge passes to PAGSdk.init.
 */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    final String appId;
    final boolean debugLog;
    final boolean supportMultiProcess;
    final int appIcon;

    private PAGConfig(Builder b) {
        appId = b.appId;
        debugLog = b.debugLog;
        supportMultiProcess = b.supportMultiProcess;
        appIcon = b.appIcon;
    }

    @Override
    public String toString() {
        return "PAGConfig{appId=" + appId + ", debugLog=" + debugLog
                + ", supportMultiProcess=" + supportMultiProcess + ", appIcon=" + appIcon + "}";
    }

    public static class Builder {

        private String appId;
        private boolean debugLog;
        private boolean supportMultiProcess;
        private int appIcon;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
