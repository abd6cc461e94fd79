/*
 * Holds process-wide static state for the native side, set through the setters.
 */
package com.fenvitix.foundation;

import android.app.Activity;

/**
 * Keeps what the native core needs: the activity and whether its library is loaded.
 */
public class NDKHelper {
    private static Activity mActivity;
    /**
     * Volatile, so a flag set on one thread after loading is seen by checkSOLoaded on other
     * threads.
     */
    private static volatile boolean mSoLoaded = false;

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static void setSoLoadedFlag(boolean loaded) {
        mSoLoaded = loaded;
    }

    public static boolean checkSOLoaded() {
        return mSoLoaded;
    }
}
