package com.lanrovex.unity.bridge;

/**
 * Pangle 初始化参数，由 Unity 填写后传给 {@link PangleUnityBridge#init}。
 */
public class PangleInitConfig {

    /**
     * Pangle 应用 ID；为 null 时桥接层按空串处理。
     */
    public String appId;

    /**
     * 是否打开 SDK 调试日志。
     */
    public boolean debugLog;

    /**
     * 是否支持多进程。
     */
    public boolean supportMultiProcess;
}
