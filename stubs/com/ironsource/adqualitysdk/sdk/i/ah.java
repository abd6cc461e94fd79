/*
 * Stand-in for the ad-quality SDK's internal type ah (the SDK's internals are not here and are
 * not rebuilt): only its listener for generated events.
 */
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

interface ah {
    /** Told about each event generated. */
    interface a_2 {
        void onEventGenerated(JSONObject event);
    }
}
