/*
 * Starts the Qsea SDK off the main thread when the activity is created, and fetches its q36 value
 * on demand. onCreate needs a non-empty server address and app key. A named background thread then
 * configures the SDK, initialises it with this object as its log observer, registers the shared
 * network monitor and reports plugin and init monitor events. onDestroy unregisters that same
 * singleton monitor, and onLog relays SDK log lines into INTLLog.
 */
package com.fenvitix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.qsea.INTLQsea;
import com.fenvitix.common.QseaConstants;
import com.fenvitix.common.QseaNetworkMonitor;
import com.fenvitix.core.interfaces.ILifeCycle;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.foundation.Singleton;
import com.fenvitix.tools.IT;
import com.ola.qsea.log.IObservableLog;
import com.ola.qsea.sdk.IAsyncQseaListener;
import com.ola.qsea.sdk.IQseaSDK;
import com.ola.qsea.sdk.Qsea;
import com.ola.qsea.sdk.QseaSDK;

public class QseaLifeCycleObserver implements ILifeCycle, IObservableLog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (QseaConstants.getQseaServerHttpAddr().isEmpty()) {
            INTLLog.w("INTL Qsea server http addr key is empty!");
            return;
        }
        if (QseaConstants.getQseaAppKey().isEmpty()) {
            INTLLog.w("INTL Qsea app key is empty!");
            return;
        }
        // Read on the calling thread before the worker starts; the application context, not the
        // activity, is handed to the SDK.
        final Context context = INTLSDK.getActivity().getApplicationContext();
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    INTLLog.i("INTL Qsea init started on background thread.");
                    IQseaSDK qseaSDK = QseaSDK.getInstance(QseaConstants.getQseaAppKey());
                    // Privacy consent and the report domain are set on the strategy before init,
                    // so init runs with them in place.
                    qseaSDK.getStrategy().setUserAgreePrivacy(true).setReportDomain(QseaConstants.getQseaServerHttpAddr());
                    if(qseaSDK.setLogAble(true).setLogObserver(QseaLifeCycleObserver.this).init(context)) {
                        INTLLog.i("INTL Qsea init success");
                    }else {
                        INTLLog.i("INTL Qsea init fail");
                    }
                    // add network change monitor
                    QseaNetworkMonitor networkMonitor = Singleton.getSingleton(QseaNetworkMonitor.class);
                    // The network observer is added whether init returned true or false; only an
                    // exception stops it.
                    networkMonitor.addNetworkObserver();
                    IT.reportPlugin("INTLQsea", "null", "Qsea", qseaSDK.getSdkVersion(), "");
                    IT.reportMonitorEvent("INTLQseaInit", "Qsea", qseaSDK.getSdkVersion());
                } catch (Exception e) {
                    INTLLog.e("INTL Qsea init error on background thread: " + e.getMessage());
                }
            }
        }, "INTL-Qsea-Init");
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
        // Uses the same Singleton instance that onCreate's worker registered.
        QseaNetworkMonitor networkMonitor = Singleton.getSingleton(QseaNetworkMonitor.class);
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
     * log observer
     *
     * @param msg log content
     */
    @Override
    public void onLog(String msg) {
        INTLLog.i("INTL Qsea inner onLog " + msg);
    }

    /**
     * Asks the SDK for the q36 value asynchronously; the monitor event is sent for every response,
     * but the upload happens only when the value is non-empty.
     */
    public static void fetchQ36AndUpload() {
        QseaSDK.getInstance(QseaConstants.getQseaAppKey()).getQsea(new IAsyncQseaListener() {
            @Override
            public void onQseaDispatch(Qsea response) {
                IT.reportMonitorEvent("INTLQseaFetchQ36", "Qsea", response.getQsea36());
                INTLLog.i("INTL Qsea q36 = " + response.getQsea36());
                if (!response.getQsea36().isEmpty()) {
                    INTLQsea.uploadQ36(response.getQsea36());
                }
            }
        });
    }
}
