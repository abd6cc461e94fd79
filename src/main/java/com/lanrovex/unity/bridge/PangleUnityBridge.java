/*
 * Connects a caller (Unity, per the class comment) to the Pangle SDK: it starts the SDK, loads and
 * shows one interstitial and one rewarded ad, reports their prices and extra info, and sends
 * bidding win or loss notices. The calls need this order: setActivity, then init, then a load,
 * then a show. Price, extra-info and win/loss calls act on whichever ad is loaded at that moment.
 * Load, show and bidding work runs on the UI thread of the stored Activity, and each SDK callback
 * is posted back to that thread before it touches the static fields. Errors carry a negative
 * bridge code with type 1, or the SDK's own code with type 2.
 */
package com.lanrovex.unity.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Pangle Unity 桥接层。
 * <p>
 * 所有 SDK 调用自行 runOnUiThread。
 * 错误类型：1 表示 Android 侧错误，2 表示 SDK 返回的错误。
 */
public class PangleUnityBridge {

    private static final String TAG = "PangleUnityBridge";

    /**
     * Volatile, so an Activity stored by setActivity on one thread is seen by the checks that
     * other entry points run on their own threads before they post to the UI thread.
     */
    private static volatile Activity sActivity;
    /**
     * Only the init success callback sets this to true, and the shown code never clears it. Until
     * it is true, loads fail with -3; once it is true, a later init call succeeds at once without
     * starting the SDK again.
     */
    private static boolean sInit;
    /**
     * Application context taken from the Activity and passed to PAGSdk.init, so the SDK holds a
     * context that is not tied to the Activity's lifecycle.
     */
    private static Context sAppContext;

    /**
     * Each flag is true from the loadAd call until that load's callback runs on the UI thread.
     * While it is true, a second load of the same kind is rejected with -4.
     */
    private static boolean sInterstitialLoading;
    private static boolean sRewardedLoading;

    /**
     * At most one loaded ad per kind. A successful load replaces it, and dismissal or a show
     * failure clears it. The price, extra-info, win and loss methods all read these fields.
     */
    private static PAGInterstitialAd sInterstitialAd;
    private static PAGRewardedAd sRewardedAd;

    /**
     * A load listener is held only while its load is pending and is cleared after its single
     * result. An interaction listener is held from show until dismissal or a show failure, and
     * while it is non-null the next show fails with -6.
     */
    private static IPangleInterstitialLoadListener sInterstitialLoadListener;
    private static IPangleInterstitialInteractionListener sInterstitialInteractionListener;

    private static IPangleRewardedLoadListener sRewardedLoadListener;
    private static IPangleRewardedInteractionListener sRewardedInteractionListener;

    /**
     * 由 Unity 调用，保存 Activity 引用。
     */
    public static void setActivity(Activity activity) {
        // There is no null check. After a null is stored, later calls report -2, or only log if
        // they have no listener to tell.
        sActivity = activity;
    }

    /**
     * When no Activity is stored, the runnable is dropped and only logged, so methods that must
     * report a failure check getActivity() themselves first. Activity.runOnUiThread runs the
     * runnable at once when already on the UI thread and posts it otherwise.
     */
    private static void runOnUiThread(Runnable runnable) {
        Activity activity = sActivity;
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            Log.e(TAG, "Activity is null; call setActivity() from Unity first");
        }
    }

    private static Activity getActivity() {
        return sActivity;
    }

    /**
     * 初始化 Pangle SDK（异步，内部 runOnUiThread）。
     */
    public static void init(final PangleInitConfig config, final IPangleInitCallback callback) {
        // With no callback there is nowhere to report the problem, so this case only logs.
        if (config == null || callback == null) {
            Log.e(TAG, "init: config or callback is null");
            return;
        }
        // Checked before posting, because a failure can't be delivered through a runnable when
        // there is no Activity to run it on.
        final Activity activity = getActivity();
        if (activity == null) {
            callback.onFail(-2, 1, "Activity is null");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read again because setActivity may have replaced or cleared the Activity before
                // this runnable ran. The result callbacks below are posted to this captured
                // instance.
                final Activity a = getActivity();
                if (a == null) {
                    callback.onFail(-2, 1, "Activity is null");
                    return;
                }
                if (sInit) {
                    callback.onSuccess();
                    return;
                }
                sAppContext = a.getApplicationContext();
                try {
                    // appId 为 null 时用空串
                    String safeAppId = (config.appId != null) ? config.appId : "";
                    // debugLog and supportMultiProcess are copied from the config unchanged.
                    PAGConfig.Builder builder = new PAGConfig.Builder()
                            .appId(safeAppId)
                            .debugLog(config.debugLog)
                            .supportMultiProcess(config.supportMultiProcess)
                            // 用系统默认图标兜底
                            .appIcon(android.R.drawable.sym_def_app_icon);
                    PAGConfig pagConfig = builder.build();
                    // Whatever thread the SDK reports on, both outcomes are posted to Activity a,
                    // so sInit and the caller's callback change only on the UI thread.
                    PAGSdk.init(sAppContext, pagConfig, new PAGSdk.PAGInitCallback() {
                        @Override
                        public void success() {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is set before onSuccess runs, so a load started
                                    // from inside that callback passes the init check instead of
                                    // failing with -3.
                                    sInit = true;
                                    Log.i(TAG, "Pangle init success");
                                    callback.onSuccess();
                                }
                            });
                        }

                        @Override
                        public void fail(final int code, final String msg) {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG, "Pangle init fail: " + code + " " + msg);
                                    // The SDK's code is passed through with error type 2, and a
                                    // null message becomes an empty string.
                                    callback.onFail(code,
                                            2,
                                            msg != null ? msg : "");
                                }
                            });
                        }
                    });
                } catch (final Exception e) {
                    // This covers exceptions thrown while building the config or calling
                    // PAGSdk.init. They are reported as code -1, type 1, and sInit stays false, so
                    // init can be called again.
                    Log.e(TAG, "Pangle init exception", e);
                    // 异常消息为 null 时传空串，避免把 null 传给 Unity
                    final String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
                    a.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(-1, 1, errMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取 Pangle SDK 版本号，不返回 null。
     */
    public static String getSDKVersion() {
        // Catching Throwable rather than Exception also turns an Error, such as an SDK class that
        // fails to load, into an empty string.
        try {
            String v = PAGSdk.getSDKVersion();
            return v != null ? v : "";
        } catch (Throwable t) {
            Log.w(TAG, "getSDKVersion failed", t);
            return "";
        }
    }

    /**
     * 加载插屏广告。
     */
    public static void loadInterstitial(final String adUnitId,
                                        final IPangleInterstitialLoadListener listener) {
        // With no listener the load is never started, because there would be nowhere to deliver
        // its result.
        if (listener == null) {
            return;
        }
        if (getActivity() == null) {
            listener.onError(-2, 1, "Activity is null");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity a = getActivity();
                if (a == null) {
                    listener.onError(-2, 1, "Activity is null");
                    return;
                }
                // The order of checks decides the code. For example, loading before init while no
                // load is pending gives -3 and leaves the loading flag untouched.
                if (sInterstitialLoading) {
                    listener.onError(-4, 1, "Load already in progress");
                    return;
                }
                if (!sInit) {
                    listener.onError(-3, 1, "Pangle not inited");
                    return;
                }
                // The flag and listener are set before loadAd so that a callback arriving at any
                // time finds them in place.
                sInterstitialLoading = true;
                sInterstitialLoadListener = listener;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // adUnitId is passed to the SDK as given, including null.
                PAGInterstitialAd.loadAd(adUnitId, request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(final int code, final String message) {
                        a.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is cleared before the listener is told, so a new load
                                // started from inside onError is accepted.
                                sInterstitialLoading = false;
                                if (sInterstitialLoadListener != null) {
                                    sInterstitialLoadListener.onError(
                                            code, 2,
                                            message != null ? message : "");
                                    // Clearing the listener after its one result means any further
                                    // callback for this load finds null and notifies no one.
                                    sInterstitialLoadListener = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(final PAGInterstitialAd ad) {
                        a.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sInterstitialLoading = false;
                                // The new ad replaces any loaded but unshown one. It is stored
                                // before the price lookup, so getInterstitialPriceEcpm reads this
                                // ad and not the one it replaced.
                                sInterstitialAd = ad;
                                if (sInterstitialLoadListener != null) {
                                    Double price = getInterstitialPriceEcpm();
                                    PangleLoadedAdInfo info = new PangleLoadedAdInfo(price);
                                    sInterstitialLoadListener.onAdLoaded(info);
                                    sInterstitialLoadListener = null;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 展示插屏广告。
     */
    public static void showInterstitial(final IPangleInterstitialInteractionListener listener) {
        // The listener may be null. The checks still run, but their failures are then only logged
        // or silent.
        if (getActivity() == null) {
            if (listener != null) {
                listener.onShowFailed(-2, 1, "Activity is null");
            }
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity a = getActivity();
                if (a == null) {
                    if (listener != null) {
                        listener.onShowFailed(-2, 1, "Activity is null");
                    }
                    return;
                }
                if (sInterstitialAd == null) {
                    Log.w(TAG, "showInterstitial: no ad loaded");
                    if (listener != null) {
                        listener.onShowFailed(-5, 1, "No ad loaded");
                    }
                    return;
                }
                // A non-null listener means an earlier show has not ended. A show started with a
                // null listener leaves this field null, so it does not block the next show.
                if (sInterstitialInteractionListener != null) {
                    if (listener != null) {
                        listener.onShowFailed(-6, 1, "Show already in progress");
                    }
                    return;
                }
                // The listener is stored before the SDK listener is attached and show is called,
                // so even the earliest show callback finds it.
                sInterstitialInteractionListener = listener;
                try {
                    // This local copy is what onAdDismissed compares against, so a newer ad loaded
                    // during the show is not the one cleared.
                    PAGInterstitialAd ad = sInterstitialAd;
                    ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            // Showed and click events are forwarded without clearing the listener,
                            // so repeated clicks are each reported.
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sInterstitialInteractionListener != null) {
                                        sInterstitialInteractionListener.onAdShowed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdClicked() {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sInterstitialInteractionListener != null) {
                                        sInterstitialInteractionListener.onAdClicked();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdDismissed() {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shown ad is dropped on dismissal, so each loaded ad is
                                    // shown once through this bridge; an ad loaded meanwhile stays.
                                    if (sInterstitialAd == ad) {
                                        sInterstitialAd = null;
                                    }
                                    // Clearing the listener after dismissal is what lets the next
                                    // showInterstitial pass the -6 check.
                                    if (sInterstitialInteractionListener != null) {
                                        sInterstitialInteractionListener.onAdDismissed();
                                        sInterstitialInteractionListener = null;
                                    }
                                }
                            });
                        }
                    });
                    // The ad is shown on the Activity captured at the start of this runnable.
                    ad.show(a);
                } catch (Throwable t) {
                    // A throw from attaching the listener or from show drops the ad, so the next
                    // show gets -5 until a new load succeeds. The listener receives -1, type 1,
                    // with the message or "Show failed", and is then cleared.
                    Log.e(TAG, "showInterstitial failed", t);
                    sInterstitialAd = null;
                    if (sInterstitialInteractionListener != null) {
                        sInterstitialInteractionListener.onShowFailed(
                                -1, 1,
                                t.getMessage() != null ? t.getMessage() : "Show failed");
                        sInterstitialInteractionListener = null;
                    }
                }
            }
        });
    }

    /**
     * 加载激励视频广告。
     */
    public static void loadRewarded(final String adUnitId,
                                    final IPangleRewardedLoadListener listener) {
        // As with interstitials, a null listener means no rewarded load is started.
        if (listener == null) {
            return;
        }
        if (getActivity() == null) {
            listener.onError(-2, 1, "Activity is null");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity a = getActivity();
                if (a == null) {
                    listener.onError(-2, 1, "Activity is null");
                    return;
                }
                // The same check order as loadInterstitial: Activity first, then a pending load
                // (-4), then init (-3).
                if (sRewardedLoading) {
                    listener.onError(-4, 1, "Load already in progress");
                    return;
                }
                if (!sInit) {
                    listener.onError(-3, 1, "Pangle not inited");
                    return;
                }
                // The flag and listener are set before loadAd so that every callback path finds
                // them.
                sRewardedLoading = true;
                sRewardedLoadListener = listener;
                PAGRewardedRequest request = new PAGRewardedRequest();
                PAGRewardedAd.loadAd(adUnitId, request, new PAGRewardedAdLoadListener() {
                    @Override
                    public void onError(final int code, final String message) {
                        a.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is cleared before notifying, so a retry started from
                                // inside onError is not rejected with -4.
                                sRewardedLoading = false;
                                if (sRewardedLoadListener != null) {
                                    sRewardedLoadListener.onError(
                                            code, 2,
                                            message != null ? message : "");
                                    sRewardedLoadListener = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(final PAGRewardedAd ad) {
                        a.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sRewardedLoading = false;
                                // The ad is stored before getRewardedPriceEcpm runs, so the
                                // reported price comes from this newly loaded ad.
                                sRewardedAd = ad;
                                if (sRewardedLoadListener != null) {
                                    Double price = getRewardedPriceEcpm();
                                    PangleLoadedAdInfo info = new PangleLoadedAdInfo(price);
                                    sRewardedLoadListener.onAdLoaded(info);
                                    sRewardedLoadListener = null;
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 展示激励视频广告。
     */
    public static void showRewarded(final IPangleRewardedInteractionListener listener) {
        // The listener may be null here too; failures then go unreported apart from the log.
        if (getActivity() == null) {
            if (listener != null) {
                listener.onShowFailed(-2, 1, "Activity is null");
            }
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Activity a = getActivity();
                if (a == null) {
                    if (listener != null) {
                        listener.onShowFailed(-2, 1, "Activity is null");
                    }
                    return;
                }
                if (sRewardedAd == null) {
                    Log.w(TAG, "showRewarded: no ad loaded");
                    if (listener != null) {
                        listener.onShowFailed(-5, 1, "No ad loaded");
                    }
                    return;
                }
                // A listener still held from an earlier show blocks this one with -6 until that
                // show is dismissed or fails.
                if (sRewardedInteractionListener != null) {
                    if (listener != null) {
                        listener.onShowFailed(-6, 1, "Show already in progress");
                    }
                    return;
                }
                sRewardedInteractionListener = listener;
                try {
                    // The captured local ad lets onAdDismissed clear only the ad it showed.
                    PAGRewardedAd ad = sRewardedAd;
                    ad.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sRewardedInteractionListener != null) {
                                        sRewardedInteractionListener.onAdShowed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdClicked() {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sRewardedInteractionListener != null) {
                                        sRewardedInteractionListener.onAdClicked();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onAdDismissed() {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The shown ad is cleared on dismissal, so a rewarded ad is
                                    // shown at most once; an ad loaded meanwhile stays.
                                    if (sRewardedAd == ad) {
                                        sRewardedAd = null;
                                    }
                                    if (sRewardedInteractionListener != null) {
                                        sRewardedInteractionListener.onAdDismissed();
                                        sRewardedInteractionListener = null;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUserEarnedReward(final PAGRewardItem item) {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null reward item is dropped without notice. A null reward
                                    // name is sent as an empty string, and the amount is passed
                                    // unchanged.
                                    if (sRewardedInteractionListener != null && item != null) {
                                        String rewardName = item.getRewardName() != null
                                                ? item.getRewardName() : "";
                                        int rewardAmount = item.getRewardAmount();
                                        sRewardedInteractionListener.onUserEarnedReward(rewardName, rewardAmount);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onUserEarnedRewardFail(final int errorCode, final String errorMsg) {
                            a.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A reward failure is forwarded with SDK type 2 but does not
                                    // clear the listener. Only dismissal or a show failure ends
                                    // the show.
                                    if (sRewardedInteractionListener != null) {
                                        sRewardedInteractionListener.onUserEarnedRewardFail(
                                                errorCode, 2,
                                                errorMsg != null ? errorMsg : "");
                                    }
                                }
                            });
                        }
                    });
                    // The SDK listener is attached before show so that no event of this show is
                    // missed.
                    ad.show(a);
                } catch (Throwable t) {
                    Log.e(TAG, "showRewarded failed", t);
                    // After a failed show the ad is dropped, so a retry needs a new load. The
                    // listener gets -1, type 1, and is then cleared.
                    sRewardedAd = null;
                    if (sRewardedInteractionListener != null) {
                        sRewardedInteractionListener.onShowFailed(
                                -1, 1,
                                t.getMessage() != null ? t.getMessage() : "Show failed");
                        sRewardedInteractionListener = null;
                    }
                }
            }
        });
    }

    /**
     * 获取已加载插屏广告的 eCPM（价格）。无广告时返回 null。
     */
    public static Double getInterstitialPriceEcpm() {
        // The price comes from the first of two sources that yields a non-null value:
        // getExtraInfo("price"), then the "price" entry of the media extra map. Each lookup has
        // its own catch, so a throw in the first still lets the second run. For example, if
        // getExtraInfo returns null and the map holds "12.5", the result is 12.5.
        try {
            PAGInterstitialAd ad = sInterstitialAd;
            if (ad == null) {
                return null;
            }
            Object priceObj = null;
            try {
                priceObj = ad.getExtraInfo("price");
            } catch (Throwable ignored) { }
            // If the first lookup gives a value that can't be converted, such as a Boolean, the
            // result is null even when the media map has a usable price, because the fallback runs
            // only on null.
            if (priceObj == null) {
                try {
                    if (ad.getMediaExtraInfo() != null) {
                        priceObj = ad.getMediaExtraInfo().get("price"); // 兼容：从媒体扩展信息取
                    }
                } catch (Throwable ignored) { }
            }
            return toDoubleOrNull(priceObj);
        } catch (Throwable t) {
            Log.w(TAG, "getInterstitialPriceEcpm failed", t);
            return null;
        }
    }

    /**
     * 获取已加载激励广告的 eCPM（价格）。无广告时返回 null。
     */
    public static Double getRewardedPriceEcpm() {
        // Same two-source lookup as the interstitial version, applied to the loaded rewarded ad.
        try {
            PAGRewardedAd ad = sRewardedAd;
            if (ad == null) {
                return null;
            }
            Object priceObj = null;
            try {
                priceObj = ad.getExtraInfo("price");
            } catch (Throwable ignored) { }
            if (priceObj == null) {
                try {
                    if (ad.getMediaExtraInfo() != null) {
                        priceObj = ad.getMediaExtraInfo().get("price");
                    }
                } catch (Throwable ignored) { }
            }
            return toDoubleOrNull(priceObj);
        } catch (Throwable t) {
            Log.w(TAG, "getRewardedPriceEcpm failed", t);
            return null;
        }
    }

    /**
     * 插屏扩展信息：以 JSON 对象字符串返回，包含 price（若存在），
     * 以及媒体扩展信息里的非空键值。
     * 无广告时返回 "{}"。
     */
    public static String getInterstitialExtraInfoJson() {
        // Reads the ad field at each use rather than through a local copy.
        try {
            if (sInterstitialAd == null) {
                return "{}";
            }
            JSONObject json = new JSONObject();
            // The price is written first, so a non-null "price" entry in the media map then
            // replaces it, because JSONObject.put overwrites. For example, a converted price of
            // 5.0 followed by a media "price" of "3.2" leaves the string "3.2" in the result.
            Double price = getInterstitialPriceEcpm();
            if (price != null) {
                // JSONObject.put throws for a non-finite number, so a price parsed from "NaN"
                // reaches the outer catch and the whole result becomes "{}".
                json.put("price", price);
            }

            // 读取媒体扩展信息
            try {
                // A throw while copying the map is swallowed, so any keys already put are kept and
                // the partial JSON is returned.
                Map<String, Object> mediaExtra = sInterstitialAd.getMediaExtraInfo();
                if (mediaExtra != null) {
                    for (Map.Entry<String, Object> e : mediaExtra.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            json.put(e.getKey(), e.getValue());
                        }
                    }
                }
            } catch (Throwable ignored) { }

            return json.toString();
        } catch (Throwable t) {
            Log.w(TAG, "getInterstitialExtraInfoJson failed", t);
            return "{}";
        }
    }

    /**
     * 激励视频扩展信息：以 JSON 对象字符串返回，包含 price（若存在），
     * 以及媒体扩展信息里的非空键值。
     * 无广告时返回 "{}"。
     */
    public static String getRewardedExtraInfoJson() {
        // Built the same way as the interstitial JSON, including the media "price" entry replacing
        // the converted price.
        try {
            if (sRewardedAd == null) {
                return "{}";
            }
            JSONObject json = new JSONObject();
            Double price = getRewardedPriceEcpm();
            if (price != null) {
                json.put("price", price);
            }

            // 读取媒体扩展信息
            try {
                // Entries with a null key or value are skipped. A failure here keeps whatever has
                // been added so far.
                Map<String, Object> mediaExtra = sRewardedAd.getMediaExtraInfo();
                if (mediaExtra != null) {
                    for (Map.Entry<String, Object> e : mediaExtra.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            json.put(e.getKey(), e.getValue());
                        }
                    }
                }
            } catch (Throwable ignored) { }

            return json.toString();
        } catch (Throwable t) {
            Log.w(TAG, "getRewardedExtraInfoJson failed", t);
            return "{}";
        }
    }

    /**
     * 向 Pangle 回传竞胜（win），插屏。在 UI 线程执行。
     */
    public static void interstitialWin(final Double secondPriceEcpm) {
        // This does not check the Activity first. Without one, runOnUiThread only logs and the
        // notice is lost. The notice applies to whichever interstitial is loaded when the runnable
        // runs, and secondPriceEcpm is passed as given, null included.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sInterstitialAd != null) {
                        sInterstitialAd.win(secondPriceEcpm);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "interstitialWin failed", t);
                }
            }
        });
    }

    /**
     * 向 Pangle 回传竞败（loss），插屏。在 UI 线程执行。
     */
    public static void interstitialLoss(final Double winnerPriceEcpm,
                                        final int lossReason,
                                        final String winBidder) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sInterstitialAd != null) {
                        // The int reason is sent as its decimal string, so 102 becomes "102". The
                        // winner price and bidder are passed unchanged.
                        sInterstitialAd.loss(winnerPriceEcpm, String.valueOf(lossReason), winBidder);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "interstitialLoss failed", t);
                }
            }
        });
    }

    /**
     * 向 Pangle 回传竞胜（win），激励视频。在 UI 线程执行。
     */
    public static void rewardedWin(final Double secondPriceEcpm) {
        // If no rewarded ad is loaded when this runs on the UI thread, nothing is sent and nothing
        // is reported back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sRewardedAd != null) {
                        sRewardedAd.win(secondPriceEcpm);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "rewardedWin failed", t);
                }
            }
        });
    }

    /**
     * 向 Pangle 回传竞败（loss），激励视频。在 UI 线程执行。
     */
    public static void rewardedLoss(final Double winnerPriceEcpm,
                                    final int lossReason,
                                    final String winBidder) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sRewardedAd != null) {
                        // The same reason conversion as interstitialLoss, so -1 becomes "-1".
                        sRewardedAd.loss(winnerPriceEcpm, String.valueOf(lossReason), winBidder);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "rewardedLoss failed", t);
                }
            }
        });
    }

    private static double toDouble(Object o, double def) {
        if (o == null) return def;
        if (o instanceof Double) return (Double) o;
        if (o instanceof Float) return ((Float) o).doubleValue();
        if (o instanceof Integer) return ((Integer) o).doubleValue();
        if (o instanceof Long) return ((Long) o).doubleValue();
        if (o instanceof String) {
            try { return Double.parseDouble((String) o); } catch (Throwable t) { return def; }
        }
        return def;
    }

    /**
     * Accepts only Double, Float, Integer, Long and String. Other Number types, such as Short or
     * BigDecimal, give null. Widening a Float keeps its binary value, so 0.1f becomes
     * 0.10000000149011612. Double.parseDouble trims surrounding whitespace, so " 2 " gives 2.0.
     */
    private static Double toDoubleOrNull(Object o) {
        if (o == null) return null;
        if (o instanceof Double) return (Double) o;
        if (o instanceof Float) return ((Float) o).doubleValue();
        if (o instanceof Integer) return ((Integer) o).doubleValue();
        if (o instanceof Long) return ((Long) o).doubleValue();
        if (o instanceof String) {
            try { return Double.parseDouble((String) o); } catch (Throwable t) { return null; }
        }
        return null;
    }
}
