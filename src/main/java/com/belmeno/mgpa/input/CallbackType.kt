/*
 * Maps integer codes to callback kinds; fromCode returns JAVA for any code matching neither
 * constant.
 */
package com.belmeno.mgpa.input

/**
 * 回调类型
 */
enum class CallbackType(val code: Int) {
    JAVA(0),    // Java 回调
    CPP(1);     // C++ 回调

    companion object {
        fun fromCode(code: Int): CallbackType {
            return values().firstOrNull { it.code == code } ?: JAVA
        }
    }
}
