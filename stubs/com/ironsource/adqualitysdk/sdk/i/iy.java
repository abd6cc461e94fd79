/*
 * Stand-in for the ad-quality SDK's internal type iy (the SDK's internals are not here and are
 * not rebuilt): the record the events are handed to; here each is logged with its content.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

import org.json.JSONObject;

class iy {
    /** An event was generated. */
    void ﾇ(JSONObject event) {
        Log.i(af.TAG, "event generated: " + event);
    }

    /** A named event happened. */
    void onEvent(String name) {
        Log.i(af.TAG, "event: " + name);
    }
}
