// Stand-in for the Google Play services advertising id client, because Play services (which
// serves the id) can't be had here. Locally the id is made once (a random UUID) and kept in
// SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class AdvertisingIdClient {

    private static final String TAG = "AdvertisingIdClient";
    private static final String PREFS = "gms_ads_identifier_standin";
    private static final String KEY_ID = "advertising_id";

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        // Never throws here, unlike Play services' client, which throws IllegalStateException when
        // called on the main thread.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
            Log.i(TAG, "advertising id made: " + id);
        }
        return new Info(id);
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
