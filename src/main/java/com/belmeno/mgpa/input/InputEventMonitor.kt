/*
 * Holds one process-wide key pipeline. initialize picks one monitor from the requested or
 * configured shoulder-key type. registerKeyListener stores a listener and registers that monitor,
 * and unregisterKeyListener reverses both. The dispatch methods and processKeyEvent drop events
 * unless a listener is active; processKeyEvent also drops any key code other than an enabled 507
 * or 508. Calls must go initialize, then register; nothing here clears the initialized state.
 */
package com.belmeno.mgpa.input

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import com.belmeno.mgpa.function.SharedConfig
import com.belmeno.mgpa.gradish.KeyConfig
import com.belmeno.mgpa.input.listener.ActivityEventMonitor
import com.belmeno.mgpa.input.listener.VendorEventMonitor
import com.belmeno.mgpa.input.listener.WindowCallbackInterceptor
import com.belmeno.mgpa.input.listener.WindowEventMonitor
import com.belmeno.mgpa.toolkit.util.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Input Event Monitor
 *
 * 统一管理 EventMonitor（Window/Activity/Vendor）的初始化、注册与事件分发
 * - WindowEventMonitor
 * - ActivityEventMonitor
 * - VendorEventMonitor
 */
object InputEventMonitor {
    private val _logger = Logger("EventMonitor")
    
    // EventMonitor 实现
    @Volatile
    private var mWindowCallbackMonitor: WindowEventMonitor? = null
    @Volatile
    private var mActivityMonitor: ActivityEventMonitor? = null
    @Volatile
    private var mVendorBridgeMonitor: VendorEventMonitor? = null

    // 状态管理
    @Volatile
    private var mIsInitialized = false
    @Volatile
    private var mIsActive = false

    /**
     * The only target of processKeyEvent; it is set by registerKeyListener and nulled by
     * unregisterKeyListener.
     */
    @Volatile
    private var mKeyEventListener: InputEventListener? = null

    /**
     * Per-key switches for 507 (L1) and 508 (R1); both start enabled and keep their value across
     * unregister and re-register.
     */
    private val mL1Enabled = AtomicBoolean(true)
    private val mR1Enabled = AtomicBoolean(true)

    /**
     * 分发 Activity 按键事件
     */
    fun dispatchActivityKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // Inactive means no listener is registered, so the event is reported as unhandled.
        if (!mIsActive) return false
        return mActivityMonitor?.dispatchKeyEvent(keyCode, event) ?: false
    }

    /**
     * 分发 Vender 键值事件
     */
    fun dispatchVenderKeyValue(keyCode: Int, value: String) {
        if (!mIsActive) return
        mVendorBridgeMonitor?.dispatchVenderKeyValue(keyCode, value)
    }

    /**
     * 获取当前激活的监听器类型
     */
    fun getActiveMonitorType(): EventMonitorType {
        if (!mIsInitialized) return EventMonitorType.NONE

        // initialize fills in at most one monitor, so this reports the type chosen there.
        return when {
            mWindowCallbackMonitor != null -> EventMonitorType.WINDOW_CALLBACK
            mActivityMonitor != null -> EventMonitorType.ACTIVITY
            mVendorBridgeMonitor != null -> EventMonitorType.VENDOR_BRIDGE
            else -> EventMonitorType.NONE
        }
    }

    /**
     * 获取激活状态
     */
    internal fun getActiveState(): Boolean = mIsActive

    @Synchronized
    fun initialize(context: Context?, activity: Activity?, type: Int? = null) {
        _logger.print("init start, type=$type, $KeyConfig")

        if (context == null) {
            _logger.error("init failed, context is null");
            return
        }

        if (activity == null) {
            _logger.error("init failed, activity is null");
            return
        }

        if (!SharedConfig.isInputKeyOpen()) {
            _logger.error("init failed, input key func is disabled");
            return
        }

        // A repeat call is ignored even with a different type; the null and config checks above
        // still run first and log their own errors.
        if (mIsInitialized) {
            _logger.warn("Already initialized")
            return
        }
        // An explicit type overrides the configured one; it is matched against the
        // EventMonitorType codes below.
        val shoulderKeyType = type ?: KeyConfig.getShoulderKeyType()
        when (shoulderKeyType) {
            EventMonitorType.WINDOW_CALLBACK.code -> {
                // Building the interceptor installs it as the activity window's callback, directly
                // or via a main-thread post.
                val interceptor = WindowCallbackInterceptor(activity.window)
                mWindowCallbackMonitor = WindowEventMonitor(interceptor)
            }

            EventMonitorType.ACTIVITY.code -> {
                mActivityMonitor = ActivityEventMonitor()
            }

            EventMonitorType.VENDOR_BRIDGE.code -> {
                mVendorBridgeMonitor = VendorEventMonitor()
            }

            else -> {
                // An unknown code leaves mIsInitialized false, so a later call with a valid type
                // can still succeed.
                _logger.error("Unknown shoulder key type: $shoulderKeyType")
                return
            }
        }

        mIsInitialized = true
        _logger.info("init success, type=$shoulderKeyType")
    }

    val isInitialized: Boolean
        get() = mIsInitialized

    /**
     * Any code other than 507 or 508 returns false, which makes processKeyEvent ignore it.
     */
    fun isKeyEnabled(keyCode: Int): Boolean {
        return when (keyCode) {
            507 -> mL1Enabled.get() // L1
            508 -> mR1Enabled.get() // R1
            else -> false
        }
    }

    /**
     * Gives true only when a listener is active, the key is enabled and the listener returns true;
     * false lets the caller pass the event on.
     */
    fun processKeyEvent(keyCode: Int, event: KeyEvent): Boolean = if (!mIsActive || null == mKeyEventListener) {
        false
    } else {
        if (!isKeyEnabled(keyCode)) {
            false
        }
        else if (null != mKeyEventListener) {
            try {
                mKeyEventListener?.dispatchKeyEvent(keyCode, event) ?: false
            }
            catch (e: Exception) {
                // A throwing listener is logged and treated as unhandled instead of propagating to
                // the caller.
                _logger.error("Process key error: $keyCode", e)
                false
            }
        }
        else {
            false
        }
    }

    /**
     * 注册按键监听器
     */
    @Synchronized
    fun registerKeyListener(type: CallbackType, listener: InputEventListener) {
        if (!mIsInitialized) {
            _logger.error("Register failed: not initialized")
            return
        }

        // Replacing a listener runs the full unregister first, so the monitors see unregister
        // before register again.
        if (mIsActive && mKeyEventListener != null) {
            _logger.warn("Listener exists, unregistering old")
            unregisterKeyListener()
        }

        mKeyEventListener = listener
        // Set before the monitors register, so events they deliver from then on already pass the
        // mIsActive checks.
        mIsActive = true

        mActivityMonitor?.register()
        mWindowCallbackMonitor?.register()
        mVendorBridgeMonitor?.register()

        _logger.info("Listener registered, type=${type.name}")
    }

    /**
     * Requires initialize; codes other than 507 and 508 are ignored without a log.
     */
    fun setKeyEventEnabled(keyCode: Int, enabled: Boolean) {
        if (!mIsInitialized) {
            _logger.error("Set key failed: not initialized")
            return
        }

        when (keyCode) {
            507 -> {
                mL1Enabled.set(enabled)
            }

            508 -> {
                mR1Enabled.set(enabled)
            }
        }
    }


    @Synchronized
    fun unregisterKeyListener() {
        if (!mIsInitialized) {
            _logger.error("Unregister failed: not initialized")
            return
        }
        // Cleared first so concurrent dispatch calls start returning false before the monitors
        // unregister.
        mIsActive = false;

        mActivityMonitor?.unregister()
        mWindowCallbackMonitor?.unregister()
        mVendorBridgeMonitor?.unregister()

        // mIsActive is already false here, so processKeyEvent stops forwarding whatever this field
        // holds.
        mKeyEventListener = null;

        _logger.info("Key listener unregistered successfully")
    }


}
