/*
 * Enumerates the usage scenarios as Int constants that lint checks through @IntDef; the named
 * scenarios run 0 to 4.
 */
package com.xiaomi.aiasst.vision.sdk.constant

import androidx.annotation.IntDef

/**
 * 使用场景定义
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ScenarioType.UNKNOWN,
    ScenarioType.SUBTITLE_TRANSLATION,
    ScenarioType.ONLINE_TRANSLATION,
    ScenarioType.OFFLINE_TRANSLATION,
    ScenarioType.RECORDER_TRANSLATION,
    ScenarioType.SCAM_DETECTION
)
annotation class ScenarioType {
    companion object {
        const val UNKNOWN = -1
        const val SUBTITLE_TRANSLATION = 0           // 字幕翻译
        const val ONLINE_TRANSLATION = 1             // 在线翻译
        const val OFFLINE_TRANSLATION = 2            // 离线翻译
        const val RECORDER_TRANSLATION = 3           // 录音笔翻译
        const val SCAM_DETECTION = 4                 // 反诈
    }
}
