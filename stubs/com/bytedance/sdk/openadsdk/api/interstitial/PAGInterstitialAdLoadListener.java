/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK is not available in
 * this build; the load callbacks PangleUnityBridge implements.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {

    void onError(int code, String message);

    void onAdLoaded(PAGInterstitialAd ad);
}
