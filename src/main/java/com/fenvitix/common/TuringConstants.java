/*
 * Holds the Turing plugin names, config keys, channel name and SDK version. Getters read the
 * server address, channel and timeout from the SDK config, with defaults of an empty string, 0 and
 * 15 when unset.
 */
package com.fenvitix.common;

import com.fenvitix.api.INTLSDK;
import com.turingfd.sdk.pri_mini.TuringSDK;

public class TuringConstants {

    public static final String TURING_PLUGIN = "INTLTuring";

    public static final String TURING_PLUGIN_INIT = "INTLTuringInit";

    public static final String TURING_PLUGIN_FETCH_DEVICE_TOKEN = "INTLTuringFetchDeviceToken";

    public static final String INTL_Turing_SERVER_HTTP_ADDR_KEY = "TURING_SERVER_HTTP_ADDR";

    public static final String INTL_Turing_CHANNEL_KEY = "TURING_CHANNEL";

    public static final String INTL_Turing_TIMEOUT_KEY = "TURING_TIME_OUT";

    public static final String TURING_CHANNEL = "Turing";

    /**
     * Evaluated once, when the class is first loaded, by calling TuringSDK.getVersionInfo.
     */
    public static final String TURING_VERISON = TuringSDK.getVersionInfo();


    public static String getTuringServerHttpAddr() {
        return INTLSDK.Config.getConfig(INTL_Turing_SERVER_HTTP_ADDR_KEY, "");
    }

    public static int getTuringChannel() {
        return INTLSDK.Config.getConfig(INTL_Turing_CHANNEL_KEY, 0);
    }

    public static int getTuringTimeOut() {
        // Returns 15 when TURING_TIME_OUT is absent from the config.
        return INTLSDK.Config.getConfig(INTL_Turing_TIMEOUT_KEY, 15);
    }

}
