/*
 * Replaces an activity window's Window.Callback with itself and passes every callback to the one
 * it replaced, except key events. When interception is enabled, key codes 507 and 508 go to
 * InputEventMonitor.processKeyEvent. Keys matching the configured L1 or R1 code are rewritten to
 * 507 or 508 and sent there too. Anything unhandled reaches the original callback unchanged. The
 * swap happens on the main thread, and cleanup restores the original if nothing has replaced this
 * callback since.
 */
package com.belmeno.mgpa.input.listener

import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import com.belmeno.mgpa.gradish.KeyConfig
import com.belmeno.mgpa.input.InputEventMonitor
import java.lang.ref.WeakReference

/**
 * WindowCallbackInterceptor
 * Window.Callback 代理拦截，支持将配置按键映射为 L1/R1
 */
class WindowCallbackInterceptor(window: Window) : Window.Callback {

    /**
     * Weak so this object does not keep the window alive; cleanup clears it.
     */
    private val mWindowRef = WeakReference(window)
    /**
     * Read before init replaces window.callback, so it is the callback being wrapped; if null,
     * every delegate returns false or null.
     */
    private var mOriginalCallback: Window.Callback? = window.callback
    
    /**
     * Off by default: until setKeyEventInterceptionEnabled(true), every key event goes straight to
     * the original callback.
     */
    private var mKeyEventInterceptionEnabled: Boolean = false
    /**
     * Makes cleanup run its body at most once.
     */
    @Volatile
    private var mIsActive = true

    init {
        // The swap is done on the main thread; from any other thread it is posted, so the old
        // callback keeps receiving events until the post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            window.callback = this
        } else {
            Handler(Looper.getMainLooper()).post {
                window.callback = this
            }
        }
    }

    /**
     * 清理资源，恢复原始回调
     */
    fun cleanup() {
        if (!mIsActive) return

        mIsActive = false

        // If the window has already been collected, only mIsActive changes.
        mWindowRef.get()?.let { window ->
            Handler(Looper.getMainLooper()).post {
                // Restores only while this is still the installed callback, so a wrapper installed
                // later on top is not overwritten.
                if (window.callback === this) {
                    window.callback = mOriginalCallback
                    mOriginalCallback = null
                }
            }
            // Cleared at once; the posted block keeps its own captured window.
            mWindowRef.clear()
        }
    }

    /**
     * 拦截按键事件，将配置按键转换为 L1/R1
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (mKeyEventInterceptionEnabled) {
            val keyCode = event.keyCode

            // 如果按键是 L1/R1，直接拦截
            if ((keyCode == 507) || keyCode == 508) {
                // An unclaimed 507 or 508 event still goes through the mapping below and then to
                // the original callback.
                if (InputEventMonitor.processKeyEvent(keyCode, event)) {
                    return true // 已处理，阻止系统处理
                }
            }

            // 将配置的按键映射为 L1/R1
            val mappedKeyCode = when (keyCode) {
                // Compared in order, so equal L1 and R1 codes map to 507; with an L1 code of 102,
                // a keyCode 102 event becomes a 507 event.
                KeyConfig.getL1KeyCode() -> {
                    507
                }

                KeyConfig.getR1KeyCode() -> {
                    508
                }

                else -> null
            }

            // 处理 L1/R1 按键的映射和分发
            if (mappedKeyCode != null) {
                // 创建映射后的按键事件
                val mappedEvent = KeyEvent(
                    event.downTime,
                    event.eventTime,
                    event.action,
                    mappedKeyCode,
                    event.repeatCount
                )

                // 通过输入事件分发器处理按键
                if (InputEventMonitor.processKeyEvent(mappedKeyCode, mappedEvent)) {
                    // The mapped event copies only downTime, eventTime, action and repeatCount and
                    // takes the new code; meta state is not carried over. If it is unhandled, the
                    // original event goes on to the original callback.
                    return true // 已处理，阻止系统处理
                }
            }
        }

        // 按键未被拦截或未被处理，继续原始流程
        return mOriginalCallback?.dispatchKeyEvent(event) ?: false
    }

    /**
     * 拦截触摸事件（委托给原始回调）
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // This and every callback below pass through unchanged; with no original callback they
        // return false or null, or do nothing.
        return mOriginalCallback?.dispatchTouchEvent(event) ?: false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return mOriginalCallback?.dispatchKeyShortcutEvent(event) ?: false
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return mOriginalCallback?.dispatchTrackballEvent(event) ?: false
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return mOriginalCallback?.dispatchGenericMotionEvent(event) ?: false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return mOriginalCallback?.dispatchPopulateAccessibilityEvent(event) ?: false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return mOriginalCallback?.onCreatePanelView(featureId)
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return mOriginalCallback?.onCreatePanelMenu(featureId, menu) ?: false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return mOriginalCallback?.onPreparePanel(featureId, view, menu) ?: false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return mOriginalCallback?.onMenuOpened(featureId, menu) ?: false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return mOriginalCallback?.onMenuItemSelected(featureId, item) ?: false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
        mOriginalCallback?.onWindowAttributesChanged(attrs)
    }

    override fun onContentChanged() {
        mOriginalCallback?.onContentChanged()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        mOriginalCallback?.onWindowFocusChanged(hasFocus)
    }

    override fun onAttachedToWindow() {
        mOriginalCallback?.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        mOriginalCallback?.onDetachedFromWindow()
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        mOriginalCallback?.onPanelClosed(featureId, menu)
    }

    override fun onSearchRequested(): Boolean {
        return mOriginalCallback?.onSearchRequested() ?: false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return mOriginalCallback?.onSearchRequested(searchEvent) ?: false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return mOriginalCallback?.onWindowStartingActionMode(callback)
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return mOriginalCallback?.onWindowStartingActionMode(callback, type)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        mOriginalCallback?.onActionModeStarted(mode)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        mOriginalCallback?.onActionModeFinished(mode)
    }

    /**
     * 设置按键事件拦截状态
     * @param enabled true 启用拦截，false 禁用拦截
     */
    fun setKeyEventInterceptionEnabled(enabled: Boolean) {
        // dispatchKeyEvent reads this on each call, so the change applies from the next key event.
        mKeyEventInterceptionEnabled = enabled
    }
}
