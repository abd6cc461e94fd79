/*
 * Registers one notification channel with a fixed id, the visible name "Notifications" and default
 * importance, so notifications posted with CHANNEL_ID have a channel.
 */
package com.fenvitix.core.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.core.app.NotificationManagerCompat;

import com.fenvitix.foundation.INTLLog;

/**
 * Makes the notification channel that local notifications use.
 */
public class LocalNotificationManager {
    public static final String CHANNEL_ID = "intl_local_notification";

    public void initialize(Activity activity) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
        // Making a channel whose id already exists makes no second channel, so initialize can run
        // again.
        NotificationManagerCompat.from(activity).createNotificationChannel(channel);
        INTLLog.i("local notification channel " + CHANNEL_ID + " created");
    }
}
