package com.xiaomi.aiasst.vision.utils;

import android.content.Context;

import app.util.AiSpUtil;

/**
 * The app's switches that screens and the recorder read, kept in the app's store.
 */
public final class SharedPreferencesUtils {
    private static final String KEY_AUTO_DISTINGUISH_SPEAKER = "auto_distinguish_speaker";
    private static final String KEY_RENDER_WHEN_INNER_AUDIO_RECORD = "need_enable_render_when_inner_audio_record";
    private static final String KEY_FIRST_DOUBLE_SCREEN_VOICE_GUIDE = "is_first_double_screen_voice_guide";
    private static final String KEY_NO_MORE_SHOW_GENERATE_SUMMARY_DIALOG = "no_more_show_generate_summary_dialog";
    private static final String KEY_DELETE_HINT_MESSAGES = "delete_hint_messages";

    private SharedPreferencesUtils() {
    }

    public static boolean getAutoDistinguishSpeaker() {
        return AiSpUtil.getBoolean2(KEY_AUTO_DISTINGUISH_SPEAKER, false);
    }

    public static void setAutoDistinguishSpeaker(boolean value) {
        AiSpUtil.putBoolean(KEY_AUTO_DISTINGUISH_SPEAKER, value);
    }

    public static boolean getNeedEnableRenderWhenInnerAudioRecord() {
        return AiSpUtil.getBoolean2(KEY_RENDER_WHEN_INNER_AUDIO_RECORD, false);
    }

    public static void setNeedEnableRenderWhenInnerAudioRecord(boolean value) {
        AiSpUtil.putBoolean(KEY_RENDER_WHEN_INNER_AUDIO_RECORD, value);
    }

    /** True until the double-screen voice guide has been marked as seen. */
    public static boolean isFirstEnterDoubleScreenVoice(Context context) {
        return AiSpUtil.getBoolean2(KEY_FIRST_DOUBLE_SCREEN_VOICE_GUIDE, true);
    }

    public static void setPrefKeyIsFirstDoubleScreenVoiceGuide(Context context, boolean value) {
        AiSpUtil.putBoolean(KEY_FIRST_DOUBLE_SCREEN_VOICE_GUIDE, value);
    }

    public static void setNoMoreShowGenerateSummaryDialog(boolean value) {
        AiSpUtil.putBoolean(KEY_NO_MORE_SHOW_GENERATE_SUMMARY_DIALOG, value);
    }

    public static boolean isDeleteHintMessages(Context context) {
        return AiSpUtil.getBoolean2(KEY_DELETE_HINT_MESSAGES, false);
    }
}
