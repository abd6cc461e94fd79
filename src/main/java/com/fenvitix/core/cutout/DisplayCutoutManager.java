package com.fenvitix.core.cutout;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.fenvitix.foundation.INTLLog;

/**
 * Reads the safe insets of the activity's display cutout (all 0 without one).
 */
public class DisplayCutoutManager {
    private int mSafeInsetLeft;
    private int mSafeInsetTop;
    private int mSafeInsetRight;
    private int mSafeInsetBottom;

    public void initialize(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            mSafeInsetLeft = cutout.getSafeInsetLeft();
            mSafeInsetTop = cutout.getSafeInsetTop();
            mSafeInsetRight = cutout.getSafeInsetRight();
            mSafeInsetBottom = cutout.getSafeInsetBottom();
        }
        INTLLog.i("display cutout safe insets: left=" + mSafeInsetLeft + ", top=" + mSafeInsetTop
                + ", right=" + mSafeInsetRight + ", bottom=" + mSafeInsetBottom);
    }
}
