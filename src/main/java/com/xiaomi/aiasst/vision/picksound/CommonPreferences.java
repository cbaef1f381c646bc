/*
 * Static accessors for app-wide int preferences, stored through AiPrefs under fixed keys. Only the
 * TTS vendor type has a getter and setter here. Both are synchronized on the class, so a read and
 * a write never interleave.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.util.ArrayMap;

import com.xiaomi.aiasst.vision.AiVisionApplication;
import app.util.AiPrefs;

import java.util.Map;

/**
 * 每一个键值对的定义必须是固定的。不准随意更改定义。
 */
public class CommonPreferences {

    private static final String PREFS_KEY_AUDIO_SOURCE_SETTING = "audio_source_setting";
    private static final String PREFS_KEY_ENGINE_TYPE_SETTING = "engine_type_setting";
    private static final String PREFS_KEY_TTS_VENDOR_TYPE_SETTING = "tts_vendor_type_setting";
    private static final String PREFS_KEY_INNER_RECORD_FORCE_SPEAKER_SETTING = "inner_record_force_speaker_setting";

    /**
     * Records the stored type of each preference key. All four keys map to int.
     */
    private static final Map<String, Class> sPref2TypeMapping = new ArrayMap<>();

    static {
        sPref2TypeMapping.put(PREFS_KEY_AUDIO_SOURCE_SETTING, int.class);
        sPref2TypeMapping.put(PREFS_KEY_ENGINE_TYPE_SETTING, int.class);
        sPref2TypeMapping.put(PREFS_KEY_TTS_VENDOR_TYPE_SETTING, int.class);
        sPref2TypeMapping.put(PREFS_KEY_INNER_RECORD_FORCE_SPEAKER_SETTING, int.class);
    }

    private CommonPreferences() {
    }

    public synchronized static int getTtsVendorTypeSetting() {
        // Returns 0 until a vendor type has been stored.
        return AiPrefs.getIntPref(AiVisionApplication.getContext(), PREFS_KEY_TTS_VENDOR_TYPE_SETTING, 0);
    }

    public synchronized static void setTtsVendorTypeSetting(int type) {
        AiPrefs.putIntPref(AiVisionApplication.getContext(), PREFS_KEY_TTS_VENDOR_TYPE_SETTING, type);
    }

}
