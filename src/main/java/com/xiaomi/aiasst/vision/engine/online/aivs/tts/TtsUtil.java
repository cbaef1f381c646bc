/*
 * Applies a decibel gain to 16-bit little-endian PCM and returns the result in a new array.
 */
package com.xiaomi.aiasst.vision.engine.online.aivs.tts;

public class TtsUtil {

    private TtsUtil() {

    }

    /**
     * Works only on 16-bit samples; with an odd size, the last output byte stays 0.
     */
    private static synchronized int amplifyPCMData(byte[] pcmdata, int size, byte[] outpcmdata, int bSamples, float fVolume) {
        if (16 == bSamples) {
            int iPcmSample;
            for (int i = 0; i + 1 < size; i += 2) {
                // The product is clamped to 16 bits, so loud samples clip instead of wrapping.
                iPcmSample = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (getShort(pcmdata, i) * fVolume)));
                outpcmdata[i] = (byte) (iPcmSample & 0xff);
                outpcmdata[i + 1] = (byte) ((iPcmSample >> 8) & 0xff);
            }
        }
        return 0;
    }

    private static short getShort(byte[] buffer, int index) {
        // Joins a masked low byte with a sign-extended high byte, e.g. 0x34 then 0x12 gives
        // 0x1234.
        return (short) ((buffer[index] & 0xff) | (buffer[index + 1] << 8));
    }

    public static synchronized byte[] trans(int decibel, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new byte[0];
        }

        // Converts decibels to an amplitude ratio: +6 gives about 1.995, and -20 gives 0.1.
        double radio = Math.pow(10, decibel / 20.0);

        byte[] data = new byte[bytes.length];
        amplifyPCMData(bytes, bytes.length, data, 16, (float) radio);
        return data;
    }
}
