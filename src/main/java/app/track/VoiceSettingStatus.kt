package app.track

import java.io.Serializable

/**
 * Switch states and TTS settings of the AI voice translation.
 */
data class VoiceSettingStatus(
    val autoPlaySwitch: String,
    val autoLangSwitch: String,
    val autoOpenMicSwitch: String,
    val ttsTimbreStatus: String,
    val ttsSpeed: Double,
) : Serializable
