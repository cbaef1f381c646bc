/*
 * Settings page for voice translation that binds four preferences from an XML resource to stored
 * AiPrefs values and to the stored TTS gender. Auto-play writes its value directly. The
 * auto-recognition and auto-mic toggles hand both checkboxes to DialogueManager, whose return
 * value decides whether the change is kept. A Bluetooth headset receiver, live from onCreate to
 * onDestroy, and onResume both call updatePreferenceStates, which reloads the two toggles from
 * storage and disables them while a headset is connected. newInstance must create the fragment so
 * the multi-window flag reaches onCreate, and setCallback supplies the DisplayFinder callback
 * passed along on each toggle.
 */
package app.lorlelin;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.preference.Preference;

import miuix.preference.CheckBoxPreference;
import miuix.preference.RadioButtonPreferenceCategory;
import miuix.preference.PreferenceFragment;

import dialogue.DialogueManager;
import dialogue.DisplayFinder;

import app.util.AiPrefs;

import com.xiaomi.aiasst.vision.utils.concurrent.ThreadUtils;

import app.track.TrackEvents;
import app.track2.PageState;
import app.track2.TrackingEvent;
import app.track2.TranslateFeature;

import audio.AudioRecordUtils;

import app.view.styleable.AppContextHolder;

/**
 * 语音翻译设置
 */
public class LorleLinSettingsFragment extends PreferenceFragment {

    /**
     * Handed to DialogueManager on each auto-recognition or auto-mic change; stays null unless
     * setCallback runs.
     */
    private DisplayFinder.Callback callback;
    /**
     * Set in onCreate from the arguments built by newInstance; the listeners read it when a change
     * happens, not when they are attached.
     */
    private boolean fromMultiWindowMode;
    private CheckBoxPreference autoLangRecognitionPreference;
    private CheckBoxPreference autoOpenMicPreference;

    /**
     * Registered in onCreate and unregistered in onDestroy, so headset changes are applied even
     * while the page is paused.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取蓝牙耳机连接状态
            if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }
            // A missing extra counts as disconnected; only CONNECTED and DISCONNECTED act, so the
            // intermediate connecting and disconnecting states leave the page unchanged.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (BluetoothProfile.STATE_CONNECTED == state) {
                // Moved to the UI thread because updatePreferenceStates changes preference views.
                ThreadUtils.checkAndRunOnUiThread(this::onBluetoothConnected);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                ThreadUtils.checkAndRunOnUiThread(this::onBluetoothDisconnected);
            }
        }

        private void onBluetoothDisconnected() {
            LorleLinSettingsFragment.this.updatePreferenceStates(false);
        }

        private void onBluetoothConnected() {
            LorleLinSettingsFragment.this.updatePreferenceStates(true);
        }
    };

    private void initPreferences() {
        // Each lookup by XML key may return null, and every block below is guarded, so a missing
        // entry is skipped rather than crashing.
        CheckBoxPreference autoPlayPreference = (CheckBoxPreference) findPreference("auto_play_translation_result");
        autoLangRecognitionPreference = (CheckBoxPreference) findPreference("auto_lang_recognition");
        autoOpenMicPreference = (CheckBoxPreference) findPreference("auto_open_mic");
        RadioButtonPreferenceCategory voiceTypeCategory = (RadioButtonPreferenceCategory) findPreference("voice_type");
        // 自动播放翻译结果
        if (autoPlayPreference != null) {
            autoPlayPreference.setChecked(AiPrefs.isAutoPlayTranslation(AppContextHolder.getContext()));
            autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // A non-Boolean value stores nothing but is still tracked and accepted.
                    if (newValue instanceof Boolean) {
                        AiPrefs.setAutoPlayTranslation(AppContextHolder.getContext(), (Boolean) newValue);
                    }
                    TrackEvents.clickSwitchStatusPage(TrackingEvent.TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_CONTENT_CLICK,
                            TranslateFeature.AUTO_PLAY_THE_TRANSLATION, newValue, PageState.FULL);
                    return true;
                }
            });
        }
        // 自动开始语言识别
        if (autoLangRecognitionPreference != null) {
            this.autoLangRecognitionPreference.setChecked(AiPrefs.isAutoLangRecognition(AppContextHolder.getContext()));
            this.autoLangRecognitionPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    TrackEvents.clickSwitchStatusPage(TrackingEvent.TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_CONTENT_CLICK, TranslateFeature.AUTO_LANGUAGE_RECOGNITION, newValue, PageState.FULL);
                    if (newValue instanceof Boolean) {
                        // DialogueManager receives both checkboxes and returns whether to accept;
                        // returning false from this listener leaves the checkbox as it was.
                        return DialogueManager.Companion.getInstance().onAutoLangRecognitionChanged(LorleLinSettingsFragment.this.getContext(), autoLangRecognitionPreference, autoOpenMicPreference, (Boolean) newValue, fromMultiWindowMode, callback);
                    }
                    return true;
                }
            });
        }
        // 自动开启麦克风
        if (autoOpenMicPreference != null) {
            if (autoLangRecognitionPreference != null) {
                // Auto-mic is shown only while auto-recognition is checked; updatePreferenceStates
                // repeats this rule on every refresh.
                autoOpenMicPreference.setVisible(autoLangRecognitionPreference.isChecked());
            }
            autoOpenMicPreference.setChecked(AiPrefs.isAutoTransMode(AppContextHolder.getContext()));
            autoOpenMicPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    TrackEvents.clickSwitchStatusPage(TrackingEvent.TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_CONTENT_CLICK, TranslateFeature.AUTO_OPEN_MIC, newValue, PageState.FULL);
                    if (newValue instanceof Boolean) {
                        return DialogueManager.Companion.getInstance().onAutoOpenMicChanged(LorleLinSettingsFragment.this.getContext(), autoLangRecognitionPreference, autoOpenMicPreference, (Boolean) newValue, fromMultiWindowMode, callback);
                    }
                    return true;
                }
            });
        }

        // 女声 男声
        if (voiceTypeCategory != null) {
            voiceTypeCategory.setToCardGroup(true);
            // The stored gender is used as the radio index, so position 0 must be the female entry
            // and 1 the male one; an unset gender reads 0 and selects the first entry.
            voiceTypeCategory.setCheckedPosition(DialogueTranslationSettingUtil.getLocalUserGender());
            voiceTypeCategory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Stores the position checked after the click, then tracks the label read back
                    // from storage, so the event reflects the saved value.
                    DialogueTranslationSettingUtil.setLocalUserGender(voiceTypeCategory.getCheckedPosition());
                    TrackEvents.clickSwitchStatusPage(TrackingEvent.TIP_DIALOGUE_TRANSLATION_SETTINGS_PAGE_CONTENT_CLICK,
                            TranslateFeature.VOICE_SELECTION_STATUS, DialogueTranslationSettingUtil.getGenderDisplayName(), PageState.FULL);
                    return true;
                }
            });
        }
    }

    public static LorleLinSettingsFragment newInstance(Intent intent) {
        LorleLinSettingsFragment fragment = new LorleLinSettingsFragment();
        Bundle args = new Bundle();
        // Only the presence of the "requestCode" extra matters; its value is ignored.
        args.putBoolean("isFromMultiWindowMode", intent.hasExtra("requestCode"));
        fragment.setArguments(args);
        return fragment;
    }

    private void updatePreferenceStates(boolean isBluetoothConnected) {
        if (autoLangRecognitionPreference != null) {
            // Values are reloaded from storage because the DialogueManager handlers may have
            // changed them. For example, with isBluetoothConnected true both boxes show their
            // stored state but are disabled, and auto-mic is still hidden when auto-recognition is
            // off.
            autoLangRecognitionPreference.setChecked(AiPrefs.isAutoLangRecognition(AppContextHolder.getContext()));
            if (autoOpenMicPreference != null) {
                autoOpenMicPreference.setVisible(autoLangRecognitionPreference.isChecked());
            }
            autoLangRecognitionPreference.setEnabled(!isBluetoothConnected);
        }
        if (autoOpenMicPreference != null) {
            autoOpenMicPreference.setChecked(AiPrefs.isAutoTransMode(AppContextHolder.getContext()));
            autoOpenMicPreference.setEnabled(!isBluetoothConnected);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(com.xiaomi.aiasst.vision.R.xml.ai_voice_translation_setting, rootKey);
        // Preferences exist only after the XML is inflated, so initialisation must follow it.
        initPreferences();
    }

    /**
     * Must run before the user toggles auto-recognition or auto-mic, or DialogueManager receives
     * null.
     */
    public void setCallback(DisplayFinder.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        fromMultiWindowMode = args != null && args.getBoolean("isFromMultiWindowMode", false);
        getContext().registerReceiver(this.bluetoothReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(this.bluetoothReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume takes enablement from whether a Bluetooth device is present now, covering
        // connections that predate the receiver, and reloads the stored checkbox values.
        updatePreferenceStates(AudioRecordUtils.hasBluetoothDevice());
    }
}
