/*
 * Stand-in for SafeDK's network bridge (an outside monitoring SDK, not here): the ad-quality
 * fragments make their JSON objects through it; here it simply makes a new one.
 */
package com.safedk.android.internal.partials;

import org.json.JSONObject;

public class IronSourceNetworkBridge {
    public static JSONObject jsonObjectInit() {
        return new JSONObject();
    }
}
