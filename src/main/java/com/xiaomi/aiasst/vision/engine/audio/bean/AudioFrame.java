/*
 * Carries one audio frame as fixed state: a speaking flag, a byte buffer and a connection flag,
 * all set by a constructor and only read back through getters.
 */
package com.xiaomi.aiasst.vision.engine.audio.bean;

public class AudioFrame {
    private boolean mIsSpeak;
    private byte[] mBuffer;
    private byte[] mBuffer2;
    private boolean mIsForConnected;

    public AudioFrame(boolean isSpeak, byte[] buffer1, byte[] buffer2, boolean isForConnected) {
        mIsSpeak = isSpeak;
        mBuffer = buffer2;
        mIsForConnected = isForConnected;
    }

    public AudioFrame(boolean isSpeak, byte[] buffer1, boolean isForConnected) {
        mIsSpeak = isSpeak;
        // Storing an empty array rather than null lets callers of getFrameBuffer read its length
        // without a null check for frames built through this constructor.
        mBuffer = new byte[0];
        mIsForConnected = isForConnected;
    }

    public byte[] getFrameBuffer() {
        return mBuffer;
    }

    public byte[] getFrameBuffer2() {
        return mBuffer2;
    }

    public boolean getFrameIsForConnected() {
        return mIsForConnected;
    }

    public boolean getFrameIsSpeak() {
        return mIsSpeak;
    }

}
