/*
 * Declares the recorder operations callers use, so different recording sources can sit behind one
 * interface.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.engine.audio;

public interface AudioRecordProxy {
    int getState();

    void startRecording();

    void stop();

    int read(byte[] audioData, int offsetInBytes, int sizeInBytes);

    void release();
}
