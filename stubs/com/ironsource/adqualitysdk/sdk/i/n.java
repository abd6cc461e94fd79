/*
 * Stand-in for the ad-quality SDK's internal holder n (the SDK's internals are not here and are
 * not rebuilt): the lock and counter af$10's string decoder uses.
 */
package com.ironsource.adqualitysdk.sdk.i;

final class n {
    static final Object ﻛ = new Object();
    static int ﻐ;
}
