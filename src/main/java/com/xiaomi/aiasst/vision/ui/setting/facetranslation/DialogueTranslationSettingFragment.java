/*
 * Builds the dialogue translation settings screen by inflating its XML and finding three switches
 * and a voice-type radio category by key. Each control is seeded from stored values and writes its
 * changes back when the user acts. The switches persist through AiPrefs, while the voice type goes
 * through DialogueTranslationSettingUtil as a gender index. Turning language recognition on or off
 * also shows or hides the auto-open-mic switch.
 */
package com.xiaomi.aiasst.vision.ui.setting.facetranslation;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.R;
import app.util.AiPrefs;

import miuix.preference.PreferenceFragment;
import miuix.preference.RadioButtonPreferenceCategory;

public class DialogueTranslationSettingFragment extends PreferenceFragment {
    /**
     * These keys must match the preference keys in the inflated XML; if a key is absent,
     * findPreference returns null and that setting is skipped.
     */
    private static final String KEY_AUTO_PLAY_TRANSLATION_RESULT = "auto_play_translation_result";
    private static final String KEY_AUTO_LANG_RECOGNITION = "auto_lang_recognition";
    private static final String KEY_AUTO_OPEN_MIC = "auto_open_mic";
    private static final String KEY_VOICE_TYPE = "voice_type";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflation has to come first, because findPreference in initPreferences only finds
        // preferences that are already on the screen.
        setPreferencesFromResource(R.xml.ai_voice_translation_setting, rootKey);
        initPreferences();
    }

    private void initPreferences() {
        SwitchPreference autoPlayTranslationResultPref = findPreference(KEY_AUTO_PLAY_TRANSLATION_RESULT);
        SwitchPreference autoLangRecognitionPref = findPreference(KEY_AUTO_LANG_RECOGNITION);
        SwitchPreference autoOpenMicPref = findPreference(KEY_AUTO_OPEN_MIC);
        RadioButtonPreferenceCategory voiceTypePref = findPreference(KEY_VOICE_TYPE);

        if (autoPlayTranslationResultPref != null) {
            autoPlayTranslationResultPref.setChecked(AiPrefs.isAutoPlayTranslation(AppContextHolder.getContext()));
            autoPlayTranslationResultPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue instanceof Boolean) {
                        AiPrefs.setAutoPlayTranslation(AppContextHolder.getContext(), (Boolean) newValue);
                    }
                    // Returning true lets the switch commit its new checked state; a value that is
                    // not a Boolean is still accepted but not saved.
                    return true;
                }
            });
        }
        if (autoLangRecognitionPref != null) {
            autoLangRecognitionPref.setChecked(AiPrefs.isAutoLangRecognition(AppContextHolder.getContext()));
            autoLangRecognitionPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue instanceof Boolean) {
                        AiPrefs.setAutoLangRecognition(AppContextHolder.getContext(), (Boolean) newValue);
                        // The auto-open-mic option is only shown while language recognition is on
                        if (autoOpenMicPref != null) {
                            autoOpenMicPref.setVisible((Boolean) newValue);
                        }
                    }
                    return true;
                }
            });
        }

        if (autoOpenMicPref != null) {
            if (autoLangRecognitionPref != null) {
                // This relies on autoLangRecognitionPref being seeded from storage above, so the
                // mic switch starts hidden when recognition is off; moving this block earlier
                // would read that switch before it is seeded.
                autoOpenMicPref.setVisible(autoLangRecognitionPref.isChecked());
            }
            // The mic switch is stored under the auto trans mode pref.
            autoOpenMicPref.setChecked(AiPrefs.isAutoTransMode(AppContextHolder.getContext()));
            autoOpenMicPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue instanceof Boolean) {
                        AiPrefs.setAutoTransMode(AppContextHolder.getContext(), (Boolean) newValue);
                    }
                    return true;
                }
            });
        }

        if (voiceTypePref != null) {
            voiceTypePref.setToCardGroup(true);
            // Positions map straight to gender values, 0 for female and 1 for male; with nothing
            // stored, getUserGender gives 0, so the first option is checked.
            voiceTypePref.setCheckedPosition(DialogueTranslationSettingUtil.getUserGender());
            voiceTypePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Saves the checked position as the local gender, which also stops
                    // checkUserGenderInfo from later replacing it with the cloud value.
                    DialogueTranslationSettingUtil.saveLocalUserGender(voiceTypePref.getCheckedPosition());
                    return true;
                }
            });
        }
    }
}
