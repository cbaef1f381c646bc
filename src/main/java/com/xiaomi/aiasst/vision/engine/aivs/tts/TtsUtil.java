package com.xiaomi.aiasst.vision.engine.aivs.tts;

public class TtsUtil {
    /**
     * 按分贝增益放大16位PCM音频数据
     * @param dbGain
     * @param inData
     * @return
     * @throws Exception
     */
    public static synchronized byte[] trans(int dbGain, byte[] inData) throws Exception {
        if (inData != null && inData.length != 0) {
            // The dB value is turned into a linear factor; for example, +6 dB gives about 2.0 and
            // -20 dB gives 0.1.
            double gain = Math.pow(10.0D, (double)dbGain / 20.0D);
            byte[] outData = new byte[inData.length];
            amplifyPCMData(inData, inData.length, outData, 16, (float)gain);
            return outData;
        } else {
            return new byte[0];
        }
    }

    private static synchronized int amplifyPCMData(byte[] pcmData, int pcmDataLength, byte[] outData, int bitPerSample, float gain) {
        if (16 == bitPerSample) {
            for(int i = 0; i + 1 < pcmDataLength; i += 2) {
                // The product is clamped to the short range, so loud samples saturate instead of
                // wrapping around; an odd trailing byte is left as zero.
                short wData = (short)Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int)((float)getShort(pcmData, i) * gain)));
                outData[i] = (byte)(wData & 255);
                outData[i + 1] = (byte)(wData >> 8 & 255);
            }
        }

        return 0;
    }

    private static short getShort(byte[] buf, int offset) {
        int firstByte = 255 & buf[offset];
        int secondByte = buf[offset + 1];
        // This reads little-endian: the low byte is masked to unsigned and the high byte keeps its
        // sign.
        return (short)(secondByte << 8 | firstByte);
    }
}
