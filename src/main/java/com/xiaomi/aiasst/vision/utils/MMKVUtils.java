/*
 * Stores app settings in MMKV: a whitelist-verified flag in its own named store, and feature
 * flags, screen-size keys and generic values in the default store. Each feature check first calls
 * WhitelistTactic.checkAppVersion, then reads its stored flag, and falls back to a device-based
 * default when nothing has been saved. The typed getters and setters pass straight through to the
 * default store, so any key here can also be read or written through them.
 */
package com.xiaomi.aiasst.vision.utils;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.cloud.tactics.WhitelistTactic;

import app.util.FeatureSwitch;

public class MMKVUtils {

    /**
     * Used as the ID of a separate store, not as a key in the default store, so clearAll leaves
     * the whitelist flag in place.
     */
    private static final String AUTHORIZED_MI_ACCOUNT = "authorized_mi_account";
    private static final String IS_WHITELIST_VERIFIED = "is_whitelist_verified";

    /**
     * 是否支持新版同传
     */
    public static final String KEY_IS_SUPPORT_NEW_VERSION_SIMULTANEOUS_INTERPRETATION = "new_simultaneous_interpretation" ;

    /**
     * 是否支持字幕翻译
     */
    public static final String KEY_IS_SUPPORT_SUBTITLE_TRANSLATION = "is_support_japanese_korean";

    /**
     * 屏幕实际宽高
     */
    public static final String KEY_SCREEN_1_WIDTH = "screen_1_width";
    public static final String KEY_SCREEN_1_HEIGHT = "screen_1_height";
    public static final String KEY_SCREEN_2_WIDTH = "screen_2_width";
    public static final String KEY_SCREEN_2_HEIGHT = "screen_2_height";

    public static void saveIsWhitelistVerified(boolean value) {
        MMKV.mmkvWithID(AUTHORIZED_MI_ACCOUNT)
                .edit()
                .putBoolean(IS_WHITELIST_VERIFIED, value)
                .apply();
    }

    public static boolean isWhitelistVerified() {
        // Returns true at once when SystemUtils.isSupportAiPickSoundDevice holds, without reading
        // the store. Otherwise it returns the saved flag, or false if the flag was never saved.
        return SystemUtils.isSupportAiPickSoundDevice() ||
                MMKV.mmkvWithID(AUTHORIZED_MI_ACCOUNT).getBoolean(IS_WHITELIST_VERIFIED, false);
    }


    /**
     *  是否支持新版同传
     */
    public static boolean isSupportNewSimultaneousInterpretation() {
        WhitelistTactic.checkAppVersion();
        // A stored value, once written, overrides the default, which is whether Build.DEVICE is in
        // DEFAULT_SUPPORT_VOICE_TRANS_DEVICE.
        return getBooleanValue(KEY_IS_SUPPORT_NEW_VERSION_SIMULTANEOUS_INTERPRETATION
                , SystemUtils.DEFAULT_SUPPORT_VOICE_TRANS_DEVICE.contains(Build.DEVICE));
    }

    /**
     *  设置是否支持新版同传
     */
    public static void setIsSupportNewSimultaneousInterpretation(boolean value) {

        setBooleanValue(KEY_IS_SUPPORT_NEW_VERSION_SIMULTANEOUS_INTERPRETATION, value);
    }

    /**
     * 是否支持字幕翻译
     */
    public static boolean isSupportSubtitleTranslation() {
        WhitelistTactic.checkAppVersion();
        // Follows the same pattern as the check above, with the default taken from
        // FeatureSwitch.containsDevice on the subtitle device list.
        return getBooleanValue(KEY_IS_SUPPORT_SUBTITLE_TRANSLATION
                , FeatureSwitch.containsDevice(FeatureSwitch.aiSubtitleDevices));
    }

    /**
     * 设置是否支持字幕翻译
     */
    public static void setIsSupportSubtitleTranslation(boolean value) {

        setBooleanValue(KEY_IS_SUPPORT_SUBTITLE_TRANSLATION, value);
    }


    private static MMKV getMMKVDefault() {
        return MMKV.defaultMMKV();
    }


    /**
     * @param key 判断key 是否存在
     */
    public static boolean isKeyExists(String key) {
        return  getMMKVDefault().contains(key) ;
    }


    /**
     *
     * @param key 移除指定 key
     */
    public static void removeValue(String key) {
         getMMKVDefault().removeValueForKey(key);
    }

    public static String getStringValue(String key, String defValue) {
        // Each typed getter returns defValue when the key is absent from the default store.
        return getMMKVDefault().getString(key, defValue);
    }

    public static long getLongValue(String key, long defValue) {
        return getMMKVDefault().getLong(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        return getMMKVDefault().getInt(key, defValue);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getMMKVDefault().getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        getMMKVDefault().encode(key, value);
    }

    public static void setIntValue(String key, int value) {
        getMMKVDefault().encode(key, value);
    }

    public static void setLongValue(String key, long value) {
        getMMKVDefault().encode(key, value);
    }

    public static void setStringValue(String key, String value) {
        getMMKVDefault().encode(key, value);
    }

    public static void clearAll() {
        // Removes every key in the default store, including the feature flags and screen sizes,
        // but not the separate whitelist store.
        getMMKVDefault().clearAll();
    }

}
