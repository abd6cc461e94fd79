package com.belmeno.mgpa.input.listener

/**
 * WindowEventMonitor
 * 通过 WindowCallbackInterceptor 监听按键
 */
class WindowEventMonitor(private val interceptor: WindowCallbackInterceptor) {

    /**
     * 开启按键拦截
     */
    fun register() {
        interceptor.setKeyEventInterceptionEnabled(true)
    }

    /**
     * 关闭按键拦截；拦截器仍是 window 的回调，按键直接交给原始回调
     */
    fun unregister() {
        interceptor.setKeyEventInterceptionEnabled(false)
    }
}
