/*
 * Builds the translation settings screen from XML and connects each preference in both directions.
 * On creation, each item is seeded from its store (the AiTranslateModule setting record for
 * several items, otherwise AiSpUtil, AudioInputRoute or DialogueTranslationSettingUtil) and gets a
 * change listener that writes back and sends a tracking event. SettingChangeListener carries
 * changes the other way, from the record into the same preferences. It is registered under TAG as
 * the last step of onCreatePreferences and removed in onDestroy. Privacy agreement decides which
 * items show, and at most one language popup is kept in languagePicker at a time.
 */
package app.settings

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.os.HandlerCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import app.debugsettings.DebugSettings
import app.privacy.PrivacyManager
import app.shortcut.DesktopShortcutCreator
import app.lorlelin.DialogueTranslationSettingUtil
import app.track.TrackEvents
import app.track2.PageState
import app.track2.TrackingEvent
import app.track2.TranslateFeature
import app.translate.ui.LanguageSettingPopup
import app.util.AccessibilityUtils
import app.util.AiSpUtil
import app.util.FeatureSwitch
import app.util.AudioInputRoute
import app.util.InvisibleModeUtil
import app.util.PackageUtils
import app.view.styleable.AppContextHolder
import app.view.styleable.UrlConstants
import app.vision.log.Logger
import com.xiaomi.aiasst.vision.AiVisionApplication
import com.xiaomi.aiasst.vision.R
import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateModule
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.ISettingChangeListener
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateShowType
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.TranslateTextSize
import com.xiaomi.aiasst.vision.ui.phrase.PhraseActivity
import com.xiaomi.aiasst.vision.view.ButtonPreference
import miuix.appcompat.app.AlertDialog
import miuix.preference.DropDownPreference
import miuix.preference.TextPreference
import miuix.preference.PreferenceFragment

/**
 * Pushes setting-record changes made elsewhere into the preferences given at construction. Any of
 * them may be null, and its update is then skipped. The indices written here must match the entry
 * order set in onCreatePreferences, or the selection lands on the wrong row.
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
            // System is 0 and mic is 1, as in the entries array. Meeting is 2, clamped to the last
            // index, so with only two entries it becomes 1. A null or any other type returns from
            // the function and leaves the selection alone.
            val index = when (soundType) {
                SoundType.SOUND_TYPE_MIC -> 1
                SoundType.SOUND_TYPE_SYSTEM -> 0
                SoundType.SOUND_TYPE_MEETING -> minOf(2, it.entryValues.size - 1)
                else -> return
            }
            it.setValueIndex(index)
        }
    }

    override fun onRecognitionLanguageChanged(language: SubtitleLanguage?) {
        recognitionLanguagePref?.setText(language?.displayText)
    }

    override fun onRecognitionTranslateChanged(language: SubtitleLanguage?) {
        translationLanguagePref?.setText(language?.displayText)
    }

    /**
     * None of the preferences held here shows the display type, so this change is ignored.
     */
    override fun onTranslateShowTypeChanged(type: TranslateShowType?) {
    }

    override fun onTranslateTextSizeChanged(size: TranslateTextSize?) {
        textSizePref?.let {
            // A null size leaves the selection as it is. Every size other than small and standard,
            // including big, maps to the third entry, which is the same rule used when seeding.
            val index = when (size) {
                TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL -> 0
                TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD -> 1
                null -> return
                else -> 2
            }
            it.setValueIndex(index)
        }
    }

    override fun onDisplayAlpha(alpha: Int, label: String?) {
        // This follows the seeding rule: alpha 0 selects entry 1 and any other alpha selects entry
        // 0, so 70 gives 0. The label is not used.
        alphaPref?.setValueIndex(if (alpha == 0) 1 else 0)
    }
}

/**
 * Handles the shortcut button row. After a successful pin, the button is disabled and relabelled
 * so it cannot add a second shortcut, and updateShortcutPreference recomputes both on every
 * onStart. The tracking event carries the outcome whether or not the pin succeeded.
 */
internal class ShortcutButtonListener(
    private val buttonPref: ButtonPreference,
    private val fragment: TranslateSettingsFragment
) : ButtonPreference.OnButtonClickListener {
    override fun onClick(v: View) {
        val success: Boolean =
            DesktopShortcutCreator.getInstance().addDesktopShortcut(buttonPref.context)
        if (success) {
            buttonPref.setBtnString(fragment.getString(R.string.have_been_added))
            buttonPref.isEnabled = false
        }
        TrackEvents.clickSwitchStatus(
            TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK,
            success,
            PageState.FULL,
            TranslateFeature.CREATE_SHORTCUT
        )
    }

    override fun onVersionClick() {
        DebugSettings.handleVersionClick(fragment)
    }
}

class TranslateSettingsFragment : PreferenceFragment() {
    private var privacyDialog: AlertDialog? = null
    private var languagePicker: LanguageSettingPopup? = null

    /**
     * The speaker switch, tone setting and phrase entry show only when the caller enables them and
     * privacy has been agreed. For example, enabled true with privacy not agreed hides all three.
     * The phrase click listener is attached either way, and its true return marks the click as
     * handled.
     */
    private fun setTranslateSectionEnabled(enabled: Boolean) {
        val categoryTranslate = findPreference<SwitchPreference>("inner_record_force_speaker")
        val categoryTranslateSetting = findPreference<DropDownPreference>("pref_key_tone_setting")
        val translatePhrase = findPreference<TextPreference>("pref_key_common_expressions_settings")

        val shouldEnable = enabled && !PrivacyManager.isPrivacyNotAgreed()
        categoryTranslate?.setVisible(shouldEnable)
        categoryTranslateSetting?.setVisible(shouldEnable)
        translatePhrase?.setVisible(shouldEnable)

        translatePhrase?.setOnPreferenceClickListener { preference ->
            startActivity(Intent(preference.context, PhraseActivity::class.java))
            TrackEvents.clickSimple(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, TranslateFeature.PHRASES_SETTING, PageState.FULL)
            true
        }
    }

    /**
     * Inflation must come first, because every findPreference below searches the tree it builds.
     * Without subtitle support, the function category and the intro item are removed. Otherwise
     * the translate section is shown, subject to privacy, and the intro title gets the feature
     * name filled in.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting_preference_new, rootKey)
        val categoryAbout = preferenceScreen.findPreference<PreferenceCategory>("preference_category_header_key")
        val knowAiTranslate = preferenceScreen.findPreference<TextPreference>("know_ai_translate")
        val categoryFunction = preferenceScreen.findPreference<PreferenceCategory>("preference_category_function_key")
        val isSplitInRecordSupport = FeatureSwitch.isSupportAiPickSound()
        Logger.debug(TAG, "onCreatePreferences: isDebug false")
        Logger.debug(TAG, "onCreatePreferences: $categoryFunction isSupportAiPickSound=$isSplitInRecordSupport")
        if (!FeatureSwitch.isSupportAiSubtitles()) {
            categoryFunction?.let { preferenceScreen.removePreference(it) }
            categoryAbout?.let { it.removePreference(knowAiTranslate as androidx.preference.Preference) }
        } else {
            setTranslateSectionEnabled(true)
            knowAiTranslate?.setTitle(getString(R.string.pref_title_know_ai_translate, getString(R.string.ai_translate)))
        }

        // privacy
        updatePrivacyItems()

        val categoryGeneral = findPreference<PreferenceCategory?>("preference_category_general_key")
        val categoryDefaultHomeState = findPreference<DropDownPreference?>("pref_key_default_home_state")
        categoryDefaultHomeState?.apply {
            setEntries(R.array.default_home_state_entries)
            setEntryValues(R.array.default_home_state_entry_values)
            // The stored int is used directly as the entry index, with 0 as the fallback passed to
            // AiSpUtil.
            setValueIndex(AiSpUtil.getInt2("pref_key_default_home_state", 0))
            setOnPreferenceChangeListener { preference, newValue ->
                var state: Int
                // A value that does not parse as an int is stored as 0, the first entry, so the
                // change still goes through.
                try {
                    state = newValue.toString().toInt()
                } catch (e: NumberFormatException) {
                    state = 0
                }
                AiSpUtil.putInt("pref_key_default_home_state", state)
                Logger.debug(TAG, "Default home state changed to: $state")
                TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, state, PageState.FULL, TranslateFeature.OPEN_METHOD)
                true
            }
        }
        // Without privacy agreement the whole general category is hidden, on top of the per-item
        // visibility set by updatePrivacyItems.
        if (PrivacyManager.isPrivacyNotAgreed() && categoryGeneral != null) {
            categoryGeneral.setVisible(false)
        }

        val mShortcut = findPreference<ButtonPreference?>(MIUI_KEY_SHORTCUT)
        mShortcut?.let {
            it.setOnButtonClickListener(ShortcutButtonListener(it, this))
        }
        // Feedback opens the system bug-report action only when its package is installed, and the
        // extras pass this app's package name and title. Otherwise the row is hidden, which
        // overrides the visibility set by updatePrivacyItems.
        if (PackageUtils.isPackageInstalled(context, "com.miui.bugreport")) {
            val mFeedback = findPreference<TextPreference?>("pref_key_feedback")
            mFeedback?.let {
                val intent = Intent("miui.intent.action.BUGREPORT")
                intent.putExtra("index", "1")
                intent.putExtra("packageName", mFeedback.context.packageName)
                intent.putExtra("appTitle", getString(R.string.ai_translate_feedback))
                mFeedback.setIntent(intent)
            }
        } else {
            val mFeedback = findPreference<TextPreference?>("pref_key_feedback")
            mFeedback?.setVisible(false)
        }

        val mPermission = findPreference<TextPreference?>("pref_key_permission")
        // Returning true marks the click as handled, so the preference does not go on to launch an
        // intent of its own.
        mPermission?.setOnPreferenceClickListener { preference ->
            InvisibleModeUtil.refreshPrivacyState(preference.context)
            true
        }
        val privacyPolicy = findPreference<TextPreference?>("pref_key_privacy_policy")
        privacyPolicy?.setOnPreferenceClickListener {
            // If no activity can open the URL, startActivity throws, and the catch turns that into
            // a false return instead of a crash.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.privacyPolicyUrl)))
                true
            } catch (e: Exception) {
                false
            }
        }
        val removePrivacyPolicy = findPreference<TextPreference?>("pref_key_remove_privacy_policy")
        // This only opens the confirmation dialog; the revoke itself happens in the dialog's
        // positive button.
        removePrivacyPolicy?.setOnPreferenceClickListener {
            showRevokePrivacyDialog()
            false
        }
        val soundSource = findPreference<DropDownPreference?>("pref_key_sound_source")
        soundSource?.let {
            // The entry order fixes the values "0", "1" and "2" as system, mic and meeting. The
            // seeding below, the change listener and SettingChangeListener all rely on this order.
            it.setEntries(
                arrayOf(
                    AiVisionApplication.getAppContext()
                        .getString(R.string.sys_sound),
                    AiVisionApplication.getAppContext()
                        .getString(R.string.mic_sound),
                    AiVisionApplication.getAppContext()
                        .getString(R.string.meeting_sound)
                )
            )
            it.setEntryValues(arrayOf("0", "1", "2"))

            val aiTranslateSettingRecord = AiTranslateModule.getInstance(
                AiVisionApplication.getAppContext()
            ).settingRecord
            // Mic and any other type select entry 1.
            it.setValueIndex(
                when (aiTranslateSettingRecord.soundType) {
                    AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM -> 0
                    // The meeting source is entry 2, or the last entry when there are fewer.
                    AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING -> minOf(2, it.entryValues.size - 1)
                    else -> 1
                }
            )
            // Values map back as 0 for system, 1 for mic and anything else for meeting. Returning
            // true lets the dropdown keep the new value.
            it.setOnPreferenceChangeListener { preference, newValue ->
                val soundType = when (newValue.toString().toInt()) {
                    0 -> AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM
                    1 -> AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC
                    else -> AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING
                }
                // Identity comparison is enough because enum constants are single instances.
                // changed is true only when the pick differs from what the record holds, and it
                // goes to setSoundType with the type.
                val changed = soundType !== aiTranslateSettingRecord.soundType
                aiTranslateSettingRecord.setSoundType(soundType, changed)
                TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, soundType.getName(), PageState.FULL, TranslateFeature.SOUND_SOURCE)
                true
            }
        }

        val categoryFloatingWindowBackground =
            findPreference<DropDownPreference?>("pref_key_floating_window_background")
        categoryFloatingWindowBackground?.let {
            it.setEntries(R.array.floating_window_background_entries)
            it.setEntryValues(R.array.floating_window_background_entry_values)
            val aiTranslateSettingRecord = AiTranslateModule.getInstance(
                AiVisionApplication.getAppContext()
            ).settingRecord
            // displayAlpha 为 0 表示背景透明，对应下拉第二项；否则选中第一项
            it.setValueIndex(if (aiTranslateSettingRecord.displayAlpha == 0) 1 else 0)
            it.setOnPreferenceChangeListener { preference, newValue ->
                val position = newValue.toString().toInt()
                // Position 0 writes alpha 70 and any other position writes 0. Picking entry 1
                // therefore stores 0, which the seeding rule maps back to index 1 on the next
                // visit. The caller's simple class name goes along with the value.
                val displayAlpha = if (position == 0) 70 else 0
                aiTranslateSettingRecord.setDisplayAlpha(
                    displayAlpha, TranslateSettingsFragment::class.java.simpleName
                )
                TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, position, PageState.FULL, TranslateFeature.FLOAT_BG)
                true
            }
        }

        val categoryTranslateForceSpeaker =
            findPreference<SwitchPreference>("inner_record_force_speaker")
        categoryTranslateForceSpeaker?.let {
            it.setChecked(AudioInputRoute.isInnerRecordNeedRender())
            it.setOnPreferenceChangeListener { preference, newValue ->
                val forceSpeaker: Boolean = !it.isChecked()
                AudioInputRoute.setInnerRecordNeedRender(forceSpeaker)
                // When the system source is active, the same type is set on the record again after
                // the route change. Other sources are left untouched.
                if (AiTranslateModule.getInstance(AiVisionApplication.getAppContext()).settingRecord.soundType
                    == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM
                ) {
                    AiTranslateModule.getInstance(AiVisionApplication.getAppContext())
                        .settingRecord.setSoundType(AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM)
                }
                TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, forceSpeaker, PageState.FULL, TranslateFeature.RECORD_PLAY)
                true
            }
        }

        val categoryTranslateDistinguishSpeaker =
            findPreference<CheckBoxPreference?>("pref_key_distinguish_speaker")
                ?.let {
                    // The row is hidden, so the seeding and listener below take effect only if
                    // something makes it visible.
                    it.setVisible(false)
                    it.setChecked(AudioInputRoute.isDistinguishSpeakerEnabled())
                    it.setOnPreferenceChangeListener { preference, newValue ->
                        AudioInputRoute.setDistinguishSpeaker(newValue.toString().toBoolean())
                        true
                    }
                }


        val categoryTranslateAutoExport =
            findPreference<CheckBoxPreference?>("auto_export_to_notes")
        categoryTranslateAutoExport?.let {
            // This row is always hidden here, and nothing else is attached to it.
            it.setVisible(
                false
            )
        }

        val categoryTranslateTranslateTextSize =
            findPreference<DropDownPreference?>("pref_key_text_size")
                ?.also {
                    it.setEntries(R.array.text_size_entries)
                    it.setEntryValues(R.array.text_size_entry_values)
                    val aiTranslateSettingRecord =
                        AiTranslateModule.getInstance(AiVisionApplication.getAppContext())
                            .settingRecord
                    // Small is 0, standard is 1 and every other size is 2, which is the same
                    // mapping SettingChangeListener uses.
                    val index = when (aiTranslateSettingRecord.translateTextSize) {
                        AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL -> 0
                        AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD -> 1
                        else -> 2
                    }
                    it.setValueIndex(index)
                    // Values map back as 0 for small, 1 for standard and anything else for big.
                    // The tracking event reads the size back from the record after the assignment.
                    it.setOnPreferenceChangeListener { preference, newValue ->
                        val textSize = when (newValue.toString().toInt()) {
                            0 -> AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_SMALL
                            1 -> AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_STANDARD
                            else -> AiTranslateSettingRecord.TranslateTextSize.TRANSLATE_TEXT_SIZE_DISPLAY_BIG
                        }
                        aiTranslateSettingRecord.translateTextSize = textSize
                        TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, aiTranslateSettingRecord.translateTextSize, PageState.FULL, TranslateFeature.FONT_SIZE)
                        true
                    }
                }

        val categoryToneSetting = findPreference<DropDownPreference?>("pref_key_tone_setting")
        categoryToneSetting?.let {
            it.setEntries(R.array.tone_setting_entries)
            it.setEntryValues(R.array.tone_setting_entry_values)
            // The stored gender value is used directly as the entry index, so the tone_setting
            // entries must be ordered to match it. The new value is stored exactly as parsed.
            it.setValueIndex(DialogueTranslationSettingUtil.getLocalUserGender())
            it.setOnPreferenceChangeListener { preference, newValue ->
                DialogueTranslationSettingUtil.setLocalUserGender(newValue.toString().toInt())
                TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, newValue, PageState.FULL, TranslateFeature.TONE_SETTING)
                true
            }
        }

        val recognitionPreference =
            findPreference<TextPreference?>(PREF_KEY_RECOGNITION_LANGUAGE)?.apply {
                setText(
                    AiTranslateModule
                        .getInstance(AppContextHolder.getAppContext())
                        .settingRecord.recognitionLanguage.displayText
                )
                // Any open picker is dismissed and dropped first, so at most one popup exists at a
                // time. The popup is an application overlay built on the app context rather than
                // the fragment's.
                setOnPreferenceClickListener { preference ->
                    dismissLanguagePicker()
                    val popup = LanguageSettingPopup(
                        AppContextHolder.getAppContext(),
                        LanguageSettingPopup.LanguageRole.SOURCE_LANGUAGE,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    )
                    // 确定后更新 UI
                    popup.setListener { source, target ->
                        val tp = preference as TextPreference
                        tp.setText(source.displayText)
                        // The popup reports both languages, so the translation row is refreshed
                        // here as well.
                        val targetPreference =
                            findPreference<TextPreference?>(
                                PREF_KEY_TRANSLATION_LANGUAGE
                            )
                        targetPreference?.setText(target.displayText)
                        TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, source.aivsConfigCode, PageState.FULL, TranslateFeature.SOURCE_LANG)
                    }
                    if (!popup.isShowing) {
                        popup.show()
                    }
                    // The popup is kept so that tryDismissLanguagePicker and onDestroy can close
                    // it later.
                    languagePicker = popup
                    true
                }
            }

        val translationPreference =
            findPreference<TextPreference?>(PREF_KEY_TRANSLATION_LANGUAGE)?.apply {
                setText(
                    AiTranslateModule
                        .getInstance(AppContextHolder.getAppContext())
                        .settingRecord.translateLanguage.displayText
                )
                // This mirrors the recognition picker, but only the target language is used and
                // only this row is updated.
                setOnPreferenceClickListener { preference ->
                    dismissLanguagePicker()
                    val popup = LanguageSettingPopup(
                        AppContextHolder.getAppContext(),
                        LanguageSettingPopup.LanguageRole.TARGET_LANGUAGE,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    )
                    // 确定后更新 UI
                    popup.setListener { _, target ->
                        val tp = preference as TextPreference
                        tp.setText(target.displayText)
                        TrackEvents.clickSwitchStatus(TrackingEvent.TIP_SETTINGS_PAGE_CONTENT_CLICK, target.aivsConfigCode, PageState.FULL, TranslateFeature.TRANSLATION_LANG)
                    }
                    if (!popup.isShowing) {
                        popup.show()
                    }
                    languagePicker = popup
                    true
                }
            }

        // The listener is registered last, so every preference above has already been looked up.
        // Any that are missing arrive as null and are skipped. TAG is the key onDestroy uses to
        // remove it.
        AiTranslateModule.getInstance(AiVisionApplication.getAppContext())
            .addSettingChangedNotify(
                TAG, SettingChangeListener(
                    soundSource,
                    recognitionPreference,
                    translationPreference,
                    categoryTranslateTranslateTextSize,
                    categoryFloatingWindowBackground
                )
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The picker was built on the app context rather than this fragment, so it is dismissed and
     * cleared explicitly. The listener registered under TAG is then removed, so the module stops
     * pushing into these preferences.
     */
    override fun onDestroy() {
        dismissLanguagePicker()
        super.onDestroy()
        AiTranslateModule.getInstance(AiVisionApplication.getAppContext()).removeSettingChangedNotify(
            TAG
        )
    }

    /**
     * This runs each time the screen starts, so a shortcut pinned or removed while the screen was
     * away is shown correctly.
     */
    override fun onStart() {
        super.onStart()
        updateShortcutPreference()
    }

    private fun updateShortcutPreference() {
        val shortcutPreference: ButtonPreference? = findPreference(MIUI_KEY_SHORTCUT)
        shortcutPreference?.let {
            // When pinned, the button is disabled with the created label. When not pinned, it is
            // enabled with the create label.
            val havaCreated = DesktopShortcutCreator.getInstance().isShortcutPinned()
            it.setEnabled(!havaCreated)
            it.setBtnString(
                if (havaCreated) {
                    getString(R.string.have_been_created)
                } else {
                    getString(R.string.create)
                }
            )
        }
    }

    /**
     * Returns true only when a picker was showing and got dismissed. Unlike dismissLanguagePicker,
     * it keeps the reference and the listener.
     */
    fun tryDismissLanguagePicker(): Boolean {
        return if (languagePicker?.isShowing == true) {
            languagePicker?.dismiss()
            true
        } else {
            false
        }
    }

    /**
     * The dialog is built once and reused, and it is not shown again while already showing.
     * Nothing happens when the fragment has no context.
     */
    private fun showRevokePrivacyDialog() {
        context?.let { context ->
            if (privacyDialog == null) {
                privacyDialog = AlertDialog.Builder(context).apply {
                    setTitle(R.string.revoke_privacy_title_text)
                    setMessage(R.string.revoke_privacy_content_text)
                    setNegativeButton(R.string.cancel_text, null)
                    setPositiveButton(R.string.confirm_text) { _, _ ->
                        PrivacyManager.revokePrivacy(context) { result ->
                            val async = HandlerCompat.createAsync(Looper.getMainLooper())
                            // The revoke result is posted to the main looper before any UI work.
                            async.post {
                                // Result 1 counts as success: a toast shows, then
                                // clearApplicationUserData wipes this app's data and ends its
                                // process. Any other result shows the no-network dialog.
                                if (result == 1) {
                                    Toast.makeText(
                                        context, R.string.revoke_privacy_toast_text, Toast.LENGTH_SHORT
                                    ).show()
                                    val activityManager =
                                        context.applicationContext.getSystemService(
                                            Context.ACTIVITY_SERVICE
                                        ) as ActivityManager
                                    activityManager.clearApplicationUserData()
                                } else {
                                    showNoNetworkDialog()
                                }
                            }
                        }
                    }
                }.create()
            }
            privacyDialog?.takeIf { it.isShowing.not() }?.apply {
                show()
                announceDialogToTalkback(context, this)
            }
        }
    }

    /**
     * A new dialog is built and shown on each call, with a single button that only dismisses it.
     */
    private fun showNoNetworkDialog() {
        context?.let { ctx ->
            AlertDialog.Builder(ctx).apply {
                setTitle(R.string.revoke_privacy_title_text)
                setMessage(R.string.revoke_privacy_no_network_content_text)
                setPositiveButton(R.string.revoke_privacy_no_network_good_text, null)
            }.show()
        }
    }

    /**
     * Visibility splits on privacy: feedback and the privacy manager show only when it was agreed,
     * while the policy and revoke items show only when it was not.
     */
    private fun updatePrivacyItems() {
        val feedback = findPreference<TextPreference?>("pref_key_feedback")
        val privacyManager = findPreference<TextPreference?>("pref_key_privacy_manager")
        val privacyPolicy = findPreference<TextPreference?>("pref_key_privacy_policy")
        val removePrivacyPolicy = findPreference<TextPreference?>("pref_key_remove_privacy_policy")

        val privacyNotAgree: Boolean = PrivacyManager.isPrivacyNotAgreed()

        feedback?.setVisible(!privacyNotAgree)
        privacyManager?.setVisible(!privacyNotAgree)
        privacyPolicy?.setVisible(privacyNotAgree)
        removePrivacyPolicy?.setVisible(privacyNotAgree)
    }

    /**
     * The dialog's decor view gets a spoken label only while touch exploration is on. Without a
     * window, the decor view is null and is passed as null.
     */
    private fun announceDialogToTalkback(context: Context, dialog: AlertDialog) {
        if (AccessibilityUtils.isTouchExplorationActive(context)) {
            val decorView = dialog.window?.decorView
            AccessibilityUtils.setAccessibilityText(
                decorView, context.getString(R.string.voice_translation_talkback_popup_window)
            )
        }
    }

    /**
     * Dismisses the popup, clears the listener that captures this fragment, and drops the
     * reference, so a later call does nothing.
     */
    private fun dismissLanguagePicker() {
        languagePicker?.apply {
            dismiss()
            clearListener()
            languagePicker = null
        }
    }

    /**
     * TAG serves as both the log tag and the listener key.
     */
    companion object {
        private const val TAG = "NewControlWindowSettingFragment"
        private const val MIUI_KEY_SHORTCUT = "pref_key_shortcut"
        private const val PREF_KEY_RECOGNITION_LANGUAGE = "key_recognition_language"
        private const val PREF_KEY_TRANSLATION_LANGUAGE = "key_translation_language"
    }

}
