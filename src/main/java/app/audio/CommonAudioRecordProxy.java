/*
 * Wraps one Android AudioRecord behind the AudioRecorder interface and forwards start, read, stop,
 * release and the two state queries to it. A null recorder is tolerated: each call then logs a
 * warning or returns a fixed fallback instead of throwing.
 */
package app.audio;

import android.media.AudioRecord;

import audio.AudioRecorder;

import app.vision.log.Logger;

public class CommonAudioRecordProxy implements AudioRecorder {

    private static final String TAG = "CommonAudioRecordProxy";

    private AudioRecord recorder;

    public CommonAudioRecordProxy(AudioRecord recorder) {
        this.recorder = recorder;
    }

    @Override
    public void start() {
        if (recorder == null) {
            Logger.warn(TAG, "startRecording: error");
            return;
        }
        recorder.startRecording();
    }

    @Override
    public int getRecordingState() {
        // 1 stands in when there is no recorder.
        return recorder == null ? 1 : recorder.getRecordingState();
    }

    @Override
    public int getState() {
        // Falls back to 0 when there is no recorder, alongside the fixed 1 used by
        // getRecordingState.
        return recorder == null ? 0 : recorder.getState();
    }

    @Override
    public int read(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        if (recorder == null) {
            Logger.warn(TAG, "audioRecord read: error");
            // Reporting 0 bytes lets a read loop carry on without data instead of failing.
            return 0;
        }
        return recorder.read(buffer, offsetInBytes, sizeInBytes);
    }

    @Override
    public void release() {
        if (recorder == null) {
            Logger.warn(TAG, "audioRecord release: error");
            return;
        }
        recorder.release();
    }

    @Override
    public void stop() {
        if (recorder == null) {
            Logger.warn(TAG, "stopRecording: error");
            return;
        }
        recorder.stop();
    }
}
