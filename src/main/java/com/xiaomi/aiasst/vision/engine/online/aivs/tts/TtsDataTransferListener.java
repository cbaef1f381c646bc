/*
 * Callback that reports when TTS data transfer starts or stops.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs.tts;

public interface TtsDataTransferListener {
    void transStatusChange(boolean isTransing);
}
