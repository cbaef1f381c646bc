/*
 * Converts between byte arrays and short arrays in little-endian order; a null input gives an
 * empty array.
 */
package com.xiaomi.aiasst.vision.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteShortUtils {

    private ByteShortUtils() {
    }

    public static short[] bytesToShort(byte[] data) {
        if (data == null) {
            return new short[0];
        }

        // Integer division drops a trailing odd byte, so 5 bytes give 2 shorts.
        short[] s = new short[data.length / 2];
        // In little-endian order, the bytes 0x01 and 0x02 become the short 0x0201, which is 513.
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    public static byte[] shortToBytes(short[] s) {
        if (s == null) {
            return new byte[0];
        }

        byte[] data = new byte[s.length * 2];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(s);
        return data;
    }
}
