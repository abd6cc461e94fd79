// Stand-in for Firebase Cloud Messaging, because Google's servers and Play services can't be had
// here. Locally the registration token is made once (a random UUID) and kept in SharedPreferences
// until deleteToken; subscribed topics are kept there as a set. Every call answers a finished
// Task, failed with IllegalStateException while no FirebaseApp is initialized.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /**
     * Answers the one instance even when no FirebaseApp is initialized, whereas Firebase's
     * getInstance throws IllegalStateException then.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        try {
            SharedPreferences prefs = prefs();
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                // The token is 32 hex digits, a UUID without its four hyphens, unlike Firebase's
                // much longer tokens, and no service's onNewToken hears of it.
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_TOKEN, token).apply();
                Log.i(TAG, "token made: " + token);
            }
            return Task.forResult(token);
        } catch (IllegalStateException e) {
            return Task.forException(e);
        }
    }

    public synchronized Task<Void> deleteToken() {
        try {
            prefs().edit().remove(KEY_TOKEN).apply();
            Log.i(TAG, "token deleted");
            return Task.forResult(null);
        } catch (IllegalStateException e) {
            return Task.forException(e);
        }
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    private synchronized Task<Void> changeTopic(String topic, boolean subscribe) {
        if (topic == null || topic.isEmpty()) {
            return Task.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        try {
            SharedPreferences prefs = prefs();
            Set<String> topics = new HashSet<>(prefs.getStringSet(KEY_TOPICS, new HashSet<String>()));
            if (subscribe) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
            prefs.edit().putStringSet(KEY_TOPICS, topics).apply();
            Log.i(TAG, (subscribe ? "subscribed to " : "unsubscribed from ") + topic + ", topics: " + topics);
            return Task.forResult(null);
        } catch (IllegalStateException e) {
            return Task.forException(e);
        }
    }

    private static SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
