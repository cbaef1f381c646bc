/*
 * Shows two linked switches for voice translation, each backed by an AiPrefs flag, and
 * auto-open-mic appears on only when auto-language is also on. The listeners keep the two flags
 * and switches consistent, and onResume redraws both switches from the stored flags.
 */
package app.settings2

import android.os.Bundle
import app.util.AiPrefs
import app.view.styleable.AppContextHolder
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.ui.setting.preferences.AISettingPreference
import miuix.preference.PreferenceFragment

class VoiceTransFragment : PreferenceFragment() {
    private var autoLanguagePreference: AISettingPreference? = null
    private var autoOpenMicPreference: AISettingPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting_voice_trans_preference, rootKey)
        val ctx = AppContextHolder.get()
        val autoLanguageChecked = AiPrefs.isAutoLangRecognition(ctx)
        val autoOpenMicChecked = AiPrefs.isAutoTransMode(ctx)
        autoLanguagePreference = findPreference("autoLanguage") as AISettingPreference?
        autoLanguagePreference?.apply {
            setSwitchChecked(autoLanguageChecked)
            setCheckedChangeListener { _, isChecked ->
                AiPrefs.setAutoLangRecognition(AppContextHolder.get(), isChecked)
                // Turning auto-language off shows the mic switch off but leaves its stored flag
                // unchanged; turning auto-language back on restores the stored value.
                autoOpenMicPreference?.setSwitchChecked(if (isChecked) AiPrefs.isAutoTransMode(AppContextHolder.get()) else false)
            }
        }
        autoOpenMicPreference = findPreference("autoOpenMic") as AISettingPreference?
        autoOpenMicPreference?.apply {
            // If the stored flags are language false and mic true, the mic switch starts off.
            setSwitchChecked(autoLanguageChecked && autoOpenMicChecked)
            setCheckedChangeListener { _, isChecked ->
                AiPrefs.setAutoTransMode(AppContextHolder.get(), isChecked)
                // Enabling the mic forces auto-language on, both in storage and on its switch;
                // disabling the mic leaves auto-language alone.
                if (isChecked) {
                    AiPrefs.setAutoLangRecognition(AppContextHolder.get(), true)
                    autoLanguagePreference?.setSwitchChecked(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the stored flags using the same rule as onCreatePreferences.
        val autoLanguageChecked = AiPrefs.isAutoLangRecognition(AppContextHolder.get())
        val autoOpenMicChecked = AiPrefs.isAutoTransMode(AppContextHolder.get())
        autoLanguagePreference?.setSwitchChecked(autoLanguageChecked)
        autoOpenMicPreference?.setSwitchChecked(autoLanguageChecked && autoOpenMicChecked)
    }
}
