package com.belmeno.mgpa.input.listener

import android.view.KeyEvent
import com.belmeno.mgpa.input.InputEventMonitor

/**
 * ActivityEventMonitor
 * 由 Activity 转发按键事件
 */
class ActivityEventMonitor {

    @Volatile
    private var mIsRegistered = false

    fun register() {
        mIsRegistered = true
    }

    fun unregister() {
        mIsRegistered = false
    }

    /**
     * 分发 Activity 按键事件，未注册时返回 false
     */
    fun dispatchKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        if (!mIsRegistered) return false
        return InputEventMonitor.processKeyEvent(keyCode, event)
    }
}
