/*
 * Holds the Qsea plugin names, config keys and channel name. The two getters read the server
 * address and app key from the SDK config, each returning an empty string when the key is unset.
 */
package com.fenvitix.common;

import com.fenvitix.api.INTLSDK;

public class QseaConstants {

    public static final String QSEA_PLUGIN = "INTLQsea";

    public static final String QSEA_PLUGIN_INIT = "INTLQseaInit";

    public static final String QSEA_PLUGIN_FETCH_Q36 = "INTLQseaFetchQ36";

    public static final String INTL_Qsea_APP_KEY = "QSEA_APPKEY_ANDROID";

    public static final String INTL_Qsea_SERVER_HTTP_ADDR_KEY = "QSEA_SERVER_HTTP_ADDR";

    public static final String QSEA_CHANNEL = "Qsea";


    /**
     * Callers get an empty string, not null, when no address is configured.
     */
    public static String getQseaServerHttpAddr() {
        return INTLSDK.Config.getConfig(INTL_Qsea_SERVER_HTTP_ADDR_KEY, "");
    }

    public static String getQseaAppKey() {
        return INTLSDK.Config.getConfig(INTL_Qsea_APP_KEY, "");
    }
}
