/*
 * Integer ids for SDK methods, grouped by module into numeric ranges. Auth is 1xx, friend 2xx,
 * webview 3xx, push 4xx, notice 5xx, tools 6xx, analytics 7xx, compliance 9xx, update 10xx,
 * customer 11xx, LBS 12xx, extend 13xx, DNS 14xx, WhatsApp 2200 and QR code 24xx. Several values
 * equal ids in INTLObserverID, but the two classes are separate sets of constants.
 */
package com.fenvitix.core;

public class INTLMethodID {
    /**
     * Auth ids run from 101 to 125 without a break; the later ones skip some values, such as 126
     * to 129 and 131.
     */
    public static final int INTL_METHOD_ID_AUTH_AUTOLOGIN = 101;
    public static final int INTL_METHOD_ID_AUTH_LOGIN = 102;
    public static final int INTL_METHOD_ID_AUTH_BIND = 103;
    public static final int INTL_METHOD_ID_AUTH_GET_AUTH_RESULT = 104;
    public static final int INTL_METHOD_ID_AUTH_SWITCH_USER = 105;
    public static final int INTL_METHOD_ID_AUTH_QUERY_USER_INFO = 106;
    public static final int INTL_METHOD_ID_AUTH_LOGOUT = 107;
    public static final int INTL_METHOD_ID_AUTH_LOGIN_WITH_CONFIRM_CODE = 108;
    public static final int INTL_METHOD_ID_AUTH_WAKEUP = 109;
    public static final int INTL_METHOD_ID_AUTH_SCHEME = 110;
    public static final int INTL_METHOD_ID_AUTH_RESET_GUEST = 111;
    public static final int INTL_METHOD_ID_AUTH_QUERY_CAN_BIND = 112;
    public static final int INTL_METHOD_ID_AUTH_QUERY_ACTIVE_USER = 113;
    public static final int INTL_METHOD_ID_AUTH_SHOW_ACCOUNT_PICKER = 114;
    public static final int INTL_METHOD_ID_AUTH_CHECK_ACTIVE_USER = 115;
    public static final int INTL_METHOD_ID_AUTH_NEED_REFRESH_USER = 116;
    public static final int INTL_METHOD_ID_AUTH_REQUEST_VERIFY_CODE = 117;
    public static final int INTL_METHOD_ID_AUTH_RESET_PASSWORD = 118;
    public static final int INTL_METHOD_ID_AUTH_MODIFY_ACCOUNT = 119;
    public static final int INTL_METHOD_ID_AUTH_LOGIN_WITH_CODE = 120;
    public static final int INTL_METHOD_ID_AUTH_QUERY_REGISTER_STATUS = 121;
    public static final int INTL_METHOD_ID_AUTH_QUERY_VERIFY_CODE_STATUS = 122;
    public static final int INTL_METHOD_ID_AUTH_QUERY_IS_RECEIVE_EMAIL = 123;
    public static final int INTL_METHOD_ID_AUTH_REGISTER = 124;
    public static final int INTL_METHOD_ID_AUTH_MODIFY_PROFILE = 125;
    /**
     * Falls inside the auth range, 130, even though its name has no AUTH part.
     */
    public static final int INTL_METHOD_ID_QUERY_ID_TOKEN = 130;
    public static final int INTL_METHOD_ID_AUTH_UNBIND = 132;
    public static final int INTL_METHOD_ID_AUTH_QUERY_USERNAME_STATUS = 133;
    public static final int INTL_METHOD_ID_AUTH_QUERY_DATA_PROTECTION_ACCEPTANCE = 134;
    public static final int INTL_METHOD_ID_AUTH_MODIFY_DATA_PROTECTION_ACCEPTANCE = 135;
    public static final int INTL_METHOD_ID_AUTH_QUERY_ACCOUNT_PROFILE = 136;
    public static final int INTL_METHOD_ID_AUTH_LAUNCH_ACCOUNT_UI = 137;
    public static final int INTL_METHOD_ID_AUTH_QUERY_LEGAL_DOCUMENTS = 138;
    public static final int INTL_METHOD_ID_AUTH_MODIFY_LEGAL_DOCUMENTS = 139;
    public static final int INTL_METHOD_ID_AUTH_QUERY_BIND_INFO = 140;
    public static final int INTL_METHOD_ID_AUTH_CANCEL_ACCOUNT_DELETION = 141;
    /**
     * From here on the values are not declared in numeric order: 162 comes before 160, 161 and
     * 159.
     */
    public static final int INTL_METHOD_ID_AUTH_QUERY_ACCOUNT_REGISTRATION_INFO = 153;
    public static final int INTL_METHOD_ID_AUTH_AUTHORIZE_USING_PLUGIN_CACHE = 154;
    public static final int INTL_METHOD_ID_AUTH_BIND_USING_PLUGIN_CACHE = 162;
    public static final int INTL_METHOD_ID_AUTH_LOGIN_WITH_VERIFY_CODE = 160;
    public static final int INTL_METHOD_ID_AUTH_BIND_WITH_VERIFY_CODE = 161;
    public static final int INTL_METHOD_ID_AUTH_GET_LI_UID_TOKEN_FOR_CERT= 159;
    public static final int INTL_METHOD_ID_AUTH_CANCEL_LI_DELETION = 156;
    public static final int INTL_METHOD_ID_AUTH_UPGRADE_SACC_TO_LI = 158;
    public static final int INTL_METHOD_ID_AUTH_AUTO_LOGIN_FOR_LI = 163;
    public static final int INTL_METHOD_ID_AUTH_QUERY_NEED_UPGRADE = 165;

    /**
     * Friend ids 201 to 203.
     */
    public static final int INTL_METHOD_ID_FRIEND_SHARE = 201;
    public static final int INTL_METHOD_ID_FRIEND_SEND_MESSAGE = 202;
    public static final int INTL_METHOD_ID_FRIEND_QUERY_FRIENDS = 203;

    /**
     * Push ids run from 401 to 411 with no gaps.
     */
    public static final int INTL_METHOD_ID_PUSH_REGISTER = 401;
    public static final int INTL_METHOD_ID_PUSH_UNREGISTER = 402;
    public static final int INTL_METHOD_ID_PUSH_SET_TAG = 403;
    public static final int INTL_METHOD_ID_PUSH_DELETE_TAG = 404;
    public static final int INTL_METHOD_ID_PUSH_ADD_LOCAL_NOTIFICATION = 405;
    public static final int INTL_METHOD_ID_PUSH_CLEAR_LOCAL_NOTIFICATIONS = 406;
    public static final int INTL_METHOD_ID_PUSH_NOTIFICATION_CALLBACK = 407;
    public static final int INTL_METHOD_ID_PUSH_NOTIFICATION_SHOW = 408;
    public static final int INTL_METHOD_ID_PUSH_NOTIFICATION_CLICK = 409;
    public static final int INTL_METHOD_ID_PUSH_SET_ACCOUNT = 410;
    public static final int INTL_METHOD_ID_PUSH_DELETE_ACCOUNT = 411;

    /**
     * The only notice id here, 501.
     */
    public static final int INTL_METHOD_ID_NOTICE_REQUEST_DATA = 501;

    /**
     * Webview ids 301 to 307 are declared after the 4xx and 5xx groups, although their values are
     * lower.
     */
    public static final int INTL_METHOD_ID_WEBVIEW_CLOSE_URL = 301;
    public static final int INTL_METHOD_ID_WEBVIEW_GET_ENCRYPT_URL = 302;
    public static final int INTL_METHOD_ID_WEBVIEW_JS_CALL = 303;
    public static final int INTL_METHOD_ID_WEBVIEW_JS_SHARE = 304;
    public static final int INTL_METHOD_ID_WEBVIEW_JS_SEND_MESSAGE = 305;
    public static final int INTL_METHOD_ID_WEBVIEW_JS_IS_APP_INSTALLED = 306;
    public static final int INTL_METHOD_ID_WEBVIEW_TOOLBAR_SHARE = 307;

    /**
     * Tools ids 601 and 602.
     */
    public static final int INTL_METHOD_ID_TOOLS_OPEN_DEEP_LINK = 601;
    public static final int INTL_METHOD_ID_TOOLS_CONVERT_SHORT_URL = 602;
    /**
     * Uses 603 in the tools range. The cutout observer id in INTLObserverID is 1501.
     */
    public static final int INTL_METHOD_ID_DISPLAY_CUTOUT = 603;

    /**
     * The value 701 is also the crash extra message id in INTLObserverID.
     */
    public static final int INTL_METHOD_ID_ANALYTICS_CRASH_EXTRA_MESSAGE = 701;

    /**
     * The value 703 matches INTL_OBSERVER_ID_DEVICE_LEVEL.
     */
    public static final int INTL_METHOD_ID_DEVICE_LEVEL= 703;

    /**
     * The value 742 differs from the Adjust observer id, which is 704.
     */
    public static final int INTL_METHOD_ID_ANALYTICS_ADJUST_ATTRS_CHANGED = 742;

    /**
     * Update ids 1001 to 1004.
     */
    public static final int INTL_METHOD_ID_UDPATE_START_REPO_NEW_VERSION_INFO = 1001;
    public static final int INTL_METHOD_ID_UDPATE_PROGRESS = 1002;
    public static final int INTL_METHOD_ID_UDPATE_RESULT = 1003;
    public static final int INTL_METHOD_ID_UDPATE_OPTIONAL_REPO_INIT_RESULT = 1004;

    /**
     * The value 1301 matches INTL_OBSERVER_ID_EXTEND_RESULT.
     */
    public static final int INTL_METHOD_ID_EXTEND_INVOKE = 1301;

    // dns
    public static final int INTL_METHOD_ID_DNS_QUERY_IP_BY_HOST = 1401;

    /**
     * The value 1201 matches INTL_OBSERVER_ID_LBS_RESULT.
     */
    public static final int INTL_METHOD_ID_LBS_REQUEST_IPINFO = 1201;

    /**
     * Compliance ids are contiguous from 901 to 916 across this block and the ones below.
     */
    public static final int INTL_METHOD_ID_COMPLIANCE_SET_USERPROFILE = 901;
    public static final int INTL_METHOD_ID_COMPLIANCE_QUERY_USERStATUS = 902;
    public static final int INTL_METHOD_ID_COMPLIANCE_SET_ADULTHOOD = 903;
    public static final int INTL_METHOD_ID_COMPLIANCE_SET_EUAGREESTATUS = 904;
    public static final int INTL_METHOD_ID_COMPLIANCE_SEND_EMAIL = 905;
    public static final int INTL_METHOD_ID_COMPLIANCE_COMMMIT_BIRTHDAY = 906;
    public static final int INTL_METHOD_ID_COMPLIANCE_SET_PARENT_CERTIFICATE_STATUS = 907;
    public static final int INTL_METHOD_ID_COMPLIANCE_QUERY_ISEEA = 908;
    public static final int INTL_METHOD_ID_COMPLIANCE_VERIFY_CREDIT_CARD = 909;

    public static final int INTL_METHOD_ID_COMPLIANCE_INIT= 910;

    public static final int INTL_METHOD_ID_COMPLIANCE_INIT_WITH_PARAMS= 911;

    public static final int INTL_METHOD_ID_COMPLIANCE_SET_USER_INFO_WITH_AGE_STATUS = 912;

    public static final int INTL_METHOD_ID_COMPLIANCE_SET_USER_INFO_WITH_BIRTHDAY = 913;

    public static final int INTL_METHOD_ID_COMPLIANCE_QUERY_USER_INFO = 914;

    public static final int INTL_METHOD_ID_COMPLIANCE_QUERY_STRATEGY = 915;

    public static final int INTL_METHOD_ID_COMPLIANCE_VERIFY_REAL_NAME = 916;


    /**
     * The value 1101 matches INTL_OBSERVER_ID_CUSTOMER_RESULT.
     */
    public static final int INTL_METHOD_ID_CUSTOMER_INIT = 1101;

    /**
     * FAQ ids 1102 to 1104 share the 11xx range with the customer init id.
     */
    public static final int INTL_METHOD_ID_SHOW_ALLFAQSECTIONS = 1102;
    public static final int INTL_METHOD_ID_SHOW_FAQSECTION = 1103;
    public static final int INTL_METHOD_ID_SHOW_SINGLEFAQ = 1104;

    /**
     * The value 2401 matches INTL_OBSERVER_ID_QRCODE_RESULT.
     */
    public static final int INTL_METHOD_ID_QRCODE_SCAN = 2401;

    // Whatsapp
    public static final int INTL_METHOD_ID_WHATSAPP_SIGNATURE = 2200;

}
