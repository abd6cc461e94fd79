/*
 * Stand-in for the ad-quality SDK's internal helper t (the SDK's internals are not here and are
 * not rebuilt): runs jobs on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.os.Handler;
import android.os.Looper;

final class t {
    /** Posts the job to the main thread. */
    static void ﻐ(Runnable job) {
        new Handler(Looper.getMainLooper()).post(job);
    }
}
