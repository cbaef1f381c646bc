@file:JvmName("FuncParamsKt")

package com.xiaomi.ai.capability.protocol.utils

/**
 * A Boolean maps to "true" or "false"; Unit maps to "unit" and Strings pass through
 * unchanged.
 */
fun Any.convertToFuncResult(): String {
    return when (this) {
        is Unit -> {
            "unit"
        }
        is Boolean -> {
            if (this) FuncResult.TRUE else FuncResult.FALSE
        }
        is String -> {
            this
        }
        else -> toString()
    }
}
