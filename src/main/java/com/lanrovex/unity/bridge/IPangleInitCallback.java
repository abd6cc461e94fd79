/*
 * The contract through which the game learns how Pangle initialization ended, with either success
 * or a coded failure.
 */
package com.lanrovex.unity.bridge;

/**
 * Pangle 初始化结果回调，由游戏实现，在 UI 线程回调。
 */
public interface IPangleInitCallback {

    /**
     * Success carries no data.
     */
    void onSuccess();

    /**
     * @param code    错误码
     * @param errType 1 表示 Android 侧错误，2 表示 SDK 返回的错误
     * @param msg     错误信息，不为 null
     */
    void onFail(int code, int errType, String msg);
}
