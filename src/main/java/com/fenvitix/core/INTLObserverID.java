/*
 * Integer ids for observer callbacks, grouped by module in the same numeric ranges as
 * INTLMethodID. Auth is 1xx, friend 2xx, webview 3xx, push 4xx, notice 5xx, tools 6xx, analytics
 * 7xx and compliance 9xx. Larger ranges cover customer, LBS, extend, DNS, cutout, guild,
 * permission, cross install and QR code.
 */
package com.fenvitix.core;

public class INTLObserverID {
    /**
     * Auth observer ids run from 101 to 108, then jump to 111.
     */
    public static final int INTL_OBSERVER_ID_AUTH_RESULT = 101;
    public static final int INTL_OBSERVER_ID_AUTH_BASE_RESULT = 102;
    public static final int INTL_OBSERVER_ID_AUTH_REALNAME = 103;
    public static final int INTL_OBSERVER_ID_AUTH_WAKE_UP = 104;
    public static final int INTL_OBSERVER_ID_AUTH_LOGOUT_PLUGIN = 105;
    public static final int INTL_OBSERVER_ID_AUTH_LOGIN_PLUGIN = 106;
    public static final int INTL_OBSERVER_ID_AUTH_ACCOUNT_RESULT = 107;
    public static final int INTL_OBSERVER_ID_AUTH_ID_TOKEN_RESULT = 108;
    public static final int INTL_OBSERVER_ID_AUTH_PLUGIN_WEBVIEW_RESULT = 111;
    public static final int INTL_OBSERVER_ID_FRIEND_BASE_RESULT = 201;
    public static final int INTL_OBSERVER_ID_FRIEND_QUERY_FRIEND_RESULT = 202;
    public static final int INTL_OBSERVER_ID_PUSH_BASE_RESULT = 401;
    public static final int INTL_OBSERVER_ID_PUSH_RECEIVE_NOTIFICATION_RESULT = 402;
    public static final int INTL_OBSERVER_ID_NOTICE_RESULT = 501;
    /**
     * Webview observer ids 301, 302, 304 and 305; no constant here uses 303.
     */
    public static final int INTL_OBSERVER_ID_WEBVIEW_RESULT = 301;
    public static final int INTL_OBSERVER_ID_WEBVIEW_JS_SHARE = 302;
    public static final int INTL_OBSERVER_ID_WEBVIEW_TOOLBAR_SHARE = 304;
    public static final int INTL_OBSERVER_ID_WEBVIEW_SHARE = 305;
    public static final int INTL_OBSERVER_ID_TOOLS_RESULT = 601;
    /**
     * Declared before 701, although its value, 703, is higher.
     */
    public static final int INTL_OBSERVER_ID_DEVICE_LEVEL = 703;
    public static final int INTL_OBSERVER_ID_ANALYTICS_CRASH_EXTRA_MESSAGE = 701;

    /**
     * 704 sits in the analytics range; the matching method id is 742.
     */
    public static final int INTL_OBSERVER_ID_ADJUST_ATTRS_CHANGED = 704;

    public static final int INTL_OBSERVER_ID_EXTEND_RESULT = 1301;
    // dns
    public static final int INTL_OBSERVER_ID_DNS_RESULT = 1401;

    /**
     * LBS result 1201.
     */
    public static final int INTL_OBSERVER_ID_LBS_RESULT = 1201;

    /**
     * Compliance observer ids 901 to 903.
     */
    public static final int INTL_OBSERVER_ID_COMPLIANCE_RESULT = 901;
    public static final int INTL_OBSERVER_ID_COMPLIANCE_CREDITCARD_CHECKOUT = 902;

    public static final int INTL_OBSERVER_ID_COMPLIANCE_REAL_NAME_RESULT = 903;

    public static final int INTL_OBSERVER_ID_CUSTOMER_RESULT = 1101;

    /**
     * QR code result 2401, the same value as the scan method id.
     */
    public static final int INTL_OBSERVER_ID_QRCODE_RESULT = 2401;

    // cross install
    public static final int INTL_OBSERVER_ID_CROSS_INSTALL_AUTH_DATA = 2301;

    // permission
    public static final int INTL_OBSERVER_ID_PERMISSION_RESULT = 2001;

    // cutout
    public static final int INTL_OBSERVER_ID_CUTOUT_RESULT = 1501;

    // guild
    public static final int INTL_OBSERVER_ID_GUILD_RESULT = 1901;
}
