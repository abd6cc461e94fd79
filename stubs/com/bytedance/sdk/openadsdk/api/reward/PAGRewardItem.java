/*
 * Stand-in for the Pangle ads SDK (an ad service, not rebuilt here): the SDK is not available in
 * this build; the reward a shown rewarded ad grants, as PangleUnityBridge reads it.
 */
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {

    private final String rewardName;
    private final int rewardAmount;

    public PAGRewardItem(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
