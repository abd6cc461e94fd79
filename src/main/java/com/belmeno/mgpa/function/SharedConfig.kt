package com.belmeno.mgpa.function

/**
 * 功能开关
 */
object SharedConfig {

    /**
     * Input key function switch, on by default.
     */
    @Volatile
    private var mInputKeyOpen = true

    fun isInputKeyOpen(): Boolean = mInputKeyOpen

    fun setInputKeyOpen(open: Boolean) {
        mInputKeyOpen = open
    }
}
