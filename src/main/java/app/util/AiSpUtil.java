package app.util;

import android.content.Context;
import android.util.Log;

import app.view.styleable.AppContextHolder;
import com.tencent.mmkv.MMKV;
import com.xiaomi.aiasst.vision.cloud.tactics.WhitelistTactic;

import app.vision.log.Logger;

public abstract class AiSpUtil {
    static {
        try {
            migrateSpData();
        } catch (Exception e) {
            Logger.error("AiVision_", "   checkMigrationSpData Error : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Migration runs once; the marker key, written last, prevents a repeat. If a failure happens
     * before that write, migration is tried again on the next load.
     */
    private static void migrateSpData() {
        if (getBoolean2("SP_MIGRATE_DATA_KV", false)) {
            return;
        }
        Context context = AppContextHolder.getContext();
        Context deviceProtectedContext = ContextUtil.getDeviceProtectedContext(context);
        defaultMMKV().importFromSharedPreferences(AiPrefs.getSharedPreferences(context, null));
        // Both the credential-protected and the device-protected "permision_config" files are
        // merged into one store. For a key present in both, the device-protected value is imported
        // second.
        getMMKV("permision_config").importFromSharedPreferences(AiPrefs.getSharedPreferences(context, "permision_config"));
        getMMKV("permision_config").importFromSharedPreferences(AiPrefs.getSharedPreferences(deviceProtectedContext, "permision_config"));
        putBoolean("SP_MIGRATE_DATA_KV", true);
    }

    public static boolean getBooleanFromSpace(String space, String key, boolean defaultValue) {
        return getMMKV(space).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return defaultMMKV().getBoolean(key, defaultValue);
    }

    public static int getInt2(String key, int defaultValue) {
        return defaultMMKV().getInt(key, defaultValue);
    }

    public static long getLong2(String key, long defaultValue) {
        return defaultMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV(String space) {
        // Every store is opened in mode 2.
        return MMKV.mmkvWithID(space, 2);
    }

    private static MMKV defaultMMKV() {
        return MMKV.defaultMMKV(2, null);
    }

    public static String getString2(String key, String defaultValue) {
        return defaultMMKV().getString(key, defaultValue);
    }

    public static String getStringFromSpace(String space, String key, String defaultValue) {
        return getMMKV(space).getString(key, defaultValue);
    }

    public static boolean isAiSubTitleShow() {
        return getBoolean2("isAiSubTitleShow", false);
    }

    public static boolean containsKey(String key) {
        return defaultMMKV().contains(key);
    }

    public static boolean isSimultaneousInterpretation(boolean defaultValue) {
        WhitelistTactic.checkAppVersion();
        return getBoolean2("new_simultaneous_interpretation", defaultValue);
    }

    public static boolean isSimultaneousInterpretationFeature(boolean defaultValue) {
        WhitelistTactic.checkAppVersion();
        return getBoolean2("new_simultaneous_interpretation_feature", defaultValue);
    }

    public static boolean isSupportJapaneseKorean(boolean defaultValue) {
        WhitelistTactic.checkAppVersion();
        return getBoolean2("is_support_japanese_korean", defaultValue);
    }

    public static void removeKey(String key) {
        defaultMMKV().removeValueForKey(key);
    }

    // The space argument is not used; the key is removed from the default store.
    public static void removeKeyFromSpace(String space, String key) {
        defaultMMKV().removeValueForKey(key);
    }

    public static void putBooleanToSpace(String space, String key, boolean value) {
        getMMKV(space).encode(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        defaultMMKV().encode(key, value);
    }

    public static void putInt(String key, int value) {
        defaultMMKV().encode(key, value);
    }

    public static void setAiSubTitleShow(boolean show) {
        putBoolean("isAiSubTitleShow", show);
    }

    public static void setSimultaneousInterpretation(boolean enabled) {
        putBoolean("new_simultaneous_interpretation", enabled);
    }

    public static void setSimultaneousInterpretationFeature(boolean enabled) {
        putBoolean("new_simultaneous_interpretation_feature", enabled);
    }

    public static void setSupportJapaneseKorean(boolean supported) {
        putBoolean("is_support_japanese_korean", supported);
    }

    public static void putLong(String key, long value) {
        defaultMMKV().encode(key, value);
    }

    public static void putString(String key, String value) {
        defaultMMKV().encode(key, value);
    }

    public static void putStringToSpace(String space, String key, String value) {
        getMMKV(space).encode(key, value);
    }
}
