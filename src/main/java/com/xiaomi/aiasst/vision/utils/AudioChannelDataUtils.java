/*
 * Pulls one channel out of interleaved 16-bit stereo PCM byte buffers, and converts between byte
 * arrays and short samples in the platform's native byte order.
 */
package com.xiaomi.aiasst.vision.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioChannelDataUtils {
    private AudioChannelDataUtils(){}

    /**
     * Keeps bytes 4k and 4k+1 of each 4-byte frame, which is the first sample of each frame, and
     * writes them to offset 2k. For example, readLen 8 gives 4 bytes: input 0..1 and 4..5. Only
     * the first readLen bytes are read.
     */
    public static byte[] splitStereoLeftPcmData(byte[] pcmData,int readLen){
        int len = readLen/2;
        byte[] leftPcmData = new byte[len];
        for (int i = 0; i < len; i++){
            if (i % 2 == 0){
                System.arraycopy(pcmData, i*2, leftPcmData, i, 2);
            }
        }
        return leftPcmData;
    }

    /**
     * Same walk as the left split, but keeps bytes 4k+2 and 4k+3, the second sample of each frame,
     * and writes them to offset 2k.
     */
    public static byte[] splitStereoRightPcmData(byte[] pcmData,int readLen){
        int len = readLen/2;
        byte[] rightPcmData = new byte[len];
        for (int i = 0; i < len; i++){
            if (i % 2 == 1){
                System.arraycopy(pcmData, i*2, rightPcmData, i-1, 2);
            }
        }
        return rightPcmData;
    }

    /**
     * A trailing odd byte is dropped because the length is halved. Null input gives null.
     */
    public static short[] bytesToShort(byte[] bar) {
        if (bar == null) {
            return null;
        }
        short[] sar = new short[bar.length / 2];
        ByteBuffer bb = ByteBuffer.wrap(bar);
        bb.order(ByteOrder.nativeOrder()).asShortBuffer().get(sar);
        return sar;
    }

    /**
     * Writes each short as two bytes in native order, the reverse of bytesToShort.
     */
    public static byte[] shortToBytes(short[] sar) {
        if (sar == null) {
            return null;
        }
        byte[] bar = new byte[sar.length * 2];
        ByteBuffer.wrap(bar).order(ByteOrder.nativeOrder()).asShortBuffer().put(sar);
        return bar;
    }
}
