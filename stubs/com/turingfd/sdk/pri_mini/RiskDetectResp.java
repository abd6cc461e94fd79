// Stand-in for the Turing risk SDK, because its servers can't be had here. The answer of
// TuringRiskService.reqRiskDetectV3: an error code (0 on success) and the device token.
package com.turingfd.sdk.pri_mini;

public class RiskDetectResp {

    private final int errorCode;
    private final String deviceToken;

    RiskDetectResp(int errorCode, String deviceToken) {
        this.errorCode = errorCode;
        this.deviceToken = deviceToken;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
