/*
 * Turns a raw PCM file into a WAV file. It writes a 44-byte header built from the audio format and
 * the input length, then copies the PCM bytes after it in 16 KB chunks. If the input file is
 * missing, nothing is written. An IOException is printed and may leave a partial output file.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class WavUtils {
    public static void pcmToWav(String inputPath, String outputPath, int sampleRate, int bitsPerSample, int channels) {
        // Bytes per second of audio. For example, 16000 Hz, 16 bits and 1 channel give 16 × 16000
        // × 1 / 8 = 32000.
        long byteRate = (bitsPerSample * sampleRate * channels) / 8;
        long sampleRateLong = sampleRate;
        byte[] buffer = new byte[16384];
        if (new File(inputPath).exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(inputPath);
                 FileOutputStream fileOutputStream = new FileOutputStream(outputPath)) {
                // The input length must be known before copying, because the header comes first. A
                // 32000-byte PCM file gives a data size of 32000 and a RIFF size of 32036.
                long size = fileInputStream.getChannel().size();
                writeWavHeader(fileOutputStream, size, size + 36, sampleRateLong, channels, byteRate, bitsPerSample);
                int read;
                while ((read = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes exactly 44 bytes. Each multi-byte field is split lowest byte first using shifts and &
     * 255, so only the low 32 bits of each size or rate are kept.
     */
    public static void writeWavHeader(FileOutputStream fileOutputStream, long dataSize, long riffSize, long sampleRate, int channels, long byteRate, int bitsPerSample) throws IOException {
        fileOutputStream.write(new byte[]{82, 73, 70, 70, (byte) (riffSize & 255), (byte) ((riffSize >> 8) & 255), (byte) ((riffSize >> 16) & 255), (byte) ((riffSize >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) channels, 0, (byte) (sampleRate & 255), (byte) ((sampleRate >> 8) & 255), (byte) ((sampleRate >> 16) & 255), (byte) ((sampleRate >> 24) & 255), (byte) (byteRate & 255), (byte) ((byteRate >> 8) & 255), (byte) ((byteRate >> 16) & 255), (byte) ((byteRate >> 24) & 255), (byte) ((channels * 16) / 8), 0, (byte) bitsPerSample, 0, 100, 97, 116, 97, (byte) (dataSize & 255), (byte) ((dataSize >> 8) & 255), (byte) ((dataSize >> 16) & 255), (byte) ((dataSize >> 24) & 255)}, 0, 44);
    }
}
