/*
 * Models one line of a translation conversation: source and translated text, target language,
 * dialog id, index within the dialog, speaker data, display flags and a creation time. Most fields
 * are plain getters and setters that callers fill in. Two derived keys identify a record: a cached
 * CustomKey built once from time, type, index and dialog id, and a string key made of dialog id
 * and index.
 */
package com.xiaomi.aiasst.vision.control.translation.module;

import android.text.TextUtils;

public class AiTranslateRecord {
    private String destStr;
    private String sourceStr;
    private String dest_lang;
    private String dialogId;
    private int index;
    private String mSenderId;
    private long mTime;
    private String mRecordType;
    private AiTranslateSettingRecord.SoundType soundType;
    private boolean isShowTime = false;
    private boolean isTranslationLast;
    private boolean isNeedUpdate;
    private boolean isNeedHighlight;
    private int speakerIndexInList;
    public boolean isNewlyIncreasedRecord;
    private CustomKey mCustomKey;
    private int recordId;
    /**
     * Stays -1 until setSpeakId assigns a speaker.
     */
    private int speakId = -1;  //说话人  id 没赋值之前 为-1
    /**
     * The empty default is overwritten in the constructor, so every constructed record starts with
     * the unrecognized-speaker label.
     */
    private String speakName = "";  //说话人姓名  默认为空字符串

    public AiTranslateRecord(String destStr, String sourceStr, String dialogId, int index, boolean isTranslationLast, boolean isNeedUpdate, int speakerIndex) {
        this.destStr = destStr;
        this.sourceStr = sourceStr;
        this.dialogId = dialogId;
        this.index = index;
        this.isTranslationLast = isTranslationLast;
        this.isNeedUpdate = isNeedUpdate;
        this.speakerIndexInList = speakerIndex;
        // Creation time in milliseconds; setRecordTime can later replace it, but only with a
        // positive value.
        mTime = System.currentTimeMillis();
        speakName = "未识别"; // 赋值为 未识别
    }

    /**
     * Builds the key on the first call and caches it, so later changes to time, type, index or
     * dialog id do not alter the returned key. An empty or null record type is first replaced by
     * "none", which also changes what getRecordType returns afterwards.
     */
    public CustomKey getCustomKey() {
        if (mCustomKey != null) {
            return mCustomKey;
        }
        if (TextUtils.isEmpty(mRecordType)) {
            mRecordType = "none";
        }
        mCustomKey = new CustomKey(mTime, mRecordType,index,dialogId);
        return mCustomKey;
    }

    public String getDestLang() {
        return dest_lang;
    }

    public String getDestStr() {
        return destStr;
    }

    public String getDialogId() {
        return dialogId;
    }

    public int getIndex() {
        return index;
    }

    public boolean getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public boolean getIsTranslationLast() {
        return isTranslationLast;
    }

    public int getRecordId() {
        return recordId;
    }

    public long getRecordTime() {
        return mTime;
    }

    public String getRecordType() {
        return mRecordType;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public AiTranslateSettingRecord.SoundType getSoundType() {
        return soundType;
    }

    public String getSourceStr() {
        return sourceStr;
    }

    public int getSpeakId() {
        return this.speakId;
    }

    public String getSpeakName() {
        return this.speakName;
    }

    public int getSpeakerIndexInList() {
        return speakerIndexInList;
    }

    /**
     * Joins dialog id and index with '#', so dialog "d1" with index 3 gives "d1#3", and a null
     * dialog id gives "null#3".
     */
    public String getTimestampKey() {
        return dialogId + "#" + index;
    }

    public boolean isNeedHighlight() {
        return isNeedHighlight;
    }

    public boolean isNewlyIncreasedRecord() {
        return isNewlyIncreasedRecord;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setDestLang(String destLang) {
        this.dest_lang = destLang;
    }

    public void setDestStr(String destStr) {
        this.destStr = destStr;
    }

    public void setNeedHighlight(boolean needHighlight) {
        isNeedHighlight = needHighlight;
    }

    public void setNewlyIncreasedRecord(boolean newlyIncreasedRecord) {
        isNewlyIncreasedRecord = newlyIncreasedRecord;
    }

    public void setRecordId(int id) {
        recordId = id;
    }

    public void setRecordTime(long time) {
        // Zero or negative times are ignored and the existing time is kept, so setRecordTime(0)
        // leaves the creation time in place.
        if (time <= 0) {
            return;
        }
        mTime = time;
    }

    public void setRecordType(String type) {
        mRecordType = type;
    }

    public void setSenderId(String id) {
        mSenderId = id;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setSoundType(AiTranslateSettingRecord.SoundType soundType) {
        this.soundType = soundType;
    }

    public void setSourceStr(String sourceStr) {
        this.sourceStr = sourceStr;
    }

    public void setSpeakId(int speakId) {
        this.speakId = speakId;
    }

    public void setSpeakName(String speakName) {
        this.speakName = speakName;
    }

    @Override
    public String toString() {
        return "AiTranslateRecord{" +
                "recordTime=" + getRecordTime() +
                "'destStr='" + destStr + '\'' +
                ", sourceStr='" + sourceStr + '\'' +
                ", dest_lang='" + dest_lang + '\'' +
                ", dialogId='" + dialogId + '\'' +
                ", index=" + index + ", mTime='" + mTime + '\'' +
                ", isShowTime='" + isShowTime + '\'' +
                ", isTranslationLast=" + isTranslationLast +
                ", isNeedUpdate=" + isNeedUpdate + '\'' +
                ", soundType='" + soundType+ '}';
    }
}
