/*
 * Stand-in for the ad-quality SDK's internal holder j (the SDK's internals are not here and are
 * not rebuilt): the lock, counter and scratch char af$8's string decoder uses.
 */
package com.ironsource.adqualitysdk.sdk.i;

final class j {
    static final Object ｋ = new Object();
    static int ﾒ;
    static char ﾇ;
}
