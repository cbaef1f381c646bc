/*
 * Describes one subtitle language as three values: the code passed to the speech engine, a string
 * resource id for its display name, and an integer position. The display name and the
 * waiting-sound hint are looked up again on every call. The first is resolved through the
 * application context and the second through LocaleStrings with the language code, so neither is
 * cached here.
 */
package com.xiaomi.aiasst.vision.control.translation.bean;

import android.content.Context;

import com.xiaomi.aiasst.vision.R;
import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateSettingRecord;

import app.util.LocaleStrings;

import app.view.styleable.AppContextHolder;


/**
 * 字幕语言：AI引擎传值的code、显示文字的资源id及序号
 */
public class SubtitleLanguage {

    private final String aivsConfigCode;
    private final int displayTextId;
    private final int intIndex;

    public SubtitleLanguage(String aivsConfigCode, int displayText, int intIndex) {
        this.aivsConfigCode = aivsConfigCode;
        this.displayTextId = displayText;
        this.intIndex = intIndex;
    }

    /**
     * Two languages are equal when both the code and the resolved display text match; intIndex is
     * not compared, and the text comes from the application context at the moment of the call.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubtitleLanguage that = (SubtitleLanguage) o;
        return aivsConfigCode.equals(that.aivsConfigCode) && getDisplayText().equals(that.getDisplayText());
    }

    public String getAivsConfigCode() {
        return aivsConfigCode;
    }

    public String getDisplayText() {
        Context context = AppContextHolder.getContext();
        return context.getString(displayTextId);
    }

    public int getIntIndex() {
        return intIndex;
    }

    /**
     * Picks the hint resource by sound type and looks it up with this language's code. Any type
     * other than system or meeting, including null, falls through to the default hint.
     */
    public String getWaitingSoundHint(AiTranslateSettingRecord.SoundType soundType) {
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_SYSTEM) {
            return LocaleStrings.getLocalizedString(aivsConfigCode, R.string.sound_hint_system);
        }
        if (soundType == AiTranslateSettingRecord.SoundType.SOUND_TYPE_MEETING) {
            return LocaleStrings.getLocalizedString(aivsConfigCode, R.string.sound_hint_meeting);
        } else {
            return LocaleStrings.getLocalizedString(aivsConfigCode, R.string.sound_hint_default);
        }
    }

    @Override
    public String toString() {
        return "SubtitleLanguage{" +
                "aivsConfigCode='" + aivsConfigCode + '\'' +
                ", displayText='" + getDisplayText() + '\'' +
                ", intIndex=" + intIndex +
                '}';
    }
}
