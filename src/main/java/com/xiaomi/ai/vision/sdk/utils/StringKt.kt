/*
 * Converts a string to the reified type when it is Boolean, Int, Long, Float or Double, and
 * returns the string itself for any other type. Unparsable numbers throw NumberFormatException.
 */
package com.xiaomi.ai.vision.sdk.utils

inline fun <reified T> String.covert(): T? {
    return when (T::class) {
        Boolean::class -> {
            this.toBoolean()
        }

        Int::class -> {
            this.toInt()
        }

        Long::class -> {
            this.toLong()
        }

        Float::class -> {
            this.toFloat()
        }

        Double::class -> {
            this.toDouble()
        }

        else -> this
    } as T?

}
