/*
 * Stand-in for the ad-quality SDK's internal holder b (the SDK's internals are not here and are
 * not rebuilt): the lock, counters and scratch char af$5's string decoder uses.
 */
package com.ironsource.adqualitysdk.sdk.i;

final class b {
    static final Object ﾇ = new Object();
    static int ﻛ;
    static char ｋ;
    static int ﾒ;
}
