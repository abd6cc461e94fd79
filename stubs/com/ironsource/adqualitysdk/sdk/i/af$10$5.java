/*
 * Stand-in for the ad-quality SDK's anonymous class af$10$5 (the SDK's internals are not here and
 * are not rebuilt): the job af$10.ﾇ(Activity) posts to the main thread; here it logs the
 * activity's class.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.util.Log;

final class af$10$5 implements Runnable {
    final af$10 this$0;
    final Activity val$activity;

    af$10$5(af$10 outer, Activity activity) {
        this$0 = outer;
        val$activity = activity;
    }

    @Override
    public void run() {
        Log.i(af.TAG, "activity hook ﾇ: " + val$activity.getClass().getName());
    }
}
