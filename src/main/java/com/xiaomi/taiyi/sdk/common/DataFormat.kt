/*
 * Gives each image layout and one- or two-dimensional array type a fixed integer code, with a
 * lookup from a code back to its format.
 */
package com.xiaomi.taiyi.sdk.common

/**
 * 数据格式
 */
enum class DataFormat(val value: Int) {
    UNKNOWN(-1),

    IGNORE(0),

    // 图片格式
    IMAGE_RGBA(1),
    IMAGE_RGB(2),
    IMAGE_BGR(3),
    IMAGE_RGB_565(4),
    IMAGE_HARDWARE(5),
    IMAGE_GRAY(6),
    IMAGE_YUV_NV21(7),
    IMAGE_YUV_NV12(8),
    IMAGE_YUV_420_888(9),
    IMAGE_YUV_444(10),

    // 非图片格式
    ONE_BYTE_ARRAY(20),
    ONE_SHORT_ARRAY(21),
    ONE_INT_ARRAY(22),
    ONE_LONG_ARRAY(24),
    ONE_FLOAT_ARRAY(23),
    ONE_DOUBLE_ARRAY(25),
    TWO_BYTE_ARRAY(26),
    TWO_SHORT_ARRAY(27),
    TWO_INT_ARRAY(28),
    TWO_LONG_ARRAY(29),
    TWO_FLOAT_ARRAY(30),
    TWO_DOUBLE_ARRAY(31);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DataFormat {
            // Scans every entry in turn; a code that is not listed, such as 11 or 32, gives
            // UNKNOWN and never null.
            val format = entries.find { it.value == value }
            return format ?: UNKNOWN
        }
    }
}
