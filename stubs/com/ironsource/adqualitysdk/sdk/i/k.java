/*
 * Stand-in for the ad-quality SDK's internal helper k (the SDK's internals are not here and are
 * not rebuilt): logs an error line.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

final class k {
    static void ﻐ(String tag, String message) {
        Log.e(tag, message);
    }
}
