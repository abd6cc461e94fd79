/*
 * Stand-in for the ad-quality SDK's internal holder m (the SDK's internals are not here and are
 * not rebuilt): the lock and counters af$9's string decoder uses.
 */
package com.ironsource.adqualitysdk.sdk.i;

final class m {
    static final Object ﻐ = new Object();
    static int ﾒ;
    static int ﻛ;
}
