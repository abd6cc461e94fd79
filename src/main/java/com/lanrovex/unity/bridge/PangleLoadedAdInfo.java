/*
 * An immutable holder for a loaded ad's price, handed to the load listeners' onAdLoaded.
 */
package com.lanrovex.unity.bridge;

/**
 * 广告加载成功时交给游戏的信息。
 */
public class PangleLoadedAdInfo {

    /**
     * 广告的 eCPM（价格）；广告未带价格时为 null。
     */
    public final Double price;

    /**
     * The price is stored as given, including null.
     */
    public PangleLoadedAdInfo(Double price) {
        this.price = price;
    }
}
