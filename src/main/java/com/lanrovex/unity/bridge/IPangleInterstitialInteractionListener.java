/*
 * Callbacks the game implements to follow one interstitial ad's display, from being shown or
 * failing to show through click and dismissal.
 */
package com.lanrovex.unity.bridge;

/**
 * 插屏广告展示回调，由游戏实现。
 */
public interface IPangleInterstitialInteractionListener {

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    /**
     * @param errType 1 表示 Android 侧错误，2 表示 SDK 返回的错误
     */
    void onShowFailed(int code, int errType, String msg);
}
