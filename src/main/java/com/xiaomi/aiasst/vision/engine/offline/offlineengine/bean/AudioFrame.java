/*
 * Holds one captured audio buffer together with two flags, isSpeak and isForConnected, all set
 * once in the constructor and read back through getters.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean;

public class AudioFrame {

    private boolean mIsSpeak;
    private byte[] mBuffer;

    private boolean mIsForConnected;

    public AudioFrame(boolean isSpeak, byte[] buffer, boolean isForConnected) {
        mIsSpeak = isSpeak;
        // The array reference itself is stored, so later changes the caller makes to it show
        // through getFrameBuffer.
        mBuffer = buffer;
        mIsForConnected = isForConnected;
    }

    public byte[] getFrameBuffer() {
        return mBuffer;
    }

    public boolean getFrameIsSpeak() {
        return mIsSpeak;
    }

    public boolean getFrameIsForConnected() {
        return mIsForConnected;
    }
}
