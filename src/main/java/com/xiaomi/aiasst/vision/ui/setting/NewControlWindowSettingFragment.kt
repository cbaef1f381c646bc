/*
 * Builds the translation settings screen from an XML preference resource, binding each row to a
 * value kept in the shared translation setting record, in SharedPreferencesUtils or in
 * CommonPreferences, and writing user changes back through change listeners. onCreatePreferences
 * does all of the binding in one pass. When AI subtitles are supported, it first hides the
 * translation-only rows and starts a whitelist check, whose result reaches the observer registered
 * in onCreateView through a LiveData. Only a positive whitelist result shows those rows again,
 * through updatePreference. onStart calls refreshState, so the shortcut button shows whether a
 * desktop shortcut exists each time the screen becomes visible.
 */
package com.xiaomi.aiasst.vision.ui.setting

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.ai.capability.log.SmartLog
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord
import com.xiaomi.aiasst.vision.picksound.CommonPreferences
import com.xiaomi.aiasst.vision.picksound.whitelist.WhitelistChecker
import com.xiaomi.aiasst.vision.ui.translation.setting.AiTranslateLanguageSelectDialog
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.shortcutmanager.CreateShortcutManager
import com.xiaomi.aiasst.vision.utils.PermissionUtils
import com.xiaomi.aiasst.vision.utils.SharedPreferencesUtils
import com.xiaomi.aiasst.vision.utils.SoundTypeUtils
import app.util.FeatureSwitch
import com.xiaomi.aiasst.vision.utils.TransNameHelper
import com.xiaomi.aiasst.vision.view.ButtonPreference
import miuix.preference.DropDownPreference
import miuix.preference.PreferenceFragment
import miuix.preference.TextPreference
import kotlin.math.min

class NewControlWindowSettingFragment : PreferenceFragment() {
    /**
     * Carries the whitelist result from the checker callback, which may run on any thread, to the
     * observer registered in onCreateView. LiveData keeps its latest value, so a result set before
     * the observer exists is still delivered once the view lifecycle becomes active.
     */
    private val whiteListLiveData = MutableLiveData<Boolean>()

    /**
     * Runs before onCreateView, so the whitelist observer is not attached yet when the check
     * starts. Each block below looks up one row by key and is skipped silently when findPreference
     * returns null.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting_preference_new, rootKey)
        val categoryHeader =
            preferenceScreen.findPreference<PreferenceCategory?>(PREF.KEY_CATEGORY_HEADER)
        val knowAiTranslate =
            preferenceScreen.findPreference<TextPreference?>(PREF.KEY_KNOW_AI_TRANSLATE)
        val categoryFunctionSettings =
            preferenceScreen.findPreference<PreferenceCategory?>(PREF.KEY_FUNCTION_SETTINGS)
        SmartLog.i(TAG, "onCreatePreferences: isDebug false")
        if (FeatureSwitch.isSupportAiSubtitles()
        ) {
            updatePreference(false)//先不显示，等白名单判断完再确定是否显示
            WhitelistChecker.check { isInWhitelist: Boolean ->
                SmartLog.i(TAG, "checkAndUpdatePreferences, isInWhitelist: $isInWhitelist")
                // LiveData.setValue may only be called on the main thread, so callbacks arriving
                // on other threads use postValue, which hands the value over to the main thread
                // later.
                if (Thread.currentThread() == Looper.getMainLooper().thread) {
                    whiteListLiveData.setValue(isInWhitelist)
                } else {
                    whiteListLiveData.postValue(isInWhitelist)
                }
            }
        } else {
            if (categoryFunctionSettings != null) {
                preferenceScreen.removePreference(categoryFunctionSettings)
            }
            if (categoryHeader != null) {
                categoryHeader.removePreference(knowAiTranslate!!)
            }
        }

        val shortcuts = findPreference<ButtonPreference?>(PREF.KEY_SHORTCUTS)
        if (shortcuts != null) {
            // The button is disabled and relabelled only when the shortcut manager reports
            // success, so a failed add leaves it clickable for another try. refreshState may later
            // replace the label when the fragment starts.
            shortcuts.setButtonOnClickListener {
                val bRet =
                    CreateShortcutManager.getInstance().addDesktopShortcuts(shortcuts.context)
                if (bRet) {
                    shortcuts.setBtnString(getString(R.string.have_been_added))
                    shortcuts.setEnabled(false)
                }
            }
        }

        val feedback = findPreference<TextPreference?>(PREF.KEY_FEEDBACK)
        if (feedback != null) {
            // No click listener is set on this row, so tapping it launches this intent through the
            // standard preference click handling.
            val feedbackIntent = Intent(BUGREPORT_ACTION)
            feedbackIntent.putExtra(EXTRA_INDEX, "1")
            feedbackIntent.putExtra(EXTRA_PACKAGE_NAME, feedback.context.packageName)
            feedbackIntent.putExtra(
                EXTRA_APP_NAME,
                getString(TransNameHelper.trans(R.string.ai_translate_feedback))
            )
            feedback.intent = feedbackIntent
        }

        val permission = findPreference<TextPreference?>(PREF.KEY_PERMISSION)
        if (permission != null) {
            // Returning true marks the click as handled, so no further default click action runs.
            permission.setOnPreferenceClickListener {
                PermissionUtils.startNewAppPermsManager(permission.context)
                true
            }
        }

        val soundSource = findPreference<DropDownPreference?>(PREF.KEY_SOUND_SOURCE)
        if (soundSource != null) {
            // When hideMeetingMode returns true, the meeting option is left out and only two
            // entries remain, with values "0" and "1".
            val isGlobal = SoundTypeUtils.hideMeetingMode()
            if (isGlobal) {
                soundSource.setEntries(
                    arrayOf(
                        AiVisionApplication.getContext().getString(R.string.sys_sound),
                        AiVisionApplication.getContext().getString(R.string.mic_sound),
                    )
                )
                soundSource.setEntryValues(arrayOf("0", "1"))
            } else {
                soundSource.setEntries(
                    arrayOf(
                        AiVisionApplication.getContext().getString(R.string.sys_sound),
                        AiVisionApplication.getContext().getString(R.string.mic_sound),
                        AiVisionApplication.getContext().getString(R.string.meeting_sound),
                    )
                )
                soundSource.setEntryValues(arrayOf("0", "1", "2"))
            }

            val aiTranslateSettingRecord =
                AiTranslateModule.getInstance(AiVisionApplication.getContext()).getSettingRecord()
            val soundType = aiTranslateSettingRecord.soundType
            // Maps the stored sound type to an intermediate code: system is 1, meeting is 2, mic
            // is 3, and any other value is 0.
            var type = -1
            if (AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM.equals(soundType)) {
                type = 1
            } else if (AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING.equals(soundType)) {
                type = 2
            } else if (AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC.equals(soundType)) {
                type = 3
            } else {
                type = 0
            }
            // Turns the code into a list position. System gives 0, and mic or an unrecognised type
            // gives 1. Meeting with three entries gives min(2, 3 - 1) = 2. With only two entries
            // the index stays 0, so the system row is shown while the record still holds meeting.
            var index = 0
            when (type) {
                1 -> index = 0
                2 -> if (!isGlobal) {
                    index = min(2, soundSource.getEntryValues().size - 1)
                }

                3 -> index = 1
                0 -> index = 1
                else -> {}
            }
            soundSource.setValueIndex(index)
            // The parsed entry value selects the stored type: 0 stores system, 1 stores mic, and
            // any other number stores meeting. Returning true accepts the new selection.
            soundSource.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, o: Any? ->
                val soundType = Integer.parseInt(o.toString())
                when (soundType) {
                    0 -> aiTranslateSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM)
                    1 -> aiTranslateSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC)
                    else -> aiTranslateSettingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING)
                }
                true
            })
        }

        val floatingWindowBackground = findPreference<DropDownPreference?>(
            PREF.KEY_FLOATING_WINDOW_BACKGROUND
        )
        if (floatingWindowBackground != null) {
            floatingWindowBackground.setEntries(R.array.floating_window_background_entries)
            floatingWindowBackground.setEntryValues(R.array.floating_window_background_entry_values)
            val aiTranslateSettingRecord: AiTranslateSettingRecord =
                AiTranslateModule.getInstance(AiVisionApplication.getContext()).getSettingRecord()
            // A stored display alpha of 0 selects position 1, and any other alpha selects position
            // 0.
            floatingWindowBackground.setValueIndex(if (aiTranslateSettingRecord.displayAlpha == 0) 1 else 0)
            // Stores alpha 70 when the parsed selected value is 0 and alpha 0 otherwise, passing
            // the class name as the second argument.
            floatingWindowBackground.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
                aiTranslateSettingRecord.setDisplayAlpha(
                    if (Integer.parseInt(newValue.toString()) == 0) 70 else 0,
                    "NewControlWindowSettingFragment"
                )
                true
            })
        }

        val innerRecordForceSpeaker = findPreference<CheckBoxPreference?>(
            PREF.KEY_INNER_RECORD_ENABLE_RENDER
        )
        if (innerRecordForceSpeaker != null) {
            // The change listener runs before the checkbox updates its own state, so isChecked
            // still returns the old value here, and negating it gives the value being switched to.
            innerRecordForceSpeaker.setChecked(SharedPreferencesUtils.getNeedEnableRenderWhenInnerAudioRecord())
            innerRecordForceSpeaker.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
                SharedPreferencesUtils.setNeedEnableRenderWhenInnerAudioRecord(!innerRecordForceSpeaker.isChecked())

                val setting: AiTranslateSettingRecord =
                    AiTranslateModule.getInstance(AiVisionApplication.getContext())
                        .getSettingRecord()
                // Calls setSoundType again with SOUND_TYPE_SYSTEM only when the current type is
                // already system. Any other sound type is left untouched.
                if (AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM == setting.soundType) {
                    AiTranslateModule.getInstance(AiVisionApplication.getContext())
                        .getSettingRecord().setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM)
                }
                true
            })
        }

        //自动区分说话者
        val autoDistinguishSpeaker = findPreference<CheckBoxPreference?>(
            PREF.KEY_DISTINGUISH_SPEAKER
        )
        if (autoDistinguishSpeaker != null) {
            // The row is hidden but still bound, so its stored value is read and written again if
            // it is ever made visible. toBoolean gives true only for the string "true", ignoring
            // case.
            autoDistinguishSpeaker.setVisible(false)
            autoDistinguishSpeaker.setChecked(SharedPreferencesUtils.getAutoDistinguishSpeaker())
            autoDistinguishSpeaker.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
                SharedPreferencesUtils.setAutoDistinguishSpeaker(
                    (newValue.toString().toBoolean())
                )
                true
            })
        }
        //自动导出备忘录
        val autoExportToNotes = findPreference<CheckBoxPreference?>(
            PREF.KEY_AUTO_EXPORT_TO_NOTES
        )
        if (autoExportToNotes != null) {
            autoExportToNotes.setVisible(false)
        }

        val textSize = findPreference<DropDownPreference?>(PREF.KEY_TEXT_SIZE)
        if (textSize != null) {
            textSize.setEntries(R.array.text_size_entries)
            textSize.setEntryValues(R.array.text_size_entry_values)
            val aiTranslateSettingRecord: AiTranslateSettingRecord =
                AiTranslateModule.getInstance(AiVisionApplication.getContext()).getSettingRecord()
            val translateTextSize = aiTranslateSettingRecord.translateTextSize
            // Maps the stored size to a code: small is 1, big is 0 and standard is 2. A null or
            // other value leaves -1.
            var type = -1
            if (translateTextSize != null) {
                when (translateTextSize) {
                    AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL -> type = 1
                    AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG -> type = 0
                    AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD -> type = 2
                    else -> {}
                }
            }

            // Turns the code into a position: small gives 0, standard gives 1 and big gives 2. A
            // code of -1 keeps the default of 2, the same row as big.
            var index = 2
            when (type) {
                0 -> index = 2
                1 -> index = 0
                2 -> index = 1
                else -> {}
            }
            textSize.setValueIndex(index)
            // Reverse of the mapping above: parsed value 0 stores small, 1 stores standard, and
            // any other number stores big.
            textSize.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
                val translateTextSize = Integer.parseInt(newValue.toString())
                when (translateTextSize) {
                    0 -> aiTranslateSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL)
                    1 -> aiTranslateSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD)
                    else -> aiTranslateSettingRecord.setTranslateTextSize(AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG)
                }
                true
            })
        }

        val toneSetting = findPreference<DropDownPreference?>(PREF.KEY_TONE_SETTING)
        if (toneSetting != null) {
            toneSetting.setEntries(R.array.tone_setting_entries)
            toneSetting.setEntryValues(R.array.tone_setting_entry_values)
            // The stored integer is used directly as the list position, while the listener stores
            // the parsed entry value. The two agree only when each entry value in
            // tone_setting_entry_values equals its own position.
            toneSetting.setValueIndex(CommonPreferences.getTtsVendorTypeSetting())
            toneSetting.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
                CommonPreferences.setTtsVendorTypeSetting(Integer.parseInt(newValue.toString()))
                true
            })
        }

        //语音识别语言
        val recognitionLanguage: TextPreference? = findPreference<TextPreference?>(
            PREF.KEY_RECOGNITION_LANGUAGE
        )
        if (recognitionLanguage != null) {
            val sourceLanguageText =
                AiTranslateModule.getInstance(recognitionLanguage.getContext())
                    .getSettingRecord().getRecognitionLanguage().getDisplayText()
            recognitionLanguage.setText(sourceLanguageText)
            // Each click creates a new dialog for picking the source language.
            recognitionLanguage.setOnPreferenceClickListener(Preference.OnPreferenceClickListener { preference: Preference ->
                val dialog = AiTranslateLanguageSelectDialog(
                    recognitionLanguage.getContext(),
                    AiTranslateLanguageSelectDialog.DialogType.SOURCE_LANGUAGE,
                    2038
                )

                // The callback receives both languages, so the translation-language row is also
                // refreshed. That row is looked up by key when the callback runs.
                dialog.setOnLanguageOrTranslateChangedListener { sourceLanguage, targetLanguage ->
                    recognitionLanguage.setText(sourceLanguage.getDisplayText())
                    val translationLanguage: TextPreference? =
                        this@NewControlWindowSettingFragment.findPreference<TextPreference?>(
                            PREF.KEY_TRANSLATION_LANGUAGE
                        )
                    if (translationLanguage != null) {
                        translationLanguage.setText(targetLanguage.getDisplayText())
                    }
                }
                // The dialog is shown only when isShowWindow reports false.
                if (!dialog.isShowWindow()) {
                    dialog.showDialog()
                }
                true
            })
        }

        //翻译后语言
        val translationLanguage = findPreference<TextPreference?>(
            PREF.KEY_TRANSLATION_LANGUAGE
        )
        if (translationLanguage != null) {
            val targetLanguageText =
                AiTranslateModule.getInstance(translationLanguage.getContext()).getSettingRecord()
                    .getTranslateLanguage().getDisplayText()

            translationLanguage.setText(targetLanguageText)
            // Same flow for the target language, except that only this row's text is updated from
            // the callback.
            translationLanguage.setOnPreferenceClickListener(Preference.OnPreferenceClickListener { preference: Preference ->
                val dialog = AiTranslateLanguageSelectDialog(
                    translationLanguage.getContext(),
                    AiTranslateLanguageSelectDialog.DialogType.TARGET_LANGUAGE,
                    2038
                )

                dialog.setOnLanguageOrTranslateChangedListener { sourceLanguage, targetLanguage ->
                    translationLanguage.setText(targetLanguage.getDisplayText())
                }
                if (!dialog.isShowWindow()) {
                    dialog.showDialog()
                }
                true
            })
        }

    }

    /**
     * These keys must match the keys in setting_preference_new. If one does not match,
     * findPreference returns null and the block that binds that row is skipped.
     */
    object PREF {
        const val KEY_FUNCTION_SETTINGS = "preference_category_function_key"
        const val KEY_SHORTCUTS = "pref_key_shortcut"
        const val KEY_FEEDBACK = "pref_key_feedback"
        const val KEY_PERMISSION = "pref_key_permission"
        const val KEY_CATEGORY_HEADER = "preference_category_header_key"
        const val KEY_KNOW_AI_TRANSLATE = "know_ai_translate"
        const val KEY_SOUND_SOURCE = "pref_key_sound_source"
        const val KEY_FLOATING_WINDOW_BACKGROUND =
            "pref_key_floating_window_background"
        const val KEY_INNER_RECORD_ENABLE_RENDER = "inner_record_force_speaker"
        const val KEY_DISTINGUISH_SPEAKER = "pref_key_distinguish_speaker"
        const val KEY_AUTO_EXPORT_TO_NOTES = "auto_export_to_notes"
        const val KEY_TEXT_SIZE = "pref_key_text_size"
        const val KEY_TONE_SETTING = "pref_key_tone_setting"

        /**
         * Read only by updatePreference, which uses it to set the row's visibility.
         */
        const val KEY_COMMON_EXPRESSIONS_SETTINGS = "pref_key_common_expressions_settings"
        const val KEY_RECOGNITION_LANGUAGE = "key_recognition_language"
        const val KEY_TRANSLATION_LANGUAGE = "key_translation_language"
    }

    /**
     * Shows or hides the three translation-only rows together. It is called with false during
     * setup and with true only after a positive whitelist result, so once the rows are shown
     * nothing hides them again.
     */
    private fun updatePreference(isEnableTranslate: Boolean) {
        //通过内录音频识别时是否强制外放
        val innerRecordForceSpeaker = findPreference<CheckBoxPreference?>(
            PREF.KEY_INNER_RECORD_ENABLE_RENDER
        )

        //音色设置
        val toneSetting = findPreference<DropDownPreference?>(PREF.KEY_TONE_SETTING)

        //常用表达设置
        val commonExpressionSettings = findPreference<TextPreference?>(
            PREF.KEY_COMMON_EXPRESSIONS_SETTINGS
        )

        if (innerRecordForceSpeaker != null) {
            innerRecordForceSpeaker.setVisible(isEnableTranslate)
        }

        if (toneSetting != null) {
            toneSetting.setVisible(isEnableTranslate)
        }

        if (commonExpressionSettings != null) {
            commonExpressionSettings.setVisible(isEnableTranslate)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Only
        // TRUE shows the rows; false or null leaves them hidden as set during setup.
        whiteListLiveData.observe(viewLifecycleOwner) { aBoolean ->
            if (java.lang.Boolean.TRUE == aBoolean) {
                updatePreference(aBoolean)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Enables the shortcut button only while no shortcut exists, and picks the "created" or
     * "create" label to match.
     */
    private fun refreshState() {
        val shortcuts = findPreference<ButtonPreference?>(PREF.KEY_SHORTCUTS)
        if (shortcuts != null) {
            val bExist = CreateShortcutManager.getInstance().hasShortcut()
            shortcuts.setEnabled(!bExist)
            if (bExist) {
                shortcuts.setBtnString(getString(R.string.have_been_created))
            } else {
                shortcuts.setBtnString(getString(R.string.create))
            }
        }
    }

    /**
     * Refreshing on every start picks up a shortcut that was added or removed while the screen was
     * in the background.
     */
    override fun onStart() {
        super.onStart()
        refreshState()
    }

    /**
     * Holds the log tag and the action and extra keys for the feedback intent, which carries index
     * "1", this package's name and a localized app title.
     */
    companion object {
        private const val TAG: String = "NewControlWindowSettingFragment"
        private const val BUGREPORT_ACTION: String = "miui.intent.action.BUGREPORT"
        private const val EXTRA_INDEX: String = "index"
        private const val EXTRA_PACKAGE_NAME: String = "packageName"
        private const val EXTRA_APP_NAME: String = "appTitle"
    }
}
