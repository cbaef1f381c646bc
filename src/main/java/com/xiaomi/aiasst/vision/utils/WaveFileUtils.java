/*
 * Turns a raw PCM file into a WAV file by writing the standard 44-byte RIFF/WAVE header and then
 * copying the input bytes unchanged behind it.
 */
package com.xiaomi.aiasst.vision.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WaveFileUtils {
    private WaveFileUtils() {
    }

    public static void WriteWaveFileHeader(
            FileOutputStream out,
            long totalAudioLen,
            long totalDataLen,
            long longSampleRate,
            int channels,
            long byteRate,
            int bitsPerSample
    ) throws IOException {
        // Fields are little-endian, built by shifting and masking, so only the low 32 bits of each
        // length and rate are stored. 16 is the fmt chunk size and 1 marks uncompressed PCM.
        byte[] header = {
                'R', 'I', 'F', 'F',
                (byte) (totalDataLen & 0xff),
                (byte) (totalDataLen >> 8 & 0xff),
                (byte) (totalDataLen >> 16 & 0xff),
                (byte) (totalDataLen >> 24 & 0xff),
                'W', 'A', 'V', 'E',
                'f', 'm', 't', ' ',
                16, 0, 0, 0,
                1, 0, (byte) channels, 0,
                (byte) (longSampleRate & 0xff),
                (byte) (longSampleRate >> 8 & 0xff),
                (byte) (longSampleRate >> 16 & 0xff),
                (byte) (longSampleRate >> 24 & 0xff),
                (byte) (byteRate & 0xff),
                (byte) (byteRate >> 8 & 0xff),
                (byte) (byteRate >> 16 & 0xff),
                (byte) (byteRate >> 24 & 0xff),
                (byte) (channels * 16 / 8),
                0, (byte) bitsPerSample, 0,
                'd', 'a', 't', 'a',
                (byte) (totalAudioLen & 0xff),
                (byte) (totalAudioLen >> 8 & 0xff),
                (byte) (totalAudioLen >> 16 & 0xff),
                (byte) (totalAudioLen >> 24 & 0xff)
        };
        out.write(header, 0, 44);
    }

    public static void copyWaveFile(String inFilename, String outFilename, int sampleRate, int bitRate, int channels) {
        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = sampleRate;
        int bitsPerSample = bitRate;
        // Bytes per second of audio; e.g. 16000 Hz, 16 bits and 1 channel give 16000*16*1/8 =
        // 32000.
        long byteRate = sampleRate * bitsPerSample * channels / 8;
        byte[] data = new byte[16384];
        // A missing input file returns without creating the output.
        if (!new File(inFilename).exists()) return;
        try (FileInputStream in = new FileInputStream(inFilename); FileOutputStream out = new FileOutputStream(outFilename)) {
            totalAudioLen = in.getChannel().size();
            // The RIFF size counts everything after its first 8 bytes: the remaining 36 header
            // bytes plus the audio.
            totalDataLen = totalAudioLen + 36;
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate, bitsPerSample);
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
