package app.settings

import android.view.View
import app.debugsettings.DebugSettings
import app.shortcut.DesktopShortcutCreator
import app.track.TrackEvents
import app.track2.PageState
import app.track2.TrackingEvent
import app.track2.TranslateFeature
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.ISettingChangeListener
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateShowType
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateTextSize
import com.xiaomi.aiasst.vision.view.ButtonPreference
import h8.e_2
import miuix.preference.DropDownPreference
import miuix.preference.TextPreference

/**
 * Copies setting changes into the preference widgets. A null preference means that update is
 * skipped.
 */
internal class SettingChangeListener(
    private val soundTypePref: DropDownPreference?,
    private val recognitionLanguagePref: TextPreference?,
    private val translationLanguagePref: TextPreference?,
    private val textSizePref: DropDownPreference?,
    private val alphaPref: DropDownPreference?,
) :
    ISettingChangeListener {

    override fun onSoundTypeChanged(soundType: SoundType?) {
        soundTypePref?.let {
            // The entry order is system 0, mic 1, meeting 2.
            val index = when (soundType) {
                SoundType.SOUND_TYPE_MIC -> 1
                SoundType.SOUND_TYPE_SYSTEM -> 0
                SoundType.SOUND_TYPE_MEETING -> e_2.c(2, it.i1().size - 1)
                else -> return
            }
            it.s1(index)
        }
    }

    override fun onRecognitionLanguageChanged(language: SubtitleLanguage?) {
        recognitionLanguagePref?.b1(language?.displayText)
    }

    override fun onRecognitionTranslateChanged(language: SubtitleLanguage?) {
        translationLanguagePref?.b1(language?.displayText)
    }

    override fun onTranslateShowTypeChanged(type: TranslateShowType?) {
    }

    override fun onTranslateTextSizeChanged(size: TranslateTextSize?) {
        textSizePref?.let {
            // Small is 0, standard is 1 and any other size is 2. A null size leaves the selection
            // unchanged.
            val index = when (size) {
                TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL -> 0
                TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD -> 1
                null -> return
                else -> 2
            }
            it.s1(index)
        }
    }

    override fun onDisplayAlpha(alpha: Int, label: String?) {
        // Alpha 0 selects entry 1, and any other alpha selects entry 0.
        alphaPref?.s1(if (alpha == 0) 1 else 0)
    }
}

internal class ShortcutButtonListener(
    private val buttonPref: ButtonPreference,
    private val fragment: TranslateSettingsFragment
) : ButtonPreference.OnButtonClickListener {
    override fun onClick(v: View) {
        val success: Boolean =
            DesktopShortcutCreator.getInstance().addDesktopShortcut(buttonPref.n())
        // The button changes only when the shortcut was added. The click is tracked either way,
        // with its outcome.
        if (success) {
            buttonPref.U0(fragment.getString(R.string.have_been_added))
            buttonPref.v0(false)
        }
        TrackEvents.clickSwitchStatus(
            TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK,
            success,
            PageState.FULL,
            TranslateFeature.CREATE_SHORTCUT
        )
    }

    /**
     * Version taps are forwarded to DebugSettings along with this fragment.
     */
    override fun onVersionClick() {
        DebugSettings.handleVersionClick(fragment)
    }
}
