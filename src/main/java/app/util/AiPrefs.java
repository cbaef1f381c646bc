package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class AiPrefs {
    public static void setAutoPlayTranslation(Context context, Boolean value) {
        AiSpUtil.putBoolean("auto_play_translation", value.booleanValue());
    }

    public static void setAutoTransMode(Context context, Boolean value) {
        AiSpUtil.putBoolean("auto_trans_mode", value.booleanValue());
    }

    public static void setFromLang(String lang) {
        // Language codes live in the "permision_config" space, not the default store.
        AiSpUtil.putStringToSpace("permision_config", "from_lang", lang);
    }

    public static void putIntPref(Context context, String key, int value) {
        AiSpUtil.putInt(key, value);
    }

    public static void putLongPref(Context context, String key, long value) {
        AiSpUtil.putLong(key, value);
    }

    public static void setRefusedCreateShortcutSize(Context context, int size) {
        AiSpUtil.putInt("refused_create_shortcut_size", size);
    }

    public static void putStringPref(Context context, String key, String value) {
        AiSpUtil.putString(key, value);
    }

    public static void setToLang(String lang) {
        AiSpUtil.putStringToSpace("permision_config", "to_lang", lang);
    }

    public static boolean isPrivacySwitchOn(Context context) {
        return AiSpUtil.getBooleanFromSpace("permision_config", "privacy_switch", false);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return AiSpUtil.getBoolean2(key, defaultValue);
    }

    public static String getConferenceStartTime(Context context) {
        return AiSpUtil.getString2("conference_start_time", "");
    }

    public static boolean isExperienceImprovementPlanOn(Context context) {
        return AiSpUtil.getBoolean2("experience_improvement_plan", false);
    }

    public static boolean isAutoLangRecognition(Context context) {
        return AiSpUtil.getBoolean2("auto_lang_recognition", false);
    }

    public static boolean isAutoPlayTranslation(Context context) {
        // Auto-play defaults to on while the other switches default to off.
        return AiSpUtil.getBoolean2("auto_play_translation", true);
    }

    public static boolean isAutoTransMode(Context context) {
        return AiSpUtil.getBoolean2("auto_trans_mode", false);
    }

    public static String getFromLang() {
        // The default pair is "zh-chs" as source and "en" as target.
        return AiSpUtil.getStringFromSpace("permision_config", "from_lang", "zh-chs");
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return AiSpUtil.getInt2(key, defaultValue);
    }

    public static boolean isHaveUsedAiSubtitles(Context context) {
        return AiSpUtil.getBoolean2("is_have_used_ai_subtitles_function", false);
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        return AiSpUtil.getLong2(key, defaultValue);
    }

    public static int getRefusedCreateShortcutSize(Context context) {
        return AiSpUtil.getInt2("refused_create_shortcut_size", 0);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // A null name selects the default preferences file. Mode 0 keeps the file private to the
        // app.
        return name == null ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        return AiSpUtil.getString2(key, defaultValue);
    }

    public static String getToLang() {
        return AiSpUtil.getStringFromSpace("permision_config", "to_lang", "en");
    }

    public static boolean isExperienceImprovementPlanSet(Context context) {
        return AiSpUtil.containsKey("experience_improvement_plan");
    }

    public static boolean containsKey(Context context, String key) {
        return AiSpUtil.containsKey(key);
    }

    /**
     * Removes the key from the default store; the space is ignored.
     */
    public static void removeKeyFromSpace(Context context, String space, String key) {
        AiSpUtil.removeKeyFromSpace(space, key);
    }

    public static void removeDeviceId(Context context) {
        removeKeyFromSpace(context, "aivs_did.xml", "device_id");
    }

    public static void removeKey(Context context, String key) {
        AiSpUtil.removeKey(key);
    }

    public static void markAiSubtitlesUsed(Context context) {
        // The stored value is the current support flag, so on unsupported devices it stays false.
        AiSpUtil.putBoolean("is_have_used_ai_subtitles_function", FeatureSwitch.isSupportAiSubtitles());
    }

    public static void setPrivacySwitch(Context context, boolean enabled) {
        AiSpUtil.putBooleanToSpace("permision_config", "privacy_switch", enabled);
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        AiSpUtil.putBoolean(key, value);
    }

    public static void setConferenceStartTime(Context context, String time) {
        AiSpUtil.putString("conference_start_time", time);
    }

    public static void setExperienceImprovementPlan(Context context, Boolean value) {
        AiSpUtil.putBoolean("experience_improvement_plan", value.booleanValue());
    }

    public static void setAutoLangRecognition(Context context, Boolean value) {
        AiSpUtil.putBoolean("auto_lang_recognition", value.booleanValue());
    }

    public static int getJobServiceId(Context context) {
        return AiSpUtil.getInt2("job_service_id", -1);
    }

    public static void setJobServiceId(Context context, int jobId) {
        AiSpUtil.putInt("job_service_id", jobId);
    }

    public static void removeJobServiceId(Context context) {
        AiSpUtil.removeKey("job_service_id");
    }
}
