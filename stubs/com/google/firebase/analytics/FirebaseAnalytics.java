// Stand-in for Firebase Analytics, because Google's servers and Play services can't be had here.
// Locally events (their params as JSON) and consent are written to the log, and the app instance
// id is made once (a random UUID) and kept in SharedPreferences.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final String PREFS = "firebase_analytics_standin";
    private static final String KEY_APP_INSTANCE_ID = "app_instance_id";
    private static FirebaseAnalytics instance;

    private final Context context;

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** Logged as "logEvent <name> <params as JSON>": strings quoted, numbers bare. */
    public void logEvent(String name, Bundle params) {
        JSONObject content = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    content.put(key, params.get(key));
                } catch (JSONException e) {
                    Log.w(TAG, "logEvent " + name + " param " + key + " not logged: " + e.getMessage());
                }
            }
        }
        // Only written to the log here, while Firebase Analytics sends events to its service.
        Log.i(TAG, "logEvent " + name + " " + content);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        Log.i(TAG, "setConsent " + consentSettings);
    }

    public synchronized Task<String> getAppInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Consent is ignored here; Firebase Analytics gives a null id when ANALYTICS_STORAGE is
        // denied.
        String id = prefs.getString(KEY_APP_INSTANCE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_APP_INSTANCE_ID, id).apply();
            Log.i(TAG, "app instance id made: " + id);
        }
        return Task.forResult(id);
    }
}
