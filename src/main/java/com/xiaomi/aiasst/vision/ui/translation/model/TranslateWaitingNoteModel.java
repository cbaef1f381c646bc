/*
 * Builds two lookup tables of waiting-note string resource ids when the object is constructed, one
 * for the source language and one for the target language. The constructor calls init, which calls
 * initLangText, so both tables are full before any other code can reach the object. Each entry's
 * key comes from getLangTextKey, which joins a short language code with the ordinal of a
 * SoundType. The key scheme in getLangTextKey and the fill code in initLangText must stay in step
 * for lookups by language and sound type to match.
 */
package com.xiaomi.aiasst.vision.ui.translation.model;

import static com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING;
import static com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType.SOUND_TYPE_MIC;
import static com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord.SoundType;

import java.util.HashMap;
import java.util.Map;

public class TranslateWaitingNoteModel {
    /**
     * Short language codes that make up the first half of each key; initLangText pairs each of the
     * four codes with three sound types, giving twelve puts per table.
     */
    private static final String LANG_CN = "cn";
    private static final String LANG_US = "us";
    private static final String LANG_JP = "jp";
    private static final String LANG_KR = "kr";

    private static final int LANG_DEFAULT_RES = -1;

    /**
     * Source-language table: key from getLangTextKey, value an R.string id. The field is final, so
     * the map instance never changes after construction.
     */
    private final Map<String, Integer> mSourceLangTextRes = new HashMap<>();
    /**
     * Target-language table with the same key scheme as the source table; putting a key that is
     * already present replaces the id stored before it.
     */
    private final Map<String, Integer> mDesLangTextRes = new HashMap<>();

    public TranslateWaitingNoteModel() {
        init();
    }

    private void init() {
        initLangText();
    }

    /**
     * Each language block writes its three sound types once into each table, so no put overwrites
     * an earlier one and the order of the blocks has no effect on the result.
     */
    private void initLangText() {
        // 源语言
        // 美
        mSourceLangTextRes.put(getLangTextKey(LANG_US, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_us);
        mSourceLangTextRes.put(getLangTextKey(LANG_US, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_us);
        mSourceLangTextRes.put(getLangTextKey(LANG_US, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_us);

        // 日
        mSourceLangTextRes.put(getLangTextKey(LANG_JP, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_jp);
        mSourceLangTextRes.put(getLangTextKey(LANG_JP, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_jp);
        mSourceLangTextRes.put(getLangTextKey(LANG_JP, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_jp);

        // 韩
        mSourceLangTextRes.put(getLangTextKey(LANG_KR, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_ko);
        mSourceLangTextRes.put(getLangTextKey(LANG_KR, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_ko);
        mSourceLangTextRes.put(getLangTextKey(LANG_KR, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_ko);

        // 中
        mSourceLangTextRes.put(getLangTextKey(LANG_CN, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_cn);
        mSourceLangTextRes.put(getLangTextKey(LANG_CN, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_cn);
        mSourceLangTextRes.put(getLangTextKey(LANG_CN, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_cn);


        // 目标语言
        // 美
        mDesLangTextRes.put(getLangTextKey(LANG_US, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_us);
        mDesLangTextRes.put(getLangTextKey(LANG_US, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_us);
        mDesLangTextRes.put(getLangTextKey(LANG_US, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_us);

        // 日
        mDesLangTextRes.put(getLangTextKey(LANG_JP, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_jp);
        mDesLangTextRes.put(getLangTextKey(LANG_JP, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_jp);
        mDesLangTextRes.put(getLangTextKey(LANG_JP, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_us);

        // 韩
        mDesLangTextRes.put(getLangTextKey(LANG_KR, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_ko);
        mDesLangTextRes.put(getLangTextKey(LANG_KR, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_ko);
        mDesLangTextRes.put(getLangTextKey(LANG_KR, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_us);

        // 中
        mDesLangTextRes.put(getLangTextKey(LANG_CN, SOUND_TYPE_SYSTEM), R.string.translate_waiting_note_sys_cn);
        mDesLangTextRes.put(getLangTextKey(LANG_CN, SOUND_TYPE_MIC), R.string.translate_waiting_note_mic_cn);
        mDesLangTextRes.put(getLangTextKey(LANG_CN, SOUND_TYPE_MEETING), R.string.translate_waiting_note_meeting_cn);
    }

    /**
     * The key is the code, an underscore, then the enum ordinal, so LANG_CN with a type of ordinal
     * 1 gives "cn_1". Because the ordinal follows the SoundType declaration order, reordering
     * those constants changes every key.
     */
    private String getLangTextKey(String lang, SoundType soundType) {
        return lang + "_" + soundType.ordinal();
    }
}
