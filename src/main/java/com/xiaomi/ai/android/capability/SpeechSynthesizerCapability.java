/*
 * Abstract sink the client implements to play TTS PCM data and receive start and finish
 * notifications.
 */
package com.xiaomi.ai.android.capability;

/**
 * 由客户实现播放TTS的Pcm流的能力。
 */
public abstract class SpeechSynthesizerCapability implements Capability {

    public abstract void onPcmData(final byte[] data);

    /**
     * 当播放启动时
     */
    public abstract void onPlayStart(int errorCode);

    /**
     * 当播放被打断或完成时。
     */
    public abstract void onPlayFinish();

    /**
     * The overloads that take an extra string do nothing by default, so overriding them is
     * optional.
     */
    public void onPlayStart(int errorCode, String extra) {

    }

    public void onPlayFinish(String extra) {

    }
}
