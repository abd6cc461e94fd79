/*
 * Starts the Turing risk SDK on a background thread when the activity is created, and fetches a
 * device token on demand. onCreate needs a server address and a non-zero channel. It then builds a
 * configuration with click-risk and DRM enabled, runs init, registers the shared network monitor
 * and reports plugin and init monitor events. onDestroy removes that monitor again.
 * fetchDeviceTokenAndUpload runs a risk detection request on its own thread and uploads the
 * resulting token.
 */
package com.fenvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.turing.INTLTuring;
import com.fenvitix.common.TuringConstants;
import com.fenvitix.common.TuringNetworkMonitor;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.foundation.Singleton;
import com.fenvitix.tools.IT;
import com.turingfd.sdk.pri_mini.ITuringPrivacyPolicy;
import com.turingfd.sdk.pri_mini.RiskDetectResp;
import com.turingfd.sdk.pri_mini.TuringRiskService;
import com.turingfd.sdk.pri_mini.TuringSDK;

public class TuringLifeCycleObserver implements ILifeCycle {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(TuringConstants.getTuringServerHttpAddr().isEmpty()){
            INTLLog.w("INTL Turing init server http addr key is empty!");
            return;
        }
        // A channel of 0 counts as not configured, so init is skipped.
        if(TuringConstants.getTuringChannel() == 0){
            INTLLog.w("INTL Turing init channel is empty!");
            return;
        }

        final Context context = INTLSDK.getActivity().getApplicationContext();
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    INTLLog.i("INTL Turing init started on background thread.");
                    // The privacy callback always returns true, so the SDK is told the user
                    // agreed.
                    int result = TuringSDK.createConf(context, new ITuringPrivacyPolicy() {
                        @Override
                        public boolean userAgreement() {
                            return true;
                        }
                    })
                    .channel(TuringConstants.getTuringChannel())
                    .hostUrl(TuringConstants.getTuringServerHttpAddr())
                    .enableClickRisk()
                    .enableDRM()
                    .build().init();
                    // A result of 0 is treated as success; any other value is logged as the error
                    // code.
                    if (result == 0) {
                        INTLLog.i("INTL Turing init success");
                    } else {
                        INTLLog.i("INTL Turing init fail, err : " + result);
                    }
                    // add network observer
                    TuringNetworkMonitor networkMonitor = Singleton.getSingleton(TuringNetworkMonitor.class);
                    // Added even when init returned an error code; only an exception thrown
                    // earlier in the worker stops it.
                    networkMonitor.addNetworkObserver();
                    IT.reportPlugin("INTLTuring", "null", "Turing", TuringSDK.getVersionInfo(), "");
                    IT.reportMonitorEvent("INTLTuringInit", "Turing", TuringSDK.getVersionInfo());
                } catch (Exception e) {
                    // Exceptions in the worker are only logged, so onCreate returns before init
                    // finishes and never sees its outcome.
                    INTLLog.e("INTL Turing init error on background thread: " + e.getMessage());
                }
            }
        }, "INTL-Turing-Init");
        initThread.start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Removes the observer from the same Singleton instance the init worker registered it on.
        TuringNetworkMonitor networkMonitor = Singleton.getSingleton(TuringNetworkMonitor.class);
        networkMonitor.removeNetworkObserver();
    }
    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause() {

    }

    /**
     * Each call starts a new unnamed thread, because reqRiskDetectV3 returns its response directly
     * and is kept off the calling thread.
     */
    public static void fetchDeviceTokenAndUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RiskDetectResp resp = TuringRiskService.reqRiskDetectV3();
                // A non-zero error code sends the monitor event with an empty token and uploads
                // nothing.
                if (resp.getErrorCode() != 0) {
                    IT.reportMonitorEvent("INTLTuringFetchDeviceToken", "Turing", "");
                    INTLLog.i("INTL Turing error:" + resp.getErrorCode());
                } else { //实时风险情报数据就绪
                    IT.reportMonitorEvent("INTLTuringFetchDeviceToken", "Turing", resp.getDeviceToken());
                    INTLLog.i("INTL Turing deviceToken:" + resp.getDeviceToken());
                    // Even on success, an empty token is reported to monitoring but not uploaded.
                    if (!resp.getDeviceToken().isEmpty()) {
                        INTLTuring.uploadDeviceToken(resp.getDeviceToken());
                    }
                }
            }
        }).start();
    }
}
