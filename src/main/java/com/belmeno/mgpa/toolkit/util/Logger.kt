package com.belmeno.mgpa.toolkit.util

import android.util.Log

/**
 * 日志工具，输出到 android.util.Log
 */
class Logger(private val tag: String) {

    fun print(msg: String) {
        Log.d(tag, msg)
    }

    fun info(msg: String) {
        Log.i(tag, msg)
    }

    fun warn(msg: String) {
        Log.w(tag, msg)
    }

    fun error(msg: String) {
        Log.e(tag, msg)
    }

    fun error(msg: String, throwable: Throwable) {
        Log.e(tag, msg, throwable)
    }
}
