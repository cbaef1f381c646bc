/*
 * Measures the loudness of 16-bit PCM audio. toShortArray decodes little-endian byte pairs into
 * signed samples, and getAverageAmplitude averages the absolute values of those samples.
 * getMaxAmplitude scans a buffer that is already decoded for its largest positive sample.
 */
package app.util;

import app.vision.log.Logger;

public abstract class AudioLevels {

    /**
     * 获取平均振幅，转换失败时返回 -1
     */

    public static float getAverageAmplitude(byte[] data, int len){
        // toShortArray returns null when the length is odd and an empty array when len is 0, so -1
        // reports either case.
        short[] stream = toShortArray(data, len);
        if (null == stream || stream.length == 0){
            return -1;
        }
        long sum = 0;
        for (int i = 0, n = stream.length; i < n; i++) {
            sum += Math.abs(stream[i]);
        }
        // For example, samples 100 and -300 give a sum of 400 and an average of 200.
        return (float) sum / stream.length;
    }

    /**
     * 求解最大振幅
     *
     * @param buffer
     * @param len
     * @return
     */
    public static short getMaxAmplitude(short[] buffer, int len) {
        short maxAmplitude = 0;
        short sample;
        //假定为 16bit PCM 采样，找出最大的那个值
        for (int i = 0; i < len; i++) {
            sample = buffer[i];
            // Only positive samples can win because the maximum starts at 0, so a buffer of only
            // negative samples returns 0.
            if (sample > maxAmplitude) {
                maxAmplitude = sample;
            }
        }
        return maxAmplitude;
    }

    public static short[] toShortArray(byte[] data, int len) {
        if (len % 2 != 0) {
            Logger.error("RecorderUtils","toShortArray error ,len % 2 != 0 !!!");
            return null;
        }
        short[] stream = new short[len / 2];
        // 小端序：低字节在前
        for (int i = 0; i < stream.length; i++) {
            // The low byte is masked to 0..255 and the high byte stays signed and is multiplied by
            // 256. For example, bytes 0x34 and 0x12 give 4660, and bytes 0x00 and 0xFF give -256.
            short a = (short)((data[ i * 2] & 0xFF) + (short)(data[i * 2 + 1] ) * (1 << 8));
            stream[i] = a;
        }
        return stream;
    }


}
