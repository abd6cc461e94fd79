/*
 * Callbacks for loading an interstitial ad, giving either a coded error or the loaded ad's info.
 */
package com.lanrovex.unity.bridge;

/**
 * 插屏广告加载回调，由游戏实现；每次加载只回调一次。
 */
public interface IPangleInterstitialLoadListener {

    /**
     * @param errType 1 表示 Android 侧错误，2 表示 SDK 返回的错误
     */
    void onError(int code, int errType, String msg);

    /**
     * The info's price may be null.
     */
    void onAdLoaded(PangleLoadedAdInfo info);
}
