/*
 * Stand-in for the ad-quality SDK's anonymous class af$3$5 (the SDK's internals are not here and
 * are not rebuilt): the job run once af$3 has sent an event; here it logs that.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

final class af$3$5 extends ir {
    final af$3 this$0;

    af$3$5(af$3 outer) {
        this$0 = outer;
    }

    @Override
    public void ﾒ() {
        Log.i(af.TAG, "event sent");
    }
}
