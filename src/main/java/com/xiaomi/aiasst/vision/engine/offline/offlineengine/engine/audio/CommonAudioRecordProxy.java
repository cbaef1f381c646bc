/*
 * Passes every AudioRecordProxy call straight through to a single Android AudioRecord, returning
 * its state and read results unchanged.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.audio;

import android.media.AudioRecord;

public class CommonAudioRecordProxy implements AudioRecordProxy {
    /**
     * Supplied by the caller already built; release() frees it.
     */
    private AudioRecord audioRecord;

    public CommonAudioRecordProxy(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    @Override
    public int getState() {
        return audioRecord.getState();
    }

    @Override
    public void startRecording() {
        audioRecord.startRecording();
    }

    @Override
    public void stop() {
        audioRecord.stop();
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        // The result is the AudioRecord byte count, or its negative error code.
        return audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public void release() {
        audioRecord.release();
    }
}
