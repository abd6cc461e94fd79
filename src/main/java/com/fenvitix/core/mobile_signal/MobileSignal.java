/*
 * Asks the telephony service for the current signal strength through the SDK's activity, and turns
 * every missing piece or exception into -1 so callers always get a number.
 */
package com.fenvitix.core.mobile_signal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.fenvitix.api.INTLSDK;
import com.fenvitix.foundation.INTLLog;

/**
 * Reads the mobile signal level of the activity given to INTLSDK.initialize.
 */
public class MobileSignal {

    /**
     * Used only statically; the private constructor keeps it from being instantiated.
     */
    private MobileSignal() {
    }

    /**
     * Returns the level from 0 (none or unknown) to 4 (great), or -1 when it can't be read: before
     * initialize, below Android P, without telephony, or without a signal strength.
     */
    public static int getSignalLevel() {
        Activity activity = INTLSDK.getActivity();
        // TelephonyManager.getSignalStrength exists only from API level 28.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return -1;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return -1;
            }
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            if (signalStrength == null) {
                return -1;
            }
            return signalStrength.getLevel();
        } catch (Exception e) {
            INTLLog.w("getSignalLevel failed, " + e.getMessage());
        }
        return -1;
    }
}
