/*
 * Writes each message at debug, info, warning or error level under one tag, so all SDK lines can
 * be filtered together.
 */
package com.fenvitix.foundation;

import android.app.Activity;
import android.util.Log;

/**
 * The SDK's log, over android.util.Log with the tag "INTL".
 */
public class INTLLog {
    private static final String TAG = "INTL";
    private static Activity mActivity;

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Debug level; setDeviceInfo logs every fact through it.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
