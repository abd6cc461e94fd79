// Stand-in for the Qsea device-id SDK, because its servers can't be had here. Locally, one
// instance per app key: init succeeds when the user agreed to the privacy policy and a report
// domain is set (logged, and passed to the log observer when logging is enabled); the q36 is a
// 36-character id (a random UUID) made once per app key and kept in SharedPreferences, and is
// empty before a successful init. Nothing is reported to the domain.
package com.ola.qsea.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ola.qsea.log.IObservableLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class QseaSDK implements IQseaSDK {

    private static final String TAG = "QseaSDK";
    private static final String VERSION = "1.0.0-standin";
    private static final String PREFS = "qsea_standin";
    private static final String KEY_Q36_PREFIX = "q36_";
    private static final Map<String, QseaSDK> INSTANCES = new HashMap<>();

    private final String appKey;
    private final QseaStrategy strategy = new QseaStrategy();
    private volatile boolean logAble;
    private volatile IObservableLog logObserver;
    private volatile Context context;

    private QseaSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized IQseaSDK getInstance(String appKey) {
        QseaSDK sdk = INSTANCES.get(appKey);
        if (sdk == null) {
            sdk = new QseaSDK(appKey);
            INSTANCES.put(appKey, sdk);
        }
        return sdk;
    }

    @Override
    public QseaStrategy getStrategy() {
        return strategy;
    }

    @Override
    public IQseaSDK setLogAble(boolean logAble) {
        this.logAble = logAble;
        return this;
    }

    @Override
    public IQseaSDK setLogObserver(IObservableLog observer) {
        this.logObserver = observer;
        return this;
    }

    @Override
    public boolean init(Context context) {
        if (!strategy.isUserAgreePrivacy()) {
            log("init failed, appKey = " + appKey + ": user has not agreed to the privacy policy");
            return false;
        }
        String domain = strategy.getReportDomain();
        if (domain == null || domain.isEmpty()) {
            log("init failed, appKey = " + appKey + ": report domain is not set");
            return false;
        }
        this.context = context.getApplicationContext();
        log("init success, appKey = " + appKey + ", report domain = " + domain);
        return true;
    }

    @Override
    public String getSdkVersion() {
        return VERSION;
    }

    /** Calls the listener on the caller's thread. */
    @Override
    public void getQsea(IAsyncQseaListener listener) {
        listener.onQseaDispatch(new Qsea(q36()));
    }

    private synchronized String q36() {
        if (context == null) {
            log("getQsea before a successful init, appKey = " + appKey);
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String q36 = prefs.getString(KEY_Q36_PREFIX + appKey, null);
        if (q36 == null) {
            q36 = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_Q36_PREFIX + appKey, q36).apply();
            log("q36 made for appKey = " + appKey + ": " + q36);
        }
        return q36;
    }

    private void log(String msg) {
        Log.i(TAG, msg);
        IObservableLog observer = logObserver;
        if (logAble && observer != null) {
            observer.onLog(msg);
        }
    }
}
