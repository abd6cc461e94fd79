package com.belmeno.mgpa.gradish

import android.view.KeyEvent
import com.belmeno.mgpa.input.EventMonitorType

/**
 * 肩键配置
 */
object KeyConfig {

    /**
     * 默认监听方式：Window.Callback 代理
     */
    private val mShoulderKeyType = EventMonitorType.WINDOW_CALLBACK.code

    /**
     * 映射为 L1/R1 的按键：Android 手柄 L1/R1
     */
    private val mL1KeyCode = KeyEvent.KEYCODE_BUTTON_L1
    private val mR1KeyCode = KeyEvent.KEYCODE_BUTTON_R1

    fun getShoulderKeyType(): Int = mShoulderKeyType

    fun getL1KeyCode(): Int = mL1KeyCode

    fun getR1KeyCode(): Int = mR1KeyCode

    override fun toString(): String {
        return "KeyConfig(shoulderKeyType=$mShoulderKeyType, l1KeyCode=$mL1KeyCode, r1KeyCode=$mR1KeyCode)"
    }
}
