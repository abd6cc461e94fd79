/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK and its ad servers
 * are not available in this build. loadAd answers an ad for a non-empty unit id once PAGSdk.init
 * has succeeded; its price is worked out from the unit id; show and win/loss are logged. All
 * callbacks are posted to the main looper, as the SDK would.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

public class PAGInterstitialAd {

    private static final String TAG = "PAGInterstitialAd";

    /** Load failure code of this stand-in: PAGSdk.init has not succeeded. */
    public static final int ERROR_NOT_INIT = 1002;
    /** Load failure code of this stand-in: the ad unit id is empty. */
    public static final int ERROR_NO_UNIT_ID = 1003;

    private final String unitId;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String unitId) {
        this.unitId = unitId;
        // The stand-in's bid price: 0.00 to 9.99, fixed for each unit id.
        extraInfo.put("price", (unitId.hashCode() & 0x7fffffff) % 1000 / 100.0);
    }

    public static void loadAd(final String unitId, PAGInterstitialRequest request,
                              final PAGInterstitialAdLoadListener listener) {
        Log.i(TAG, "loadAd " + unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!PAGSdk.isInitSuccess()) {
                    listener.onError(ERROR_NOT_INIT, "sdk not initialised");
                } else if (TextUtils.isEmpty(unitId)) {
                    listener.onError(ERROR_NO_UNIT_ID, "ad unit id is empty");
                } else {
                    PAGInterstitialAd ad = new PAGInterstitialAd(unitId);
                    Log.i(TAG, "loaded " + unitId + " " + ad.extraInfo);
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onAdShowed, then onAdDismissed, to the main looper.
     */
    public void show(Activity activity) {
        Log.i(TAG, "show " + unitId + " in " + activity.getClass().getName());
        final PAGInterstitialAdInteractionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the Pangle SDK, which shows a full-screen ad and calls onAdDismissed only
                // when the user closes it, both calls come at once here, and onAdClicked is never
                // called.
                l.onAdShowed();
                l.onAdDismissed();
            }
        });
    }

    public Object getExtraInfo(String key) {
        return extraInfo.get(key);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }

    public void win(Double secondPrice) {
        Log.i(TAG, "win " + unitId + " secondPrice=" + secondPrice);
    }

    public void loss(Double winnerPrice, String lossReason, String winBidder) {
        Log.i(TAG, "loss " + unitId + " winnerPrice=" + winnerPrice + " reason=" + lossReason
                + " winBidder=" + winBidder);
    }
}
