/*
 * Two translation modes, normal and meeting, with no behavior of their own.
 */
package com.xiaomi.aiasst.vision.ui.translation.srceentranslate

/**
 * 描述：翻译模式
 */
enum class CyraRexMode {
    NORMAL_MODE,
    MEETING_MODE
}
