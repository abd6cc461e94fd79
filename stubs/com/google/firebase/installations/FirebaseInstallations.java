// Stand-in for Firebase Installations, because Google's servers and Play services can't be had
// here. Locally the installation id is made once (a random UUID) and kept in SharedPreferences of
// the initialized FirebaseApp; without one, getId answers a failed Task.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstallations {

    private static final String TAG = "FirebaseInstallations";
    private static final String PREFS = "firebase_installations_standin";
    private static final String KEY_ID = "installation_id";
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    /**
     * Answers the one instance even when no FirebaseApp is initialized, whereas Firebase's
     * getInstance throws IllegalStateException then.
     */
    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getId() {
        try {
            SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_ID, id).apply();
                Log.i(TAG, "installation id made: " + id);
            }
            return Task.forResult(id);
        } catch (IllegalStateException e) {
            return Task.forException(e);
        }
    }
}
