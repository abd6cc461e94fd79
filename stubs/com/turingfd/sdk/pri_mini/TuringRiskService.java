// Stand-in for the Turing risk SDK, because its servers can't be had here. Locally the device
// token is made once (a random UUID) and kept in SharedPreferences; before a successful
// TuringSDK init the request answers a non-zero error code and an empty token.
package com.turingfd.sdk.pri_mini;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TuringRiskService {

    private static final String TAG = "TuringRiskService";
    private static final String PREFS = "turing_standin";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    public static synchronized RiskDetectResp reqRiskDetectV3() {
        Context context = TuringSDK.initializedContext;
        if (context == null) {
            Log.w(TAG, "reqRiskDetectV3 before a successful init");
            return new RiskDetectResp(TuringSDK.ERROR_NOT_INITIALIZED, "");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
            Log.i(TAG, "device token made: " + token);
        }
        return new RiskDetectResp(0, token);
    }
}
