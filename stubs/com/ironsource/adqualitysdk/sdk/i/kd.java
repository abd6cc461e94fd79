/*
 * Stand-in for the ad-quality SDK's internal helper kd (the SDK's internals are not here and are
 * not rebuilt): logs an error line with its exception.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

final class kd {
    static void ｋ(String tag, String message, String detail, Throwable thrown) {
        Log.e(tag, message + " " + detail, thrown);
    }
}
