/*
 * Carries one speech recognition result built by native code: the text, end-of-sentence and
 * speaker-change flags, sentence id, timestamp and an int array of speaker-change frames.
 */
package com.xiaomi.aioffline.meetinglib;

/**
 * 供native接口调用
 */
public class AsrResultInfo {

    /** 文本*/
    private String mText;
    /** 句尾标识*/
    private boolean mVadEnd;
    /** 是否切换说话人*/
    private boolean mSpeakerChange;
    /** 识别句子ID*/
    private int mSentenceId;
    /** 时间戳*/
    private long mTimeStamp;
    /** scd */
    private int[] mScdframes;

    public AsrResultInfo(String text, boolean vadEnd, boolean speakerChange, int sentenceID,
                         long timestamp, int scdframs[]) {

        this.mText = text;
        this.mVadEnd = vadEnd;
        this.mSpeakerChange = speakerChange;
        this.mSentenceId=sentenceID;
        this.mTimeStamp=timestamp;
        // clone() needs a non-null array, so passing null here throws NullPointerException, and
        // later changes to the caller's array do not reach this object.
        this.mScdframes=scdframs.clone();
    }

    public boolean isSpeakerChange() {
        return mSpeakerChange;
    }

    public String getText() {
        return mText;
    }

    /**
     * Returns the stored copy itself, so a caller that edits it changes this result.
     */
    public int[] getmScdframs() {
        return mScdframes;
    }

    public long getmTimeStamp() {
        return mTimeStamp;
    }


    public int getSentenceId() {
        return mSentenceId;
    }

    public boolean isVadEnd() {
        return mVadEnd;
    }

}
