/*
 * Stand-in for the ad-quality SDK's internal type ir (the SDK's internals are not here and are
 * not rebuilt): a job run when something is done.
 */
package com.ironsource.adqualitysdk.sdk.i;

abstract class ir {
    public abstract void ﾒ();
}
