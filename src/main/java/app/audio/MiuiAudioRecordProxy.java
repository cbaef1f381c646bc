/*
 * Wraps an AudioRecord for the AudioRecorder interface, paired with a MiuiAudioPlaybackRecorder
 * that is used only when stopping. With a null recorder each call returns quietly or gives a
 * fallback value, and the recording-state query also catches exceptions.
 */
package app.audio;

import android.media.AudioRecord;
import android.provider.Settings;
import android.util.Log;

import miui.media.MiuiAudioPlaybackRecorder;

import app.view.styleable.AppContextHolder;

import audio.AudioRecorder;

import app.vision.log.Logger;

public class MiuiAudioRecordProxy implements AudioRecorder {

    private static final String TAG = "MiuiAudioRecordProxy";

    private final AudioRecord recorder;
    private final MiuiAudioPlaybackRecorder playbackRecorder;

    public MiuiAudioRecordProxy(AudioRecord audioRecord, MiuiAudioPlaybackRecorder miuiAudioPlaybackRecorder) {
        recorder = audioRecord;
        playbackRecorder = miuiAudioPlaybackRecorder;
    }

    @Override
    public void start() {
        if (recorder == null) {
            return;
        }
        recorder.startRecording();
    }

    @Override
    public int getRecordingState() {
        try {
            // 1 when absent or when the query throws.
            if (recorder == null) return 1;
            return recorder.getRecordingState();
        } catch (Exception e) {
            Logger.debug(TAG, "  getRecordingState : " + Log.getStackTraceString(e));
            return 1;
        }
    }

    @Override
    public int getState() {
        // Falls back to 0 when there is no recorder, unlike the 1 returned by getRecordingState.
        return recorder == null ? 0 : recorder.getState();
    }

    @Override
    public int read(byte[] buffer, int offsetInBytes, int sizeInBytes) {
        if (recorder == null) {
            return 0;
        }
        return recorder.read(buffer, offsetInBytes, sizeInBytes);
    }


    @Override
    public void release() {
        if (recorder != null) {
            recorder.release();
        }
    }

    @Override
    public void stop() {
        if (recorder == null) {
            return;
        }

        // Stopping follows a fixed order: the recorder is first handed to the playback recorder's
        // releaseRecorder, then the global optimize flag is set to 0 through the app-wide context,
        // and only then is the AudioRecord itself stopped.
        playbackRecorder.releaseRecorder(recorder);

        Settings.Global.putInt(AppContextHolder.getContext().getContentResolver(),
                "optimize_for_MiuiAudioplaybackRecorder", 0);
        recorder.stop();
    }
}
