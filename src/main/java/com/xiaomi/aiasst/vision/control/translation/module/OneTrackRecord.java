/*
 * Collects per-session usage statistics as a list of ActiveRecord entries. A caller appends a
 * record when a session starts, and every update method then writes only into the last record
 * appended. A record must therefore be added before the updates meant for it. Every updater does
 * nothing while the list is empty. STETTING selects which field updateRecord writes, and the int
 * constants are stop-mode codes that ActiveRecord.getStopMode turns back into names.
 */
package com.xiaomi.aiasst.vision.control.translation.module;

import android.text.TextUtils;

import com.xiaomi.aiasst.vision.control.translation.bean.SubtitleLanguage;

import app.vision.log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.util.SubtitleLanguageUtils;

public class OneTrackRecord {

    private static final String TAG = "OneTrackRecord";
    /**
     * Stop-mode codes stored through endActiveRecord(int) or updateRecord with TYPE_STOP_MODE and
     * read back by ActiveRecord.getStopMode.
     */
    public static final int NORMAL = 1;
    public static final int CHANGE_SETTINGS = 2;
    public static final int SUSPEND = 3;
    public static final int QUIT = 4;
    public static final int AUDIO_INACTIVE_CHECK = 5;
    public static final int ASR_ERROR_TIMEOUT = 6;
    public static final int AUDIO_INACTIVE_CALLBACK = 7;
    public static final int NO_SUPPORT_DEVICE = 8;

    private final List<ActiveRecord> mActiveRecordList = new ArrayList<>();

    /**
     * Overwrites any end time already set on the newest record. endActiveRecord(int) instead keeps
     * an existing end time.
     */
    public void endActiveRecord() {
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord != null) {
            currentActiveRecord.setEndTime(System.currentTimeMillis());
        }
    }

    /**
     * Tags for updateRecord. TYPE_SOUND_PATH and TYPE_END_TIME have no case there and fall to
     * default, so they change nothing.
     */
    public enum STETTING {
        TYPE_SOUND_PATH,
        TYPE_RECOGNITION_LANG,
        TYPE_DISPLAY_MODE,
        TYPE_TEXT_SIZE,
        TYPE_BULLET,
        TYPE_WINDOW_SIZE,
        TYPE_STOP_MODE,
        TYPE_END_TIME,
        TYPE_TIME_OUT,
        TYPE_ASR_TIME,
        TYPE_DIALOG_FINISH
    }

    /**
     * @param type  不同类型的更新
     * @param value 更新值
     */
    public void updateRecord(STETTING type, int value) {
        // value2 defaults to -1. Only TYPE_WINDOW_SIZE reads it, as the width.
        updateRecord(type, value, -1);
    }

    public void updateRecord(STETTING type, int value, int value2) {
        Logger.debug(TAG, "updateCurrentActiveRecord type=" + type
                + " ,value=" + value + "  ,value2=" + value2);
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord == null) {
            return;
        }
        // For display mode and text size, value must be a valid ordinal of TranslateShowType or
        // TranslateTextSize. getDisplayMode and getTextSize index values() with it, and any other
        // number makes that lookup throw.
        switch (type) {
            case TYPE_RECOGNITION_LANG:
                currentActiveRecord.setRecognitionLang(value);
                break;
            case TYPE_DISPLAY_MODE:
                currentActiveRecord.setDisplayMode(value);
                break;
            case TYPE_TEXT_SIZE:
                currentActiveRecord.setTextSize(value);
                break;
            case TYPE_BULLET:
                // Bullet mode is on exactly when value is 0, the same rule the constructor applies
                // to a display alpha of 0.
                if (value == 0) {
                    currentActiveRecord.setBulletMode(true);
                } else {
                    currentActiveRecord.setBulletMode(false);
                }
                break;
            case TYPE_WINDOW_SIZE:
                // value becomes the height and value2 the width, in that argument order.
                currentActiveRecord.setTranslateWindow(value, value2);
                break;
            case TYPE_STOP_MODE:
                currentActiveRecord.setStopMode(value);
                break;
            // TIME_OUT and DIALOG_FINISH ignore value and only ever set their flag to true.
            // Nothing in this class clears it again.
            case TYPE_TIME_OUT:
                currentActiveRecord.setTimeOut(true);
                break;
            case TYPE_ASR_TIME:
                // Measured from the record's start time, e.g. a start of 10000 ms and a now of
                // 12500 ms stores 2500. Each call replaces the previous interval.
                long startTime = currentActiveRecord.getStartTime();
                long now = System.currentTimeMillis();
                // 启动识别到开始上屏的时间
                currentActiveRecord.setFirstSentenceIntervalTime(now - startTime);
                break;
            case TYPE_DIALOG_FINISH:
                currentActiveRecord.setDialogFinishError(true);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the end time only while it is still 0, so an earlier endActiveRecord() stamp survives.
     * The stop mode is overwritten on every call.
     */
    public synchronized void endActiveRecord(int stopMode) {
        Logger.debug(TAG, "endActiveRecord List.size()=" + mActiveRecordList.size() + ",stopMode=" + stopMode);
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord == null) {
            return;
        }
        if (currentActiveRecord.getEndTime() == 0) {
            currentActiveRecord.setEndTime(System.currentTimeMillis());
        }
        currentActiveRecord.setStopMode(stopMode);
    }

    /**
     * Returns the newest record, or null when the list is empty. Any exception from the read is
     * logged and also yields null, which every caller treats as "nothing to update".
     */
    private ActiveRecord getLastActiveRecord() {
        ActiveRecord currentActiveRecord = null;
        try {
            if (mActiveRecordList != null && !mActiveRecordList.isEmpty()) {
                currentActiveRecord = mActiveRecordList.get(mActiveRecordList.size() - 1);
            }
        } catch (Exception e) {
            Logger.error(TAG, "mActiveRecordList.size " + mActiveRecordList.size(), e);
        }
        return currentActiveRecord;
    }

    /**
     * The added record becomes the target of all later updates. Earlier records stay in the list
     * unchanged.
     */
    public void addActiveRecord(ActiveRecord trackRecord) {
        Logger.debug(TAG, "addActiveRecord List.size()=" + mActiveRecordList.size());
        mActiveRecordList.add(trackRecord);
    }

    public void cleanHistory() {
        mActiveRecordList.clear();
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and the effect of
     * cleanHistory.
     */
    public List<ActiveRecord> getActiveRecordList() {
        return mActiveRecordList;
    }

    public int getListSize() {
        return mActiveRecordList.size();
    }

    public void setModelVersion(String asrVersion, String translateVersion) {
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord != null) {
            currentActiveRecord.setAsrVersion(asrVersion);
            currentActiveRecord.setTranslateVersion(translateVersion);
        }
    }

    public void setVadPercent(Double vadPercent) {
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord != null) {
            currentActiveRecord.setVadPercent(vadPercent);
        }
    }

    /**
     * Buckets the age of timestamp in whole seconds into exactly one counter. Integer division
     * truncates, so a timestamp 7900 ms old gives 7 and bumps only the five-second counter. Ages
     * of 15 s or more bump only the fifteen-second counter, and ages under 3 s are not counted.
     */
    public void updateOriginalTime(long timestamp) {
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord != null) {
            long targetTime = (System.currentTimeMillis() - timestamp) / 1000;
            if (targetTime >= 15) {
                currentActiveRecord.updateFifteenSecondsIntervalTime();
            } else if (targetTime >= 5) {
                currentActiveRecord.updateFiveSecondsIntervalTime();
            } else if (targetTime >= 3) {
                currentActiveRecord.updateTreeSecondsIntervalTime();
            }
        }
    }

    // 耗时
    public void updateTranslationTime(long startTime) {
        ActiveRecord currentActiveRecord = getLastActiveRecord();
        if (currentActiveRecord != null) {
            // Elapsed milliseconds since startTime, e.g. a start 1200 ms ago stores 1200. The
            // value replaces any earlier delay.
            long targetTime = System.currentTimeMillis() - startTime;
            currentActiveRecord.setFistSourceAndFirstDestDelay(targetTime);
        }
    }

    /**
     * One session's settings snapshot plus counters and timings. Several getters convert stored
     * ints back into names for reporting.
     */
    public static class ActiveRecord {
        private String mPackageName;
        private String sound_path;
        private int mRecognitionLang;
        private int mDisplayMode;
        private int mTextSize;
        private boolean isBullet;
        private int mWidth;
        private int mHeight;
        private long mStartTime;
        private long mEndTime;
        private int mStopMode;
        private String asrVersion;
        private String translateVersion;
        private String recognitionLang;
        private String mAsrRequestId;
        private int mUpdateTreeSecondsIntervalTime;
        private int mUpdateFiveSecondsIntervalTime;
        private int mUpdateFifteenSecondsIntervalTime;
        private boolean isTimeOut;
        private double vadPercent;
        private long mFirstSentenceIntervalTime;
        private boolean dialogFinishError;
        private String mSoundPath;
        private long mFistSourceAndFirstDestDelay;
        private int mPlayerType;

        /**
         * Leaves every setting at its default of zero, false or null. Display mode and text size 0
         * read back as the first constants of their enums.
         */
        public ActiveRecord(String packageName, long startTime) {
            mPackageName = packageName;
            mStartTime = startTime;
        }

        /**
         * Snapshots the settings record at creation, with now as the start time. Display mode and
         * text size are stored as enum ordinals, and bullet mode is on when the display alpha is
         * 0. The sound type name is stored both in mSoundPath and, through resetSoundPath, in
         * sound_path.
         */
        public ActiveRecord(AiTranslateSettingRecord record, String packageName, int type, int height, int width, String asrRequestId) {
            mPackageName = packageName;
            mPlayerType = type;
            mStartTime = System.currentTimeMillis();
            mSoundPath = record.getSoundType().getName();
            mRecognitionLang =  record.getRecognitionLanguage().getIntIndex();
            Logger.info(TAG,"mRecognitionLang == " + mRecognitionLang);
            mDisplayMode = record.getTranslateShowType().ordinal();
            mTextSize = record.getTranslateTextSize().ordinal();
            int alpha = record.getDisplayAlpha();
            isBullet = alpha == 0;
            mHeight = height;
            mWidth = width;
            mAsrRequestId = asrRequestId;

            resetSoundPath(record);
            // Stores a readable language pair, separate from the int index in mRecognitionLang.
            recognitionLang = initRecognitionLang(record);
        }

        private void resetSoundPath(AiTranslateSettingRecord record) {
            sound_path = record.getSoundType().getName();
        }

        public String getAsrRequestId() {
            return mAsrRequestId;
        }

        public String getAsrVersion() {
            return asrVersion;
        }

        public boolean getBulletMode() {
            return isBullet;
        }

        /**
         * mDisplayMode must be a valid TranslateShowType ordinal, or the array index throws.
         */
        public String getDisplayMode() {
            return AiTranslateSettingRecord.TranslateShowType.values()[mDisplayMode].toString();
        }

        public long getEndTime() {
            return mEndTime;
        }

        public long getFirstSentenceIntervalTime() {
            return mFirstSentenceIntervalTime;
        }

        public long getFistSourceAndFirstDestDelay() {
            return mFistSourceAndFirstDestDelay;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getPlayerType() {
            return mSoundPath;
        }

        public String getRecognitionLang() {
            return recognitionLang;
        }

        public String getSoundPath() {
            return sound_path;
        }

        public long getStartTime() {
            return mStartTime;
        }

        /**
         * Codes without a case here, such as ASR_ERROR_TIMEOUT, NO_SUPPORT_DEVICE or the 0 of a
         * record never ended, all report as "NORMAL".
         */
        public String getStopMode() {
            switch (mStopMode) {
                case NORMAL:
                    return "NORMAL";
                case CHANGE_SETTINGS:
                    return "CHANGE_SETTINGS";
                case SUSPEND:
                    return "SUSPEND";
                case QUIT:
                    return "QUIT";
                case AUDIO_INACTIVE_CHECK:
                    return "AUDIO_INACTIVE_CHECK";
                case AUDIO_INACTIVE_CALLBACK:
                    return "AUDIO_INACTIVE_CALLBACK";
                default:
                    return "NORMAL";
            }
        }

        public String getTextSize() {
            // mTextSize must be a valid TranslateTextSize ordinal, or the array index throws.
            return AiTranslateSettingRecord.TranslateTextSize.values()[mTextSize].toString();
        }

        public String getTranslateVersion() {
            return translateVersion;
        }

        public int getTranslateWindowHeight() {
            return mHeight;
        }

        public int getTranslateWindowWidth() {
            return mWidth;
        }

        public int getUpdateFifteenSecondsIntervalTime() {
            return mUpdateFifteenSecondsIntervalTime;
        }

        public int getUpdateFiveSecondsIntervalTime() {
            return mUpdateFiveSecondsIntervalTime;
        }

        public int getUpdateTreeSecondsIntervalTime() {
            return mUpdateTreeSecondsIntervalTime;
        }

        public double getVadPercent() {
            return vadPercent;
        }

        /**
         * Builds the label from the AIVS config codes. Null languages are first replaced by the
         * SubtitleLanguageUtils defaults. An empty target code yields the source code alone;
         * otherwise the result reads like "zh to en" for codes "zh" and "en".
         */
        public String initRecognitionLang(AiTranslateSettingRecord record) {
            SubtitleLanguage from = record.getRecognitionLanguage();
            if (from == null) {
                from = SubtitleLanguageUtils.getDefaultRecognitionLanguage();
            }

            SubtitleLanguage to = record.getTranslateLanguage();
            if (to == null) {
                to = SubtitleLanguageUtils.getDefaultTranslateLanguage();
            }

            String lang;
            if (TextUtils.isEmpty(to.getAivsConfigCode())) {
                lang = from.getAivsConfigCode();
            } else {
                lang = from.getAivsConfigCode() + " to " + to.getAivsConfigCode();
            }
            return lang;
        }

        public boolean isDialogFinishError() {
            return dialogFinishError;
        }

        public boolean isTimeOut() {
            return isTimeOut;
        }

        public void setAsrRequestId(String asrRequestId) {
            mAsrRequestId = asrRequestId;
        }

        public void setAsrVersion(String asrVersion) {
            this.asrVersion = asrVersion;
        }

        public void setBulletMode(boolean bulletMode) {
            isBullet = bulletMode;
        }

        public void setDialogFinishError(boolean dialogFinishError) {
            this.dialogFinishError = dialogFinishError;
        }

        public void setDisplayMode(int displayMode) {
            mDisplayMode = displayMode;
        }

        public void setEndTime(long endTime) {
            mEndTime = endTime;
        }

        public void setFirstSentenceIntervalTime(long timeLong) {
            mFirstSentenceIntervalTime = timeLong;
        }

        public void setFistSourceAndFirstDestDelay(long fistSourceAndFirstDestDelay) {
            mFistSourceAndFirstDestDelay = fistSourceAndFirstDestDelay;
        }

        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        public void setRecognitionLang(int recognitionLang) {
            mRecognitionLang = recognitionLang;
        }

        public void setStartTime(long startTime) {
            mStartTime = startTime;
        }

        public void setStopMode(int stopMode) {
            mStopMode = stopMode;
        }

        public void setTextSize(int textSize) {
            mTextSize = textSize;
        }

        public void setTimeOut(boolean timeOut) {
            isTimeOut = timeOut;
        }

        public void setTranslateVersion(String translateVersion) {
            this.translateVersion = translateVersion;
        }

        public void setTranslateWindow(int height, int width) {
            mHeight = height;
            mWidth = width;
        }

        public void setTranslateWindowHeight(int height) {
            mHeight = height;
        }

        public void setTranslateWindowWidth(int width) {
            mWidth = width;
        }

        public void setVadPercent(double vadPercent) {
            this.vadPercent = vadPercent;
        }

        /**
         * Called by OneTrackRecord.updateOriginalTime. Each call adds one to the count of
         * late-arriving text in its age bucket.
         */
        public void updateFifteenSecondsIntervalTime() {
            mUpdateFifteenSecondsIntervalTime = mUpdateFifteenSecondsIntervalTime + 1;
        }

        public void updateFiveSecondsIntervalTime() {
            mUpdateFiveSecondsIntervalTime = mUpdateFiveSecondsIntervalTime + 1;
        }

        public void updateTreeSecondsIntervalTime() {
            mUpdateTreeSecondsIntervalTime = mUpdateTreeSecondsIntervalTime + 1;
        }
    }
}
