/*
 * Turns current app state into the values sent to VoiceTransOneTrack: the view mode from
 * LorleLinMonitor, the language pair from LangSelectManager, the entry channel from a caller
 * string, and a settings snapshot from CurrentParams flags and DialogueTranslationSettingUtil. It
 * keeps no state, and each call reads its sources fresh, so values reflect the moment of tracking.
 * Unknown mode, channel, gender and speed inputs fall back to fixed defaults.
 */
package com.xiaomi.aiasst.vision.ui.facetranslation.impl

import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.control.translation.onetrack.VoiceTransOneTrack
import com.xiaomi.aiasst.vision.ui.facetranslation.controller.LangSelectManager
import com.xiaomi.aiasst.vision.ui.facetranslation.monitor.LorleLinMonitor
import app.lorlelin.DialogueTranslationSettingUtil

object VoiceTransDataTrackManager {
    fun getViewModeValue(): String {
        // Any mode other than the three listed ones is reported as side_by_side, the same as
        // "normal".
        val modeValue = when (LorleLinMonitor.getIns().mode) {
            "normal" -> "side_by_side"
            "face" -> "face_to_face "
            "face_screen" -> "internal_and_external_screens "
            else -> "side_by_side"
        }
        return modeValue
    }

    fun getLangPairValue(isForMain: Boolean): String {
        val context = AiVisionApplication.getContext()
        val langSelectManager = LangSelectManager(context)

        // A null speaker language is written into the template as the text null.
        val langA = langSelectManager.getLatestSpeakerLang()?.let { langSelectManager.getLangCode(context, it) }
        val langB = langSelectManager.getOtherSpeakerLang()?.let { langSelectManager.getLangCode(context, it) }
        // With isForMain the latest speaker comes first: latest A and other B give "A and B",
        // otherwise "B and A".
        val langPair = if (isForMain) {
            "$langA and $langB"
        } else {
            "$langB and $langA"
        }
        return langPair
    }

    fun getFromChannelValue(isFrom: String?): String {
        // A null or unmatched source string is reported as "unKnown".
        return when (isFrom) {
            "suspended_layer" -> "suspended_layer"
            "miui_home_appWidget" -> "widget"
            "settings_search" -> "search"
            "systemui.plugin.tile.aisubtitles" -> "control_center_quick_switch"
            "com.miui.voiceassist" -> "query"
            else -> "unKnown"
        }
    }

    fun getSettingStatus(): VoiceTransOneTrack.VoiceSettingStatus {
        val langChangeState = checkAutoState(CurrentParams.isAutoLang)
        val playModeState = checkAutoState(CurrentParams.isAutoPlayMode)
        val asrChangeState = checkAutoState(CurrentParams.isAutoTrans)
        val voiceType = DialogueTranslationSettingUtil.getGenderCode()
        val voiceSpeed = DialogueTranslationSettingUtil.getVoiceSpeed()
        // Any gender code other than exactly "Male" is reported as the female voice.
        val availableValue = if (voiceType == "Male") {
            "standard_male"
        } else {
            "standard_female"
        }

        // Codes with no listed entry, such as 7, are reported as 0.0.
        val playSpeed = when (voiceSpeed) {
            2 -> 0.5
            3 -> 0.75
            4 -> 1.0
            5 -> 1.25
            6 -> 1.5
            8 -> 2.0
            else -> 0.0
        }

        return VoiceTransOneTrack.VoiceSettingStatus(
            playModeState,
            langChangeState,
            asrChangeState,
            availableValue,
            playSpeed
        )
    }

    private fun checkAutoState(state: Boolean): String {
        return if (state) "on" else "off"
    }
}
