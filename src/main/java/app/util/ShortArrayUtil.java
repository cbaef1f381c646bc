package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ShortArrayUtil {
    public static short[] bytesToShorts(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // An odd byte count drops its last byte; 5 bytes give 2 shorts. Bytes are read in the
        // platform's native order.
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer().get(shorts);
        return shorts;
    }

    public static byte[] shortsToBytes(short[] shorts) {
        if (shorts == null) {
            return null;
        }
        // Each short takes two bytes in native order, so 3 shorts give 6 bytes.
        byte[] bytes = new byte[shorts.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer().put(shorts);
        return bytes;
    }

    public static byte[] extractEvenSamples(byte[] bytes, int length) {
        // The result is sized from length, not bytes.length; only even result indexes receive a
        // copy.
        byte[] result = new byte[length / 2];
        for (int index = 0; index < result.length; index++) {
            if (index % 2 == 0) {
                System.arraycopy(bytes, index * 2, result, index, 2);
            }
        }
        return result;
    }
}
