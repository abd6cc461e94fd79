/*
 * Stand-in for the AppsFlyer attribution SDK (an outside attribution service, not rebuilt here; the
 * served 6.13.0 lacks AFAdRevenueData, MediationNetwork and logAdRevenue, so the whole family is
 * stood in together). Works locally from its input: start() reads the launch intent for a deep link and the
 * conversion data, events are written to the log, the AppsFlyer UID is made once and kept in
 * SharedPreferences; no network. Listeners are called on the main thread.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    /**
     * getSdkVersion always returns this fixed text, while the real SDK returns its version number.
     */
    private static final String SDK_VERSION = "stand-in";
    private static final String PREFS_NAME = "appsflyer_stand_in";
    private static final String PREF_UID = "appsflyer_uid";

    /** start() was given no dev key. */
    private static final int ERROR_MISSING_DEV_KEY = 1;
    /** logEvent() was given no event name. */
    private static final int ERROR_MISSING_EVENT_NAME = 2;

    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private String inviteOneLinkId;
    private volatile boolean stopped;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        if (key == null || key.isEmpty()) {
            Log.e(TAG, "init: dev key is empty");
        } else {
            Log.i(TAG, "init: dev key " + key);
        }
    }

    /**
     * This setter and the ones after it, through updateServerUninstallToken, only log their
     * argument in this stub; the real SDK acts on each setting.
     */
    public void setDebugLog(boolean enabled) {
        Log.i(TAG, "setDebugLog: " + enabled);
    }

    public void setAdditionalData(Map<String, ?> data) {
        Log.i(TAG, "setAdditionalData: " + data);
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId: " + id);
    }

    public void anonymizeUser(boolean anonymize) {
        Log.i(TAG, "anonymizeUser: " + anonymize);
    }

    public void setCollectAndroidID(boolean collect) {
        Log.i(TAG, "setCollectAndroidID: " + collect);
    }

    public void setCollectIMEI(boolean collect) {
        Log.i(TAG, "setCollectIMEI: " + collect);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "updateServerUninstallToken: " + token);
    }

    public void setAppInviteOneLink(String oneLinkId) {
        inviteOneLinkId = oneLinkId;
        Log.i(TAG, "setAppInviteOneLink: " + oneLinkId);
    }

    /** The id given to setAppInviteOneLink; read by share.ShareInviteHelper. */
    public String getAppInviteOneLink() {
        return inviteOneLinkId;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Reads the launch: with an Activity, its intent's data URI is the deep link (FOUND, its query
     * parameters in the click event, conversion "Non-organic"); without one, NOT_FOUND and
     * "Organic". An empty dev key (this one, or the one from init when this is null) fails.
     */
    public void start(Context context, String key, final AppsFlyerRequestListener listener) {
        // Conversion data and the deep link are built here from the launch intent alone, while the
        // real SDK gets them from AppsFlyer's servers.
        String startKey = key != null ? key : devKey;
        if (startKey == null || startKey.isEmpty()) {
            final String message = "dev key is empty";
            Log.e(TAG, "start: " + message);
            final AppsFlyerConversionListener conversion = conversionListener;
            final DeepLinkListener deepLink = deepLinkListener;
            post(() -> {
                if (listener != null) {
                    listener.onError(ERROR_MISSING_DEV_KEY, message);
                }
                if (conversion != null) {
                    conversion.onConversionDataFail(message);
                }
                if (deepLink != null) {
                    deepLink.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.ERROR, null,
                            DeepLinkResult.Error.MISSING_DEV_KEY));
                }
            });
            return;
        }
        devKey = startKey;

        Uri link = null;
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                link = intent.getData();
            }
        }
        Log.i(TAG, "start: dev key " + startKey + ", link " + link);

        Map<String, String> linkParams = new LinkedHashMap<>();
        if (link != null && link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                linkParams.put(name, link.getQueryParameter(name));
            }
        }

        final Map<String, Object> conversionData = new HashMap<>();
        final DeepLinkResult deepLinkResult;
        if (link == null) {
            conversionData.put("af_status", "Organic");
            deepLinkResult = new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null, null);
        } else {
            conversionData.putAll(linkParams);
            conversionData.put("af_status", "Non-organic");
            conversionData.put("link", link.toString());

            Map<String, String> clickEvent = new LinkedHashMap<>(linkParams);
            clickEvent.put("link", link.toString());
            if (link.getScheme() != null) {
                clickEvent.put("scheme", link.getScheme());
            }
            if (link.getHost() != null) {
                clickEvent.put("host", link.getHost());
            }
            if (link.getPath() != null) {
                clickEvent.put("path", link.getPath());
            }
            deepLinkResult = new DeepLinkResult(DeepLinkResult.Status.FOUND,
                    new DeepLink(new JSONObject(clickEvent), false), null);
        }

        final AppsFlyerConversionListener conversion = conversionListener;
        final DeepLinkListener deepLink = deepLinkListener;
        post(() -> {
            if (listener != null) {
                listener.onSuccess();
            }
            if (conversion != null) {
                conversion.onConversionDataSuccess(conversionData);
            }
            if (deepLink != null) {
                deepLink.onDeepLinking(deepLinkResult);
            }
        });
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logEvent(context, eventName, eventValues, null);
    }

    /** Written to the log with its values; nothing is logged after stop(true). */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
            final AppsFlyerRequestListener listener) {
        if (stopped) {
            return;
        }
        if (eventName == null || eventName.isEmpty()) {
            Log.e(TAG, "logEvent: event name is empty");
            if (listener != null) {
                post(() -> listener.onError(ERROR_MISSING_EVENT_NAME, "event name is empty"));
            }
            return;
        }
        Log.i(TAG, "logEvent: " + eventName + " " + eventValues);
        if (listener != null) {
            post(listener::onSuccess);
        }
    }

    /** Written to the log with the revenue and its values; nothing is logged after stop(true). */
    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
        if (stopped) {
            return;
        }
        if (adRevenueData == null) {
            Log.e(TAG, "logAdRevenue: no revenue data");
            return;
        }
        Log.i(TAG, "logAdRevenue: " + adRevenueData + " " + additionalParameters);
    }

    /** "<millis>-<19 random digits>", made on first call and kept in SharedPreferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uid = prefs.getString(PREF_UID, null);
        if (uid == null) {
            Random random = new Random();
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < 19; i++) {
                digits.append(random.nextInt(10));
            }
            uid = System.currentTimeMillis() + "-" + digits;
            prefs.edit().putString(PREF_UID, uid).apply();
            Log.i(TAG, "AppsFlyer UID made: " + uid);
        }
        return uid;
    }

    public void stop(boolean stop, Context context) {
        // Only this flag changes, and only logEvent and logAdRevenue check it. The context is
        // ignored. The real SDK stops all of its tracking.
        stopped = stop;
        Log.i(TAG, "stop: " + stop);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
