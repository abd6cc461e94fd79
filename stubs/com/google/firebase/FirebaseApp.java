// Stand-in for Firebase's core (FirebaseApp), because Google's servers and Play services can't be
// had here. Locally it only keeps the application context that initializeApp was given, for the
// other Firebase stand-ins to store their ids and tokens with.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {

    private static final String TAG = "FirebaseApp";
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The apps made so far: the default app once initializeApp has run, else none. */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        if (defaultApp != null) {
            apps.add(defaultApp);
        }
        return apps;
    }

    /** Makes the default app on the first call; later calls return it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // This stub always makes the app and reads no config, while Firebase's initializeApp
        // returns null when the default options cannot be loaded.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
            Log.i(TAG, "default FirebaseApp initialized");
        }
        return defaultApp;
    }

    /** The default app; throws IllegalStateException when initializeApp has not run. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
