package com.belmeno.mgpa.input.listener

import android.os.SystemClock
import android.view.KeyEvent
import com.belmeno.mgpa.input.InputEventMonitor

/**
 * VendorEventMonitor
 * 由厂商桥接转发键值，转换为按键事件
 */
class VendorEventMonitor {

    @Volatile
    private var mIsRegistered = false

    fun register() {
        mIsRegistered = true
    }

    fun unregister() {
        mIsRegistered = false
    }

    /**
     * 分发厂商键值：value "0" 为抬起，其他为按下；未注册时返回 false
     */
    fun dispatchVenderKeyValue(keyCode: Int, value: String): Boolean {
        if (!mIsRegistered) return false
        val action = if (value == "0") KeyEvent.ACTION_UP else KeyEvent.ACTION_DOWN
        val now = SystemClock.uptimeMillis()
        val event = KeyEvent(now, now, action, keyCode, 0)
        return InputEventMonitor.processKeyEvent(keyCode, event)
    }
}
