/*
 * Starts the Facebook SDK on the main thread and reports its version. initialize needs INTLSDK to
 * have an activity. It reads a delay in seconds from config and posts doInitialize to the main
 * looper, either after that delay or at once. doInitialize checks the activity again and sets the
 * app id and initializes only when the SDK is not yet initialized. On every run it then sets the
 * debug flag, enables app-event logging and reports the plugin.
 */
package com.fenvitix.common;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

public class FacebookUtil {

    public static final String FACEBOOK_APP_ID = "FACEBOOK_APP_ID";

    public static final String FACEBOOK_CHANNEL = "Facebook";

    public static final int FACEBOOK_CHANNELID = 4;

    private static final String FACEBOOK_DELAY_INIT_TIME = "FACEBOOK_DELAY_INIT_TIME";

    public static void initialize(final String aReqIDSuffix) {

        if (INTLSDK.getActivity() != null) {
            // Defaults to 0 when unset; zero or a negative value takes the immediate post below.
            int delayTime = INTLConfig.getConfig(FACEBOOK_DELAY_INIT_TIME, 0);
            if (delayTime > 0) {
                INTLLog.i("[ " + aReqIDSuffix + " ] Facebook delay init enabled, delay time: " + delayTime + "s");
                Handler handler = new Handler(Looper.getMainLooper());
                // Seconds become milliseconds through a long multiply, so a delay of 3 runs the
                // task 3000 ms later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        INTLLog.i("[ " + aReqIDSuffix + " ] Facebook delay init timer fired, start initializing");
                        doInitialize(aReqIDSuffix);
                    }
                }, delayTime * 1000L);
            } else {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        doInitialize(aReqIDSuffix);
                    }
                });
            }
        } else {
            INTLLog.w("[ " + aReqIDSuffix + "] must execute INTLSDK.initialize() first !!!");
        }
    }

    private static void doInitialize(String seqId) {
        // Checked again because this runs later than initialize's check, after a post or a delay.
        if (INTLSDK.getActivity() == null) {
            INTLLog.w("[ " + seqId + " ] Facebook doInitialize failed, activity is null");
            return;
        }
        // The app id is set before sdkInitialize; an unset config value is passed on as the empty
        // default.
        if (!FacebookSdk.isInitialized()) {
            String facebookAppId = INTLConfig.getConfig(FACEBOOK_APP_ID, "");
            INTLLog.i("[ " + seqId + " ] facebook app id : " + facebookAppId);
            FacebookSdk.setApplicationId(facebookAppId);
            FacebookSdk.sdkInitialize(INTLSDK.getActivity().getApplicationContext());
        } else {
            INTLLog.w("[ " + seqId + " ] Facebook has init, not need to init again");
        }

        // Runs even when the SDK was already initialized, so the debug flag always follows the
        // current Facebook debug mode, which is false by default.
        if (IT.getDebugMode(FACEBOOK_CHANNEL, false)) {
            FacebookSdk.setIsDebugEnabled(true);
        } else {
            FacebookSdk.setIsDebugEnabled(false);
        }
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        IT.reportPlugin(FACEBOOK_PLUGIN, "1.17.99.451", FACEBOOK_CHANNEL, FacebookSdk.getSdkVersion(), seqId);
    }

    public static String getSDKVersion(String aReqIDSuffix) {
        String sdkVersion = FacebookSdk.getSdkVersion();
        INTLLog.e("[ " + aReqIDSuffix + " ] sdkVersion : " + sdkVersion);
        return sdkVersion;
    }

    public static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

    public static final String FACEBOOK_PLUGIN = "INTLFacebook";

}
