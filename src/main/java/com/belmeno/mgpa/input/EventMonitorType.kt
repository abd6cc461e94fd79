package com.belmeno.mgpa.input

/**
 * 按键监听方式
 */
enum class EventMonitorType(val code: Int) {
    NONE(0),            // 未初始化
    WINDOW_CALLBACK(1), // Window.Callback 代理
    ACTIVITY(2),        // Activity 转发
    VENDOR_BRIDGE(3);   // 厂商键值桥接
}
