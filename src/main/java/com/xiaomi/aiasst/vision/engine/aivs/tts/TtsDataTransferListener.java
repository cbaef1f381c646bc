/*
 * Callback contract for learning whether TTS data transfer is in progress.
 */
package com.xiaomi.aiasst.vision.engine.aivs.tts;

public interface TtsDataTransferListener {

    /**
     * 数据传输状态变化
     */
    void transStatusChange(boolean hasData);
}
