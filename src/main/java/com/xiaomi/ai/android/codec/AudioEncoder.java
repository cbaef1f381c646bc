package com.xiaomi.ai.android.codec;

import com.xiaomi.ai.android.core.Engine;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The SDK's speech encoder: 16 kHz mono 16-bit little-endian PCM in, Opus out, in 20 ms frames.
 * Each Opus packet of the output is preceded by its length (two bytes, big-endian), so that the
 * stream can be cut into packets again. PCM that does not fill a frame waits for the next call.
 */
public class AudioEncoder {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_BYTES = SAMPLE_RATE / 50 * 2;
    private static final int MAX_PACKET_BYTES = 1275;

    private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();
    private OpusEncoder mEncoder;
    private byte[] mEncodeBuffer = new byte[0];

    public AudioEncoder(Engine engine) {
    }

    public boolean init() {
        try {
            mEncoder = new OpusEncoder(SAMPLE_RATE, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            mPending.reset();
            return true;
        } catch (OpusException e) {
            return false;
        }
    }

    /**
     * Encodes the whole frames of what is pending plus data (which may be null); with isFinal the
     * rest too, padded with silence. Returns how many bytes of getEncodeBuffer() hold the output,
     * or -1 when the encoder is not initialised or fails.
     */
    public int encode(byte[] data, boolean isFinal) {
        if (mEncoder == null) {
            return -1;
        }
        if (data != null) {
            mPending.write(data, 0, data.length);
        }
        byte[] pcm = mPending.toByteArray();
        int frames = pcm.length / FRAME_BYTES;
        int rest = pcm.length % FRAME_BYTES;
        if (isFinal && rest > 0) {
            byte[] padded = new byte[(frames + 1) * FRAME_BYTES];
            System.arraycopy(pcm, 0, padded, 0, pcm.length);
            pcm = padded;
            frames++;
            rest = 0;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        short[] samples = new short[FRAME_BYTES / 2];
        byte[] packet = new byte[MAX_PACKET_BYTES];
        try {
            for (int i = 0; i < frames; i++) {
                ByteBuffer.wrap(pcm, i * FRAME_BYTES, FRAME_BYTES).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer().get(samples);
                int size = mEncoder.encode(samples, 0, samples.length, packet, 0, packet.length);
                out.write(size >> 8);
                out.write(size & 0xFF);
                out.write(packet, 0, size);
            }
        } catch (OpusException e) {
            return -1;
        }
        mPending.reset();
        mPending.write(pcm, frames * FRAME_BYTES, rest);
        mEncodeBuffer = out.toByteArray();
        return mEncodeBuffer.length;
    }

    public byte[] getEncodeBuffer() {
        return mEncodeBuffer;
    }

    public void release() {
        mEncoder = null;
        mPending.reset();
    }
}
