package com.quarilin.anr;

/**
 * ANR 模块占位资源类。
 */
public final class R {

    private R() {
    }
}
