/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK and its servers are
 * not available in this build, so init only checks the config locally and answers on the main
 * thread, as the SDK would.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class PAGSdk {

    private static final String TAG = "PAGSdk";

    /** The stand-in's own version string. */
    private static final String VERSION = "stand-in-1.0";

    /** Init failure code of this stand-in: the config has no app id. */
    public static final int ERROR_NO_APP_ID = 1001;

    private static volatile boolean sInitSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Succeeds when the config has an app id, else fails with {@link #ERROR_NO_APP_ID}. The
     * callback is posted to the main looper.
     */
    public static void init(Context context, final PAGConfig config, final PAGInitCallback callback) {
        Log.i(TAG, "init " + config);
        final boolean ok = !TextUtils.isEmpty(config.appId);
        if (ok) {
            sInitSuccess = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.success();
                } else {
                    Log.e(TAG, "init failed: app id is empty");
                    callback.fail(ERROR_NO_APP_ID, "app id is empty");
                }
            }
        });
    }

    /**
     * Whether an init has succeeded; the stand-in's ads load only after that.
     */
    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static String getSDKVersion() {
        return VERSION;
    }
}
