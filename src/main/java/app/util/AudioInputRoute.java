/*
 * Static accessors over one default SharedPreferences file for a few audio and voice-feature flags
 * and a timestamp, plus a check of the current audio outputs for a headset. Every getter and
 * setter resolves the file through getPrefs, so a value written by a put method is read back by
 * the matching get method with the same key. The variants without a Context parameter use the
 * application context from AppContextHolder. Unset booleans read as true and the unset timestamp
 * reads as 0.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import app.view.styleable.AppContextHolder;

public abstract class AudioInputRoute {

    public static boolean isDistinguishSpeakerEnabled() {
        // Defaults to true, so speaker distinction counts as on until setDistinguishSpeaker(false)
        // stores otherwise.
        return getBoolean3(AppContextHolder.getContext(), "pref_key_distinguish_speaker", true);
    }

    //======================================PreferencesUtil======================================

    public static boolean getBoolean3(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static long getLastVoiceTransSettingTime(Context context) {
        // 0 means no time has been stored yet; otherwise this is whatever long
        // setLastVoiceTransSettingTime last wrote, with no unit imposed here.
        return getLong3(context, "last_display_voice_trans_setting_time", 0L);
    }

    public static long getLong3(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static boolean isInnerRecordNeedRender() {
        return getBoolean3(AppContextHolder.getContext(), "pref_system_inner_record_need_render", true);
    }

    public static boolean isEnabledByDefault(Context context) {
        // Ignores the context and returns true in every case.
        return true;
    }

    /**
     * Prefers the context returned by ContextCompat.createDeviceProtectedStorageContext, falling back to the given context when that
     * is null, so callers share a single preferences file.
     */
    public static SharedPreferences getPrefs(Context context) {
        // Below API 24 ContextCompat returns null here, so the plain context's default preferences
        // are used. On newer levels device-protected storage is used, which is readable before the
        // user first unlocks the device.
        Context applicationContext = ContextCompat.createDeviceProtectedStorageContext(context);
        return applicationContext != null ? PreferenceManager.getDefaultSharedPreferences(applicationContext) : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isFirstDoubleScreenVoiceGuide(Context context) {
        // True until setFirstDoubleScreenVoiceGuide(context, false) is stored, so a caller can
        // show the guide once and then clear the flag.
        return getBoolean3(context, "pref_key_is_first_double_screen_voice_guide", true);
    }

    public static void putLong2(Context context, String key, long value) {
        // apply() updates the in-memory value at once, so the next getLong3 sees it, but the disk
        // write finishes asynchronously.
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void setDistinguishSpeaker(Boolean enable) {
        // enable must not be null: unboxing it into putBoolean2's primitive parameter throws
        // NullPointerException.
        putBoolean2(AppContextHolder.getContext(), "pref_key_distinguish_speaker", enable);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setLastVoiceTransSettingTime(Context context, long value) {
        putLong2(context, "last_display_voice_trans_setting_time", value);
    }

    public static void setInnerRecordNeedRender(Boolean enable) {
        putBoolean2(AppContextHolder.getContext(), "pref_system_inner_record_need_render", enable);
    }

    public static void setFirstDoubleScreenVoiceGuide(Context context, boolean isFirst) {
        putBoolean2(context, "pref_key_is_first_double_screen_voice_guide", isFirst);
    }

    /** Whether a wired or Bluetooth headset is connected. */
    public static boolean isHeadsetOn() {
        // Only output devices are inspected; the first matching type returns true, and an empty
        // device list returns false.
        AudioManager audioManager = AppContextHolder.getContext().getSystemService(AudioManager.class);
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                // Both Bluetooth media (A2DP) and call-audio (SCO) links count as a headset.
                case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
