/*
 * Stores voice-translation timing settings pulled from the cloud and serves them back as durations
 * in milliseconds. When the manager sees a new config string, runTactic saves it and parseConfig
 * writes six keys to preferences, filling absent keys with defaults. getDefaultDuration later
 * reads those keys and falls back to the same defaults. Pulls are limited to one per minute and
 * skipped when voice translation is unsupported.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import android.text.TextUtils;

import org.json.JSONObject;

import app.util.FeatureSwitch;
import app.util.AiSpUtil;

/**
 * 语音翻译云控策略
 */
public class SpeakTactic implements TacticStrategy {

    /**
     * A stored value wins only when it is positive; otherwise the per-key default applies. For
     * example, ttsPlayTimeout stored as 0 or never written yields 8000, and an unknown key yields
     * 0.
     */
    public static int getDefaultDuration(String key) {
        int duration = AiSpUtil.getInt2(key, 0);
        if (duration > 0) return duration;

        if ("manualFirstMicMute".equals(key)) {
            return 5 * 1000;
        } else if ("manualModeAfterSpeaking".equals(key)) {
            return 1500;
        } else if ("autoLanguageDetectMute".equals(key)) {
            return 30 * 1000;
        } else if ("autoLanguageDetectSpeaking".equals(key)) {
            return 1500;
        } else if ("autoLangNoPlayTts".equals(key)) {
            return 5 * 1000;
        } else if ("ttsPlayTimeout".equals(key)) {
            return 8 * 1000;
        }
        return 0;
    }

    @Override
    public boolean isPullTactic() {
        if (!FeatureSwitch.isSupportVoiceTrans()) {
            return false;
        }
        long lastPullTimeMills = AiSpUtil.getLong2(
                "last_pull_speak_tactic_time", 0L);
        // Example: with the last pull at T, a call at T+59999 ms returns false, while a call at
        // T+60000 returns true and moves the stamp to now.
        boolean isShouldPull = System.currentTimeMillis() - lastPullTimeMills >= 60 * 1000L;
        if (isShouldPull) {
            AiSpUtil.putLong("last_pull_speak_tactic_time", System.currentTimeMillis());
        }
        return isShouldPull;
    }

    @Override
    public void onNoNetwork() { }

    private void parseConfig(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            // A key that is absent or JSON null gets its default. A present value that getInt
            // cannot read as an int throws, so keys checked before it keep their new values and
            // later keys are not written.
            JSONObject json = new JSONObject(jsonStr);
            if (json.isNull("manualFirstMicMute")) {
                AiSpUtil.putInt("manualFirstMicMute", 5 * 1000);
            } else {
                AiSpUtil.putInt("manualFirstMicMute", json.getInt("manualFirstMicMute"));
            }
            if (json.isNull("manualModeAfterSpeaking")) {
                AiSpUtil.putInt("manualModeAfterSpeaking", 1500);
            } else {
                AiSpUtil.putInt("manualModeAfterSpeaking", json.getInt("manualModeAfterSpeaking"));
            }
            if (json.isNull("autoLanguageDetectMute")) {
                AiSpUtil.putInt("autoLanguageDetectMute", 30 * 1000);
            } else {
                AiSpUtil.putInt("autoLanguageDetectMute", json.getInt("autoLanguageDetectMute"));
            }
            if (json.isNull("autoLanguageDetectSpeaking")) {
                AiSpUtil.putInt("autoLanguageDetectSpeaking", 1500);
            } else {
                AiSpUtil.putInt("autoLanguageDetectSpeaking", json.getInt("autoLanguageDetectSpeaking"));
            }
            if (json.isNull("autoLangNoPlayTts")) {
                AiSpUtil.putInt("autoLangNoPlayTts", 5 * 1000);
            } else {
                AiSpUtil.putInt("autoLangNoPlayTts", json.getInt("autoLangNoPlayTts"));
            }
            if (json.isNull("ttsPlayTimeout")) {
                AiSpUtil.putInt("ttsPlayTimeout", 8 * 1000);
            } else {
                AiSpUtil.putInt("ttsPlayTimeout", json.getInt("ttsPlayTimeout"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isTacticChange(CloudTacticInfo.Data data) {
        String localTactic = AiSpUtil.getString2("local_speak_tactic_info", "");
        return TextUtils.isEmpty(localTactic) ||
                !localTactic.equals(data.getVersionDescribe());
    }

    @Override
    public void runTactic(CloudTacticInfo.Data data) {
        // The string is saved before parsing, so a config that fails to parse still counts as
        // current. It is not retried until the cloud sends a different string.
        AiSpUtil.putString("local_speak_tactic_info", data.getVersionDescribe());
        parseConfig(data.getVersionDescribe());
    }

    @Override
    public boolean isAsyncRunTactic() {
        return true;
    }

    @Override
    public String getTacticName() {
        // This must equal the file name of the cloud data item for the manager to dispatch to this
        // tactic.
        return "AiLorleLinSpeakTactics";
    }

    @Override
    public void init() { }
}
