package app.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class LittleEndianShortUtil {
    public static short[] bytesToShortsLittleEndian(byte[] bytes) {
        if (bytes == null) {
            // Unlike the native-order variant, a null input here returns an empty array, not null.
            return new short[0];
        }
        // An odd trailing byte is dropped, and each pair is read low byte first.
        short[] shorts = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }
}
