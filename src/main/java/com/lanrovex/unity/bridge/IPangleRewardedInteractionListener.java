/*
 * Callbacks the game implements to follow one rewarded video's display. The reward has its own
 * success and failure callbacks, apart from the shown, clicked, dismissed and show-failed events.
 */
package com.lanrovex.unity.bridge;

/**
 * 激励视频展示回调，由游戏实现。
 */
public interface IPangleRewardedInteractionListener {

    /**
     * A failure to display comes through onShowFailed instead.
     */
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    /**
     * 用户获得奖励；在 onAdDismissed 之前回调。
     */
    void onUserEarnedReward(String rewardName, int rewardAmount);

    /**
     * @param errType 2：错误码来自 SDK
     */
    void onUserEarnedRewardFail(int code, int errType, String msg);

    /**
     * @param errType 1 表示 Android 侧错误，2 表示 SDK 返回的错误
     */
    void onShowFailed(int code, int errType, String msg);
}
