package com.xiaomi.aiasst.vision.control.translation.onetrack

import java.io.Serializable

class VoiceTransOneTrack {
    /**
     * 自定义设置
     * @param autoPlaySwitch 译文自动播放功能是否打开
     * @param autoLangSwitch 自动识别语种功能是否打开
     * @param autoOpenMicSwitch 译文播放后自动开启下一次听译功能是否打开
     * @param ttsTimbreStatus 播报音色
     * @param ttsSpeed 播报语速
     */
    data class VoiceSettingStatus(
        val autoPlaySwitch: String,
        val autoLangSwitch: String,
        val autoOpenMicSwitch: String,
        val ttsTimbreStatus: String,
        val ttsSpeed: Double
    ) : Serializable

}
