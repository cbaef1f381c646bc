/*
 * Wraps an AudioRecord together with a MiuiAudioPlaybackRecorder. Reads and starts go straight to
 * the AudioRecord. stop first hands the record back through releaseRecorder, then writes 0 to the
 * global setting "optimize_for_MiuiAudioplaybackRecorder", and only then stops the record.
 * getState and release allow a null record; the other methods call it directly.
 */
package com.xiaomi.aiasst.vision.engine.audio.audioproxy;

import android.media.AudioRecord;
import android.provider.Settings;

import app.view.styleable.AppContextHolder;
import com.xiaomi.aiasst.vision.engine.audio.AudioRecordProxy;

import miui.media.MiuiAudioPlaybackRecorder;

public class MiuiAudioRecordProxy implements AudioRecordProxy {

    private final AudioRecord audioRecord;
    private final MiuiAudioPlaybackRecorder miuiAudioPlaybackRecorder;

    public MiuiAudioRecordProxy(AudioRecord audioRecord, MiuiAudioPlaybackRecorder miuiAudioPlaybackRecorder) {
        this.audioRecord = audioRecord;
        this.miuiAudioPlaybackRecorder = miuiAudioPlaybackRecorder;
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
        audioRecord.startRecording();
    }

    @Override
    public void stop() {
        miuiAudioPlaybackRecorder.releaseRecorder(audioRecord);
        Settings.Global.putInt(AppContextHolder.getContext().getContentResolver(),
                "optimize_for_MiuiAudioplaybackRecorder", 0);
        audioRecord.stop();
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
        }
    }
}
