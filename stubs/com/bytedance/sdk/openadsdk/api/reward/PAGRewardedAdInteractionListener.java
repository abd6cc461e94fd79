/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK is not available in
 * this build; the show and reward callbacks PangleUnityBridge implements.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int errorCode, String errorMsg);
}
