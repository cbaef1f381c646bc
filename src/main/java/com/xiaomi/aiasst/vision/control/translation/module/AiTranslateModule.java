/*
 * Holds process-wide state for AI translation in a lazily created singleton. The singleton owns
 * the persisted settings record and a tracking record, and keeps the current recording state, the
 * package of the recording app and two audio frame counters. Audio code calls setFrameNumIncrease
 * for each input frame and setUploadNumIncrease for each frame kept after VAD. setVadPercent then
 * turns the two counts into a filtered ratio on the tracking record, and
 * resetAudioPackageStatistics zeroes both for the next session. Listener registration is passed
 * straight to the settings record.
 */
package com.xiaomi.aiasst.vision.control.translation.module;

import android.content.Context;

import app.view.styleable.AppContextHolder;

import app.vision.log.Logger;

public class AiTranslateModule {
    /**
     * Read by AiTranslateSettingRecord.setSoundType, where a value of 1 outside the floating
     * window suppresses sound type notifications.
     */
    private volatile int mRecordingState;
    public static final String TAG = "AiTranslateModule";
    public static AiTranslateModule mInstance;
    private AiTranslateSettingRecord mSettingRecord;
    private OneTrackRecord mAitOneTrackRecord;

    private Context mContext;
    private volatile long frameNum = 0L; //所有的音频输入帧数量
    private volatile long uploadNum = 0L; //经过vad模型处理后的帧数量
    private String audioSourcePackageName = null; //录音app

    private AiTranslateModule(Context context) {
        mContext = context;
        mSettingRecord = new AiTranslateSettingRecord(context);
        mAitOneTrackRecord = new OneTrackRecord();
    }

    /**
     * The context argument is not used; the single instance is built from AppContextHolder's
     * application context on the first call.
     */
    public static AiTranslateModule getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AiTranslateModule(AppContextHolder.getAppContext());
        }
        return mInstance;
    }

    public String getAudioSourcePackageName() {
        return audioSourcePackageName;
    }

    public long getFrameNum() {
        return frameNum;
    }

    public OneTrackRecord getOneTrackRecord() {
        return mAitOneTrackRecord;
    }

    public int getRecordingState(){
        Logger.debug(TAG,"getRecordingState=" + mRecordingState);
        return mRecordingState;
    }

    public AiTranslateSettingRecord getSettingRecord() {
        return mSettingRecord;
    }

    public long getUploadNum() {
        return uploadNum;
    }

    public void setAudioSourcePackageName(String packageName) {
        audioSourcePackageName = packageName;
    }

    public void setFrameNumIncrease() {
        frameNum ++;
    }

    public void setRecordingState(int state){
        Logger.debug(TAG, "setRecordingState="+state);
        mRecordingState = state;
    }

    public void setUploadNumIncrease() {
        uploadNum ++;
    }

    public void setVadPercent() {
        long frameNumTotal = getFrameNum();
        long uploadNumTotal = getUploadNum();
        // Share of frames dropped by VAD: with 200 frames in and 50 uploaded, (200 - 50) / 200 =
        // 0.75. With both counts at zero the double division is 0.0 / 0, which yields NaN.
        double filterPercent = (double) (frameNumTotal - uploadNumTotal) / frameNumTotal;
        getOneTrackRecord().setVadPercent(filterPercent);
        Logger.debug(TAG, "audioRecord frame total: " + frameNumTotal + " upload: " + uploadNumTotal + " filtered " + filterPercent);
    }

    public void addSettingChangedNotify(String key, AiTranslateSettingRecord.ISettingChangeListener listener) {
        mSettingRecord.addSettingChangedNotify(key, listener);
    }

    public void removeSettingChangedNotify(String key) {
        mSettingRecord.removeSettingChangedNotify(key);
    }

    public void resetAudioPackageStatistics() {
        frameNum = 0L;
        uploadNum = 0L;
        Logger.debug(TAG, "audioRecord frame total: " + frameNum + " upload: " + uploadNum);
    }
}
