/*
 * Stand-in for the ad-quality SDK's internal type jm (the SDK's internals are not here and are
 * not rebuilt): is told about an activity, by two hooks.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;

interface jm {
    void ｋ(Activity activity);

    void ﾇ(Activity activity);
}
