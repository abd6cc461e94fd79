/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK is not available in
 * this build; the show callbacks PangleUnityBridge implements.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
