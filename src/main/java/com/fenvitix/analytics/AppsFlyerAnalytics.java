/*
 * Connects the host SDK's analytics interface to the AppsFlyer Android SDK. init configures the
 * shared AppsFlyerLib singleton, registers the conversion, deep-link and push-token listeners, and
 * then starts tracking. After that, reportEvent, reportRevenue and reportAdRevenue forward events,
 * each tagged with the IT.getUUId value as xwid. Failures from start, conversion data and event
 * logging all go to reportAppsFlyerSdkError, which reports a separate error event through
 * INTLAnalytics. Found deep links are flattened into a property map, passed to plugin observers as
 * an extend result, and reported as an event. Most methods dereference INTLSDK.getActivity(), so
 * they expect the SDK to already hold an activity.
 */
package com.fenvitix.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.fenvitix.api.INTLSDK;
import com.fenvitix.api.analytics.INTLAnalytics;
import com.fenvitix.api.auth.INTLAuth;
import com.fenvitix.api.auth.INTLAuthResult;
import com.fenvitix.api.config.INTLConfig;
import com.fenvitix.api.extend.INTLExtendResult;
import com.fenvitix.core.INTLMethodID;
import com.fenvitix.core.INTLObserverID;
import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.core.interfaces.INewToken;
import com.fenvitix.core.push.PushTokenManager;
import com.fenvitix.foundation.EmptyUtils;
import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.IT;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registered with PushTokenManager in init as an INewToken, so refreshed push tokens reach
 * onNewToken and are forwarded as AppsFlyer uninstall tokens.
 */
public class AppsFlyerAnalytics implements AnalyticsInterface, INewToken {
    private static final String INTL_FIREBASE_SENDER_ID = "FIREBASE_SENDER_ID";

    /**
     * Unity game object and method that receive the conversion-ready signal; the conversion data
     * itself is not sent, only the fixed message "1".
     */
    private static final String INTL_AF_UNITY_GO = "INTLMessageCenter";
    private static final String INTL_AF_UNITY_METHOD = "OnConversionDataReady";

    /**
     * Looks up UnityPlayer by reflection on the UI thread, so there is no compile-time dependency
     * on Unity. In a non-Unity host the class lookup throws, and the Throwable is logged and
     * ignored. Returns without doing anything when there is no current activity.
     */
    private static void notifyUnityConversionDataReady() {
        final Activity activity = INTLSDK.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                Method send = unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
                send.invoke(null, INTL_AF_UNITY_GO, INTL_AF_UNITY_METHOD, "1");
            } catch (Throwable t) {
                INTLLog.i("notifyUnityConversionDataReady skip: " + t.getMessage());
            }
        });
    }

    public static final String INTL_APPSFLYER_CHANNEL = "AppsFlyer";
    private static final String INTL_APPSFLYER_KEY = "APPSFLYER_APP_KEY_ANDROID";
    private static final String INTL_APPSFLYER_ANONYMIZE_USER = "APPSFLYER_ANONYMIZE_USER_ENABLE";
    private static final String INTL_APPSFLYER_APP_ANDROID_ID_ENABLE = "APPSFLYER_APP_ANDROID_ID_ENABLE";
    /**
     * Debug-mode key passed to IT.getDebugMode; it happens to equal the channel name above.
     */
    private static final String INTL_APPSFLYER_DEBUG = "AppsFlyer";
    private static final String INTL_AF_INVITE_ONELINK_ID_ANDROID = "APPSFLYER_APP_INVITE_ONELINK_ID_ANDROID";

    private static final String INTL_APPSFLYER_PLUGIN = "INTLAppsFlyer";

    /**
     * Names of the error events built by reportAppsFlyerSdkError, one for each kind of SDK failure
     * callback.
     */
    private static final String AF_START_FAILED_EVENT_NAME = "af_start_failed";
    private static final String AF_CONVERSION_FAILED_EVENT_NAME = "af_on_conversion_data_failed";
    private static final String AF_LOG_EVENT_FAILED_EVENT_NAME = "af_in_app_event_failed";
    /**
     * Passed to INTLAnalytics.reportEvent together with every SDK error property map.
     */
    private static final String AF_ERROR_TABLE_NAME = "client";

    /**
     * Order matters here: AppsFlyerLib.init with the key and conversion listener comes first, then
     * the user id, privacy and token settings, then the deep-link and push-token subscriptions,
     * and start comes last. Plugin and channel_start reporting follow start.
     */
    @Override
    public void init() {
        INTLLog.i("AppsFlyerStat init...");
        boolean isDebugEnable = IT.getDebugMode(INTL_APPSFLYER_DEBUG, false);
        // An unset key becomes an empty string and is passed to both init and start unchanged.
        String key = INTLConfig.getConfig(INTL_APPSFLYER_KEY, "");

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Only logs each attribute; the whole map is handled just below.
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));

                try {
                    // The conversion map is serialized to JSON and stored through IT before Unity
                    // is notified, so Unity can read the stored data when its callback runs. A
                    // serialization failure is only logged, and Unity is not notified.
                    JSONObject json = new JSONObject(conversionData);
                    IT.setAppsFlyerConversionData(json.toString());
                    notifyUnityConversionDataReady();
                } catch (Exception e) {
                    INTLLog.i("Convert conversion data to json error");
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
                // The SDK supplies no numeric code for conversion failures, so 0 is reported as
                // error_code.
                AppsFlyerAnalytics.this.reportAppsFlyerSdkError(AF_CONVERSION_FAILED_EVENT_NAME, 0, errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        // Uses the application object of the current activity; the same key is reused by start
        // below.
        AppsFlyerLib.getInstance().init(key, conversionDataListener, INTLSDK.getActivity().getApplication());

        INTLLog.i("AppsFlyerLib.init() called");

        AppsFlyerLib.getInstance().setDebugLog(isDebugEnable);

        // Attaches the store channel as extra data on AppsFlyer traffic, for example
        // comm_c_store_channel=3 when IT.getStoreChannel() returns 3.
        Map<String, String> additionalData = new HashMap<>();
        String channelId = String.valueOf(IT.getStoreChannel());
        additionalData.put("comm_c_store_channel", channelId);
        AppsFlyerLib.getInstance().setAdditionalData(additionalData);

        INTLLog.i("AppsFlyerLib.setAdditionalData() called, additionalData is : " + additionalData.toString());

        String userId = IT.getUUId();
        // The customer user id is the same UUID that every reported event carries as xwid, so both
        // can be matched.
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
        // Anonymization defaults to off when the key is absent.
        boolean anonymizeUser = INTLConfig.getConfig(INTL_APPSFLYER_ANONYMIZE_USER, false);
        AppsFlyerLib.getInstance().anonymizeUser(anonymizeUser);
        INTLLog.i("don't collect android id by default");
        // Android ID collection is turned off unconditionally here, whatever the configuration
        // says.
        AppsFlyerLib.getInstance().setCollectAndroidID(false);

        String fcm_senderId = INTLConfig.getConfig(INTL_FIREBASE_SENDER_ID, "");
        // The initial uninstall token is the configured sender id, registered only when it is
        // non-empty. Later tokens arrive through onNewToken.
        if (EmptyUtils.isNonEmpty(fcm_senderId)) {
            INTLLog.i("firebase sender id is " + fcm_senderId);
            AppsFlyerLib.getInstance().updateServerUninstallToken(INTLSDK.getActivity(), fcm_senderId);
        } else {
            INTLLog.i("firebase sender id is empty");
        }

        AppsFlyerLib.getInstance().setCollectIMEI(false);

        String oneLinkId = INTLConfig.getConfig(INTL_AF_INVITE_ONELINK_ID_ANDROID, "");
        AppsFlyerLib.getInstance().setAppInviteOneLink(oneLinkId);

        // Subscribed before start so the listener is already registered when start resolves a
        // link.
        subscribeForDeepLink();

        PushTokenManager.getInstance().addTokenListener(this);

        String sdkVersion = AppsFlyerLib.getInstance().getSdkVersion();

        INTLLog.i("AppsFlyerLib.start() called, appsflyer version is : " + sdkVersion);
        // The catch handles only exceptions thrown synchronously by start. Failures reported later
        // by the SDK arrive in onError and become an af_start_failed error event.
        try {
            AppsFlyerLib.getInstance().start(INTLSDK.getActivity(), key, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    INTLLog.i("AppsFlyerLib.start() onSuccess");
                }

                @Override
                public void onError(int code, @NonNull String error) {
                    INTLLog.e("AppsFlyerLib.start() onError, code: " + code + ", error: " + error);
                    AppsFlyerAnalytics.this.reportAppsFlyerSdkError(AF_START_FAILED_EVENT_NAME, code, error);
                }
            });
        } catch (Exception e) {
            INTLLog.e("AppsFlyer start error, message : " + e.getMessage());
        }

        // Records this plugin together with the AppsFlyer SDK version read just above.
        IT.reportPlugin(INTL_APPSFLYER_PLUGIN, "1.17.99.451", INTL_APPSFLYER_CHANNEL, sdkVersion, "");

        // Off by default. When on, channel_start is sent with null params, so its payload holds
        // only xwid.
        boolean reportStartEnabled = INTLConfig.getConfig("ANALYTICS_CHANNEL_START_ENABLE", false);
        if (reportStartEnabled) {
            INTLLog.i("[AnalyticsAppsFlyer]: channel start invoked");
            reportEvent(IT.createSequenceId(), "channel_start", null, "");
        }

    }

    /**
     * Builds a fresh value map: xwid first, then every param, so a param named xwid overwrites it.
     * jsonData is only logged and never sent. For example, params {level=5} yields {xwid=<uuid>,
     * level=5}. The result comes back asynchronously through the listener, and any error becomes
     * an af_in_app_event_failed event.
     */
    @Override
    public void reportEvent(String seqId, String eventName, HashMap<String, String> params, String jsonData) {
        INTLLog.i("[" + seqId + "] reportEvent eventName : " + eventName + ", params : " + (params != null ? params.toString() : "NULL") + " extraJson : " + jsonData);
        Map<String, Object> eventValue = new HashMap<>();
        final String xwid = IT.getUUId();
        eventValue.put("xwid", xwid);
        INTLLog.i("[ seqID=" + seqId + " ] xwid=" + xwid);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                eventValue.put(entry.getKey(), entry.getValue());
            }
        }
        AppsFlyerLib.getInstance().logEvent(INTLSDK.getActivity().getApplicationContext(), eventName, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                INTLLog.i("[" + seqId + "] reportEvent onSuccess");
            }

            @Override
            public void onError(int code, @NonNull String error) {
                INTLLog.e("[" + seqId + "] reportEvent onError, code: " + code + ", error: " + error);
                AppsFlyerAnalytics.this.reportAppsFlyerSdkError(AF_LOG_EVENT_FAILED_EVENT_NAME, code, error);
            }
        });
    }

    @Override
    public String getUAID() {
        INTLLog.i("Appsflyer getUAID");
        Context context = INTLSDK.getActivity().getApplicationContext();
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    @Override
    public void onLoginNotify(INTLAuthResult authResult) {
        INTLLog.i("onLoginNotify" + ", authResult : " + authResult);
        boolean reportAuth = INTLConfig.getBool("ANALYTICS_AUTH_REPORT_ENABLE", false, "INTL");
        if (!reportAuth) {
            INTLLog.i("ANALYTICS_AUTH_REPORT_ENABLE is false");
            return;
        }
        String authEvent = authResult.first_login_ == 1 ? "af_complete_registration" : "af_login";
        INTLLog.i("first_login_ : " + authResult.first_login_ + ", authEvent : " + authEvent);

        HashMap<String, String> params = new HashMap<>();
        final String firebaseInstanceId = INTLAnalytics.getInstanceID("Firebase");
        if (!EmptyUtils.isEmpty(firebaseInstanceId)){
            params.put("firebase_app_instance_id", firebaseInstanceId);
        }
        final String firebaseInstallationId = INTLAnalytics.getInstallationID("Firebase");
        if (!EmptyUtils.isEmpty(firebaseInstallationId)){
            params.put("firebase_installations_id", firebaseInstallationId);
        }
        params.put("method_id", String.valueOf(authResult.method_id_));
        reportEvent("" ,authEvent, params, null);
    }

    @Override
    public void onLogoutNotify() {
        INTLLog.i("onLogoutNotify");
    }

    @Override
    public void reportRevenue(String seqId, String eventName, String currency, String revenue, HashMap<String, String> params, String jsonData) {
        INTLLog.i("[" + seqId + "] reportRevenue eventName : " + eventName + ", params : " + (params != null ? params.toString() : "NULL") + " extraJson : " + jsonData);

        Map<String, Object> eventValue = new HashMap<>();
        final String xwid = IT.getUUId();
        eventValue.put("xwid", xwid);
        INTLLog.i("[ seqID=" + seqId + " ] xwid=" + xwid);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                eventValue.put(entry.getKey(), entry.getValue());
            }
        }

        eventValue.put(AFInAppEventParameterName.REVENUE, revenue);
        eventValue.put(AFInAppEventParameterName.CURRENCY,  currency);

        AppsFlyerLib.getInstance().logEvent(INTLSDK.getActivity(), eventName, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                INTLLog.i("[" + seqId + "] reportRevenue success");
            }

            @Override
            public void onError(int code, @NonNull String error) {
                INTLLog.e("[" + seqId + "] reportRevenue onError, code: " + code + ", error: " + error);
                AppsFlyerAnalytics.this.reportAppsFlyerSdkError(AF_LOG_EVENT_FAILED_EVENT_NAME, code, error);
            }
        });

    }

    @Override
    public void reportAdRevenue(String seqId, String monetizationNetwork, int mediationNetwork, String currencyIso4217Code, double revenue, HashMap<String, String> params, String jsonData) {
        INTLLog.i("[" + seqId + "] reportAdRevenue monetizationNetwork : " + monetizationNetwork + ", mediationNetwork : " + mediationNetwork + ", currency : " + currencyIso4217Code + ", revenue : " + revenue + ", params : " + (params != null ? params.toString() : "NULL") + ", extraJson : " + jsonData);
        
        if (INTLSDK.getActivity() == null) {
            INTLLog.e("[ " + seqId + "] must execute INTLSDK.initialize() first !!!");
            return;
        }
        try {
            Map<String, Object> eventValue = new HashMap<>();

            final String xwid = IT.getUUId();
            eventValue.put("xwid", xwid);
            INTLLog.i("[ seqID=" + seqId + " ] xwid=" + xwid);

            if (params != null) {
                eventValue.putAll(params);
            }

            if (jsonData != null && !jsonData.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        eventValue.put(key, jsonObject.opt(key));
                    }
                } catch (Exception e) {
                    INTLLog.w("[" + seqId + "] Failed to parse extraJson: " + e.getMessage());
                }
            }

            // Converts the caller's integer code to the SDK enum; see getMediationNetworkFromInt
            // for the table.
            MediationNetwork mn = getMediationNetworkFromInt(mediationNetwork);
            AFAdRevenueData adRevenueData = new AFAdRevenueData(
                monetizationNetwork,
                mn,
                currencyIso4217Code,
                revenue
            );
            // No result listener is attached here, so the success line below only means the call
            // returned without throwing.
            AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, eventValue);
            INTLLog.i("[" + seqId + "] reportAdRevenue success");
        } catch (Exception e) {
            INTLLog.e("[" + seqId + "] reportAdRevenue error: " + e.getMessage());
        }
    }


    /**
     * Returns the logged-in openid, or an empty string when there is no auth result or its openid
     * is empty; it never returns null.
     */
    private String getOpenId() {
            INTLAuthResult authResult = INTLAuth.getAuthResult();
            String openId = null;
            if (authResult != null && EmptyUtils.isNonEmpty(authResult.openid_)) {
                openId = authResult.openid_;
            }
            return openId == null ? "" : openId;
    }

    @Override
    public void onNewToken(String newToken) {
        if (INTLSDK.getActivity() == null) {
            INTLLog.w("INTLSDK.getActivity() is null");
            return;
        }
        INTLLog.i("token:" + newToken);
        AppsFlyerLib.getInstance().updateServerUninstallToken(INTLSDK.getActivity(), newToken);
    }

    /**
     * Passes the flag straight to AppsFlyerLib.stop: true halts SDK tracking and false resumes it.
     * Reads the application context from the current activity.
     */
    public void setCollectionStop(boolean stop) {
        INTLLog.i("setCollectionStop:" + stop);
        AppsFlyerLib.getInstance().stop(stop, INTLSDK.getActivity().getApplicationContext());
    }

    private void subscribeForDeepLink() {
        // Only FOUND continues to the reporting path. NOT_FOUND and every error status log a
        // message and return early.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    INTLLog.i("Deep link found");
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    INTLLog.i("Deep link not found");
                    return;
                } else {
                    // any other status is an error
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    INTLLog.i("There was an error getting Deep Link data: " + dlError.toString());
                    return;
                }
                // If the deep link is null, the toString call below throws, the catch logs that
                // the data came back null, and the method returns early.
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                try {
                    INTLLog.i("The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    INTLLog.i("DeepLink data came back null");
                    return;
                }

                // An example for using is_deferred
                if (Boolean.TRUE.equals(deepLinkObj.isDeferred())) {
                    INTLLog.i("This is a deferred deep link");
                } else {
                    INTLLog.i("This is a direct deep link");
                }

                // An example for using the deep_link_value
                try {
                    // Only logs the routing value; sendDeepLinkResult reads the full click event
                    // instead.
                    String deepLinkValue = deepLinkObj.getDeepLinkValue();
                    INTLLog.i("The DeepLink will route to: " + deepLinkValue);
                } catch (Exception e) {
                    INTLLog.i("Deep Link Value was not found in DeepLink data");
                }
                sendDeepLinkResult(deepLinkResult);
            }
        });
    }

    private void sendDeepLinkResult(DeepLinkResult deepLinkResult) {
        // Checks FOUND and a non-null link again, so the method stays safe if it is called from
        // somewhere other than the listener.
        if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
            DeepLink deepLink = deepLinkResult.getDeepLink();
            if (deepLink != null) {
                // Deferred links are tagged 11 and direct links 12, stored as strings under
                // is_deferred.
                int isDeferred = Boolean.TRUE.equals(deepLink.isDeferred()) ? 11 : 12;
                JSONObject deepLinkValue = deepLink.getClickEvent();
                try {
                    JSONObject data = new JSONObject();
                    // Copies each click-event key, renaming a few case-insensitively: channel or
                    // AF_Channel becomes Channel, campaign becomes Campaign, and campaign_id
                    // becomes CampaignID. Other keys are kept as they are. When two keys map to
                    // the same name, the one visited later wins. Every value is stored as a
                    // string.
                    Iterator<String> keys = deepLinkValue.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String keyName = key;
                        String lowerKey = key.toLowerCase();
                        switch (lowerKey) {
                            case "channel":
                            case "af_channel":
                                keyName = "Channel";
                                break;
                            case "campaign":
                                keyName = "Campaign";
                                break;
                            case "campaign_id":
                                keyName = "CampaignID";
                                break;
                        }

                        String value = deepLinkValue.optString(key);
                        data.put(keyName, value);
                    }
                    data.put("is_deferred", String.valueOf(isDeferred));
                    // Overwrites any CampaignID copied from the click event with the link's own
                    // campaign id.
                    data.put("CampaignID", deepLink.getCampaignId());
                    data.put("Deeplink_result", "13");

                    // Observers receive the raw click event JSON, not the renamed map, and they
                    // are notified before the analytics report is sent.
                    INTLExtendResult extendResult = new INTLExtendResult(INTLMethodID.INTL_METHOD_ID_EXTEND_INVOKE, 0, "AppsFlyer", "OnOneLinkResult");
                    extendResult.ret_msg_ = "success";
                    extendResult.extra_json_ =deepLinkValue.toString();
                    IT.onPluginRetCallback(INTLObserverID.INTL_OBSERVER_ID_EXTEND_RESULT, extendResult, IT.createSequenceId());
                    reportDeepLinkResult(data);
                } catch (Exception e) {
                    INTLLog.i("Error happened when getting deeplink result, message:" +  e.getMessage());
                }
            }
        }
    }

    /**
     * Copies the JSON into a string map with optString and reports it as UADeeplink with an empty
     * extra JSON. A null argument sends nothing.
     */
    private void reportDeepLinkResult(JSONObject data) {
        if (data != null) {
            HashMap<String, String> property = new HashMap<>(data.length());
            Iterator<String> keyIterator = data.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String value = data.optString(key);
                property.put(key, value);
            }
            INTLSDK.Analytics.reportAFDeepLinkEvent("UADeeplink", property, ""); 
        }
    }

    /**
     * Maps caller codes 0 to 13 in a fixed order; for example, 1 gives APPLOVIN_MAX. Any other
     * value logs a warning and falls back to CUSTOM_MEDIATION, the same result as code 12, so an
     * unknown value can't be told apart from code 12 afterwards.
     */
    private MediationNetwork getMediationNetworkFromInt(int mediationNetwork) {
        switch (mediationNetwork) {
            case 0:
                return MediationNetwork.IRONSOURCE;
            case 1:
                return MediationNetwork.APPLOVIN_MAX;
            case 2:
                return MediationNetwork.GOOGLE_ADMOB;
            case 3:
                return MediationNetwork.FYBER;
            case 4:
                return MediationNetwork.APPODEAL;
            case 5:
                return MediationNetwork.ADMOST;
            case 6:
                return MediationNetwork.TOPON;
            case 7:
                return MediationNetwork.TRADPLUS;
            case 8:
                return MediationNetwork.YANDEX;
            case 9:
                return MediationNetwork.CHARTBOOST;
            case 10:
                return MediationNetwork.UNITY;
            case 11:
                return MediationNetwork.TOPON_PTE;
            case 12:
                return MediationNetwork.CUSTOM_MEDIATION;
            case 13:
                return MediationNetwork.DIRECT_MONETIZATION_NETWORK;
            default:
                INTLLog.w("Unknown mediation network value: " + mediationNetwork + ", using CUSTOM_MEDIATION");
                return MediationNetwork.CUSTOM_MEDIATION;
        }
    }

    /**
     * Builds event_name and error_code from the arguments and adds extra1 only when the message is
     * non-empty. For example, (af_start_failed, 40, "timeout") gives event_name=af_start_failed,
     * error_code=40 and extra1=timeout. The map is passed to INTLAnalytics.reportEvent with the
     * error table name, "INTL" and an empty JSON object.
     */
    private void reportAppsFlyerSdkError(String eventName, int errorCode, String errorMessage) {
        INTLLog.i("AppsFlyer SDK error, eventName: " + eventName + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage);
        HashMap<String, String> property = new HashMap<>();
        property.put("event_name", eventName);
        property.put("error_code", String.valueOf(errorCode));
        if (!EmptyUtils.isEmpty(errorMessage)) {
            property.put("extra1", errorMessage);
        }
        INTLAnalytics.reportEvent(AF_ERROR_TABLE_NAME, property, "INTL", "{}");
    }
}
