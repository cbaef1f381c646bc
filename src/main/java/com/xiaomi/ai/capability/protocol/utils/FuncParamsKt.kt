@file:JvmName("FuncParamsKt")

package com.xiaomi.ai.capability.protocol.utils

/**
 * Any Boolean, including false, maps to "true"; Unit maps to "unit" and Strings pass through
 * unchanged.
 */
fun Any.convertToFuncResult(): String {
    return when (this) {
        is Unit -> {
            "unit"
        }
        is Boolean -> {
            "true"
        }
        is String -> {
            this
        }
        else -> toString()
    }
}
