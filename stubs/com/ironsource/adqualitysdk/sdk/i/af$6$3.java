/*
 * Stand-in for the ad-quality SDK's anonymous class af$6$3 (the SDK's internals are not here and
 * are not rebuilt): the job run once af$6 has sent an event; it runs the job af$6 was given.
 */
package com.ironsource.adqualitysdk.sdk.i;

final class af$6$3 extends ir {
    final af$6 this$0;

    af$6$3(af$6 outer) {
        this$0 = outer;
    }

    @Override
    public void ﾒ() {
        this$0.val$ｋ.ﾒ();
    }
}
