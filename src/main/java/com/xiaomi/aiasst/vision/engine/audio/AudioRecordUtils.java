/*
 * Process-wide singleton holding the recording state code. AudioRecordTask moves it from
 * START_RECORD to RECORD_IN_PROGRESS to STOP_RECORD. It also probes the platform for MIUI
 * playback-recorder support.
 */
package com.xiaomi.aiasst.vision.engine.audio;

import androidx.annotation.IntDef;

import com.xiaomi.ai.capability.log.SmartLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import miui.media.MiuiAudioPlaybackRecorder;

public class AudioRecordUtils {
    private static final String TAG = "AiVision_AudioRecordUtils";
    /**
     * Volatile so a state written on the record thread is visible to callers on other threads.
     */
    private volatile int audioRecordState = STATE_DEFAULT;

    public static final int STATE_DEFAULT = 0;
    public static final int STATE_START_RECORD = 1;
    public static final int STATE_RECORD_IN_PROGRESS = 2;
    public static final int STATE_STOP_RECORD = 3;

    /**
     * With SOURCE retention this only drives lint checks. setAudioState accepts any int at run
     * time.
     */
    @IntDef(value = {STATE_DEFAULT, STATE_START_RECORD, STATE_RECORD_IN_PROGRESS, STATE_STOP_RECORD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordState {

    }

    private static AudioRecordUtils INSTANCE;

    private AudioRecordUtils() {
    }

    /**
     * Creates the instance lazily on first use, taking the class lock only while INSTANCE is still
     * null.
     */
    public static AudioRecordUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioRecordUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioRecordUtils();
                }
            }
        }
        return INSTANCE;
    }

    public void setAudioState(@RecordState int state) {
        audioRecordState = state;
    }

    public int getAudioState() {
        return audioRecordState;
    }

    public boolean isRecordInProgress() {
        return audioRecordState == STATE_RECORD_IN_PROGRESS;
    }

    public boolean isStopRecord() {
        return audioRecordState == STATE_STOP_RECORD;
    }

    /**
     * Returns the platform's answer. If that method does not exist on the device, the
     * NoSuchMethodError is logged and true is returned, so callers treat the feature as supported.
     */
    public boolean isSupportMiuiAudioPlaybackRecorder() {
        try {
            boolean result = MiuiAudioPlaybackRecorder.isSupportMiuiPlaybackRecorder();
            SmartLog.i(TAG, "isSupportMiuiAudioPlaybackRecorder: " + result);
            return result;
        } catch (NoSuchMethodError noSuchMethodError) {
            SmartLog.e(TAG, "isSupportMiuiAudioPlaybackRecorder: method NoSuchMethodError");
        }
        return true;
    }

}
