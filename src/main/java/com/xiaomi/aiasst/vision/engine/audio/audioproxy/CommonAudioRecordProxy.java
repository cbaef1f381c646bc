/*
 * Wraps one AudioRecord behind the AudioRecordProxy interface and passes each call straight to it.
 * A null record makes getState report STATE_UNINITIALIZED, makes startRecording, stop and release
 * log a warning and return, and makes read return 0. getRecordingState calls the record directly.
 */
package com.xiaomi.aiasst.vision.engine.audio.audioproxy;

import android.media.AudioRecord;
import android.util.Log;

import com.xiaomi.aiasst.vision.engine.audio.AudioRecordProxy;

public class CommonAudioRecordProxy implements AudioRecordProxy {

    private static final String TAG = "CommonAudioRecordProxy";

    private AudioRecord audioRecord;

    public CommonAudioRecordProxy(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    @Override
    public int getState() {
        return audioRecord == null ? AudioRecord.STATE_UNINITIALIZED : audioRecord.getState();
    }

    @Override
    public int getRecordingState() {
        return audioRecord.getRecordingState();
    }

    @Override
    public void startRecording() {
        if (audioRecord == null) {
            Log.w(TAG, "startRecording: error");
            return;
        }

        audioRecord.startRecording();
    }


    @Override
    public void stop() {
        if (audioRecord == null) {
            Log.w(TAG, "stopRecording: error");
            return;
        }

        audioRecord.stop();
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (audioRecord == null) {
            Log.w(TAG, "audioRecord read: error");
            // Returning 0 tells the caller that no bytes were read, not that an error occurred,
            // because AudioRecord error codes are negative.
            return 0;
        }

        return audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public void release() {
        if (audioRecord == null) {
            Log.w(TAG, "audioRecord release: error");
            return;
        }

        audioRecord.release();
    }
}
