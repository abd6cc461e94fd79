// Stand-in for Firebase Cloud Messaging's service, because Google's servers and Play services
// can't be had here. A plain Android Service: each start hands its intent to handleIntent, which
// makes a RemoteMessage from the intent's extras and passes it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {

    private static final String TAG = "FirebaseMessagingService";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        Log.i(TAG, "handleIntent extras: " + extras);
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every intent is handled as a message, on the main thread, whereas Firebase handles
        // intents on a background thread.
        handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
