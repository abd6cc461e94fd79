package com.fenvitix.core.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.fenvitix.foundation.INTLLog;

/**
 * Listens to the battery broadcast and keeps the last level and status it carried. The state is
 * static, so it can be read without the receiver; both values are -1 before any broadcast.
 */
public class BatteryStatusReceiver extends BroadcastReceiver {

    private static volatile int sBatteryLevel = -1;
    private static volatile int sBatteryStatus = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The level is reported in percent. For example, level 45 of scale 50 gives 90.
        sBatteryLevel = (level >= 0 && scale > 0) ? level * 100 / scale : level;
        // One of the BatteryManager.BATTERY_STATUS_* values, e.g. 2 for charging.
        sBatteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        INTLLog.d("battery level : " + sBatteryLevel + ", status : " + sBatteryStatus);
    }

    public static int getBatteryListenerLevel() {
        return sBatteryLevel;
    }

    public static int getBatteryListenerStatus() {
        return sBatteryStatus;
    }
}
