/*
 * Keeps a speak-timing tactic fetched from the cloud and turns it into stored integer timings.
 * runTactic saves the raw version description and sets an updated flag. The next init call sees
 * the flag, clears it, and parses the JSON into one int per key, falling back to defaults for
 * absent fields. isPullTactic limits fetches to one per hour while voice translation is supported,
 * and isTacticChange compares the stored text with the new one. Callers read values through
 * getTime, which also falls back to the defaults.
 */
package com.xiaomi.aiasst.vision.cloud.tactics;

import android.text.TextUtils;

import com.xiaomi.aiasst.vision.utils.MMKVUtils;
import app.util.FeatureSwitch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class AiLorleLinSpeakTactics implements ITactic {

    private static final String KEY_LOCAL_SPEAK_TACTIC_INFO = "local_speak_tactic_info";
    /**
     * These public keys serve both as field names in the stored JSON and as storage keys for the
     * parsed integers.
     */
    public static final String KEY_AUTO_LANGUAGE_DETECT_MUTE = "autoLanguageDetectMute";
    public static final String KEY_AUTO_LANGUAGE_DETECT_SPEAKING = "autoLanguageDetectSpeaking";
    public static final String KEY_AUTO_LANG_NO_PLAY_TTS = "autoLangNoPlayTts";
    public static final String KEY_MANUAL_FIRST_MIC_MUTE = "manualFirstMicMute";
    public static final String KEY_TTS_PLAY_TIME_OUT = "ttsPlayTimeout";
    public static final String KEY_MANUAL_MODE_AFTER_SPEAKING = "manualModeAfterSpeaking";
    /**
     * runTactic sets this flag and init clears it, so new data is parsed at the next init call
     * rather than when it arrives.
     */
    private static final String KEY_LOCAL_SPEAK_TACTIC_UPDATED = "local_speak_tactic_updated";

    private static final String KEY_LAST_PULL_SPEAK_TACTIC_TIME = "last_pull_speak_tactic_time";
    /**
     * Defaults are used by updateTime for absent or null fields, and by getTime when nothing
     * positive is stored.
     */
    private static final int AUTO_LANGUAGE_DETECT_MUTE_TIME = 30000;
    private static final int AUTO_LANGUAGE_DETECT_SPEAKING_DEFAULT_TIME = 1500;
    private static final int AUTO_LANG_NO_PLAY_TTS_DEFAULT_TIME = 5000;
    private static final int MANUAL_FIRST_MIC_MUTE_DEFAULT_TIME = 5000;
    private static final int TTS_PLAY_TIME_OUT_DEFAULT_TIME = 8000;
    private static final int MANUAL_MODE_AFTER_SPEAKING_DEFAULT_TIME = 1500;
    private static final long ONE_HOUR = 60 * 60 * 1000;

    @Override
    public void init() {
        // The flag is cleared before parsing, so a JSON error is not retried by later init calls.
        if (MMKVUtils.getBooleanValue(KEY_LOCAL_SPEAK_TACTIC_UPDATED, false)) {
            MMKVUtils.setBooleanValue(KEY_LOCAL_SPEAK_TACTIC_UPDATED, false);
            updateTime();
        }
    }

    private void updateTime() {
        String localTacticInfo = MMKVUtils.getStringValue(KEY_LOCAL_SPEAK_TACTIC_INFO, "");
        if (!TextUtils.isEmpty(localTacticInfo)) {
            try {
                JSONObject localTacticInfoJson = new JSONObject(localTacticInfo);
                // Every field below follows the same rule: isNull is true for a missing field and
                // for an explicit JSON null, and either case writes the default. A non-integer
                // value makes getInt throw, and the catch then leaves keys written earlier in this
                // sequence updated and later ones unchanged.
                if (localTacticInfoJson.isNull(KEY_MANUAL_FIRST_MIC_MUTE)) {
                    MMKVUtils.setIntValue(KEY_MANUAL_FIRST_MIC_MUTE, MANUAL_FIRST_MIC_MUTE_DEFAULT_TIME);
                } else {
                    MMKVUtils.setIntValue(KEY_MANUAL_FIRST_MIC_MUTE, localTacticInfoJson.getInt(KEY_MANUAL_FIRST_MIC_MUTE));
                }
                if (localTacticInfoJson.isNull(KEY_MANUAL_MODE_AFTER_SPEAKING)) {
                    MMKVUtils.setIntValue(KEY_MANUAL_MODE_AFTER_SPEAKING, MANUAL_MODE_AFTER_SPEAKING_DEFAULT_TIME);
                } else {
                    MMKVUtils.setIntValue(KEY_MANUAL_MODE_AFTER_SPEAKING, localTacticInfoJson.getInt(KEY_MANUAL_MODE_AFTER_SPEAKING));
                }
                if (localTacticInfoJson.isNull(KEY_AUTO_LANGUAGE_DETECT_MUTE)) {
                    MMKVUtils.setIntValue(KEY_AUTO_LANGUAGE_DETECT_MUTE, AUTO_LANGUAGE_DETECT_MUTE_TIME);
                } else {
                    MMKVUtils.setIntValue(KEY_AUTO_LANGUAGE_DETECT_MUTE, localTacticInfoJson.getInt(KEY_AUTO_LANGUAGE_DETECT_MUTE));
                }
                if (localTacticInfoJson.isNull(KEY_AUTO_LANGUAGE_DETECT_SPEAKING)) {
                    MMKVUtils.setIntValue(KEY_AUTO_LANGUAGE_DETECT_SPEAKING, AUTO_LANGUAGE_DETECT_SPEAKING_DEFAULT_TIME);
                } else {
                    MMKVUtils.setIntValue(KEY_AUTO_LANGUAGE_DETECT_SPEAKING, localTacticInfoJson.getInt(KEY_AUTO_LANGUAGE_DETECT_SPEAKING));
                }
                if (localTacticInfoJson.isNull(KEY_AUTO_LANG_NO_PLAY_TTS)) {
                    MMKVUtils.setIntValue(KEY_AUTO_LANG_NO_PLAY_TTS, AUTO_LANG_NO_PLAY_TTS_DEFAULT_TIME);
                } else {
                    MMKVUtils.setIntValue(KEY_AUTO_LANG_NO_PLAY_TTS, localTacticInfoJson.getInt(KEY_AUTO_LANG_NO_PLAY_TTS));
                }
                if (localTacticInfoJson.isNull(KEY_TTS_PLAY_TIME_OUT)) {
                    MMKVUtils.setIntValue(KEY_TTS_PLAY_TIME_OUT, TTS_PLAY_TIME_OUT_DEFAULT_TIME);
                } else {
                    MMKVUtils.setIntValue(KEY_TTS_PLAY_TIME_OUT, localTacticInfoJson.getInt(KEY_TTS_PLAY_TIME_OUT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored value only when it is positive. Otherwise it returns the default for a
     * known key, or 0 for any other key. For example, a stored 0 for ttsPlayTimeout yields 8000,
     * and an unknown key with nothing stored yields 0.
     */
    public static int getTime(String key){
        int time = MMKVUtils.getIntValue(key, 0);
        if (time > 0){
            return time;
        }
        else if(KEY_MANUAL_FIRST_MIC_MUTE.equals(key)){
            return MANUAL_FIRST_MIC_MUTE_DEFAULT_TIME;
        } else if (KEY_MANUAL_MODE_AFTER_SPEAKING.equals(key)){
            return MANUAL_MODE_AFTER_SPEAKING_DEFAULT_TIME;
        } else if (KEY_AUTO_LANGUAGE_DETECT_MUTE.equals(key)){
            return AUTO_LANGUAGE_DETECT_MUTE_TIME;
        }  else if (KEY_AUTO_LANGUAGE_DETECT_SPEAKING.equals(key)){
            return AUTO_LANGUAGE_DETECT_SPEAKING_DEFAULT_TIME;
        } else if (KEY_AUTO_LANG_NO_PLAY_TTS.equals(key)){
            return AUTO_LANG_NO_PLAY_TTS_DEFAULT_TIME;
        } else if (KEY_TTS_PLAY_TIME_OUT.equals(key)){
            return TTS_PLAY_TIME_OUT_DEFAULT_TIME;
        }
        return 0;
    }

    @Override
    public void runTactic(CloudTacticInfo.Data data) {
        // Only the raw text is saved here; the int keys keep their old values until init runs
        // updateTime.
        MMKVUtils.setStringValue(KEY_LOCAL_SPEAK_TACTIC_INFO, data.getVersionDescribe());
        MMKVUtils.setBooleanValue(KEY_LOCAL_SPEAK_TACTIC_UPDATED, true);
    }

    @Override
    public String getTacticName() {
        return "AiLorleLinSpeakTactics";
    }

    @Override
    public boolean isAsyncRunTactic() {
        return true;
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public boolean isPullTactic() {
        if (!FeatureSwitch.isSupportVoiceTrans()) {
            return false;
        }
        boolean pullTactic;
        // A missing timestamp reads as 0, so the first check pulls once the feature is supported.
        // The time is stored as soon as a pull is allowed, before any request is made, so a later
        // failure still blocks pulls for an hour. A check 59 minutes later returns false, and one
        // at 60 minutes returns true.
        long lastPullTime = MMKVUtils.getLongValue(KEY_LAST_PULL_SPEAK_TACTIC_TIME, 0);
        long currentTime = System.currentTimeMillis();
        pullTactic = currentTime - lastPullTime >= ONE_HOUR;
        if (pullTactic) {
            MMKVUtils.setLongValue(KEY_LAST_PULL_SPEAK_TACTIC_TIME, System.currentTimeMillis());
        }
        return pullTactic;
    }

    @Override
    public boolean isTacticChange(CloudTacticInfo.Data data) {
        String tactic = MMKVUtils.getStringValue(KEY_LOCAL_SPEAK_TACTIC_INFO, "");
        // An empty stored value counts as a change, as does any text that differs from the new
        // version description.
        return TextUtils.isEmpty(tactic) || !tactic.equals(data.getVersionDescribe());
    }

    /**
     * This source-only annotation has no members and is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SpeakType {
    }

}
