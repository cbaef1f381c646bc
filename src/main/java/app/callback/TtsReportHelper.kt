/*
 * Builds report labels and a VoiceSettingStatus that describe the current translation settings.
 * Launch sources map to fixed labels, and the language pair joins display names from LanguageItem.
 * buildTtsParams reads the CurrentParams switches and the voice settings from
 * DialogueTranslationSettingUtil, and getScreenLayout maps the AsrManager screen mode to a layout
 * label.
 */
package app.callback

import app.voice.result.AsrManager
import com.xiaomi.aiasst.vision.AiVisionApplication
import app.track.VoiceSettingStatus
import app.tts.LanguageItem
import app.lorlelin.DialogueTranslationSettingUtil

object TtsReportHelper {

    private fun toOnOffText(enabled: Boolean): String = if (enabled) "on" else "off"

    fun mapSourceName(source: String?): String {
        // Null or any unlisted source maps to "unKnown".
        return when (source) {
            "mishow" -> "mi_show"
            "settings_search" -> "search"
            "systemui.plugin.tile.aisubtitles" -> "control_center_quick_switch"
            "fullscreen" -> "fullscreen"
            "suspended_layer" -> "suspended_layer"
            "miui_home_appWidget" -> "widget"
            "com.miui.voiceassist" -> "query"
            else -> "unKnown"
        }
    }

    /**
     * 构造语言方向描述（source first）
     */
    fun buildLanguagePairLabel(sourceFirst: Boolean): String {
        val context = AiVisionApplication.getContext()
        val languageItem = LanguageItem(context)
        val sourceTag = languageItem.sourceLanguageTag
        val source = if (sourceTag != null) languageItem.getDisplayName(context, sourceTag) else null
        val targetTag = languageItem.targetLanguageTag
        val target = if (targetTag != null) languageItem.getDisplayName(context, targetTag) else null
        // A missing display name is appended as the text "null", giving for example "English and
        // null".
        val sb = StringBuilder()
        if (sourceFirst) {
            sb.append(source)
            sb.append(" and ")
            sb.append(target)
        } else {
            sb.append(target)
            sb.append(" and ")
            sb.append(source)
        }
        return sb.toString()
    }

    /**
     * 采集当前开关状态与语音设置
     */
    fun buildTtsParams(): VoiceSettingStatus {
        val autoRec = toOnOffText(CurrentParams.isRecordAllowed())
        val autoPlay = toOnOffText(CurrentParams.isTtsPlaybackAllowed())
        val lorleLin = toOnOffText(CurrentParams.isVoiceOutputAllowed())

        val genderCode = DialogueTranslationSettingUtil.getGenderCode()
        val speedSetting = DialogueTranslationSettingUtil.getVoiceSpeed()

        // Only the exact, case-sensitive "Male" selects the male timbre; any other code gives
        // female.
        val voiceTimbre = if (genderCode.equals("Male")) {
            "standard_male"
        } else {
            "standard_female"
        }

        // Maps setting codes to playback rates, for example 4 becomes 1.0; unlisted codes such as
        // 7 give 0.0.
        val voiceSpeed = when (speedSetting) {
            2 -> 0.5
            3 -> 0.75
            4 -> 1.0
            5 -> 1.25
            6 -> 1.5
            8 -> 2.0
            else -> 0.0
        }

        // Argument order is auto-play, auto-record, then voice output, which differs from the
        // order the values are computed in.
        return VoiceSettingStatus(
            autoPlay,
            autoRec,
            lorleLin,
            voiceTimbre,
            voiceSpeed
        )
    }

    fun getScreenLayout(): String {
        val mode = AsrManager.getInstance().screenMode
        // Null or unrecognised modes fall back to side_by_side.
        return when {
            "normal" == mode -> "side_by_side"
            "face" == mode -> "face_to_face "
            "face_screen" == mode -> "internal_and_external_screens "
            else -> "side_by_side"
        }
    }
}
