package com.belmeno.mgpa.input

import android.view.KeyEvent

/**
 * 按键监听器
 */
interface InputEventListener {
    /**
     * Receives 507 (L1) or 508 (R1); returns true when the key is handled.
     */
    fun dispatchKeyEvent(keyCode: Int, event: KeyEvent): Boolean
}
