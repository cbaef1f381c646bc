package com.xiaomi.ai.android.vad;

/**
 * The SDK's voice activity detection on 16-bit PCM, by loudness: a chunk is speech when its
 * level (decibels of its mean absolute sample) reaches the threshold, and speech lasts the
 * hangover time (at 16 kHz) after the last loud chunk.
 */
public class Vad {
    private static final int SAMPLE_RATE = 16000;
    private final int thresholdDb;
    private final int hangoverSamples;
    private int quietSamples;

    public Vad(int thresholdDb, int hangoverMs) {
        this.thresholdDb = thresholdDb;
        this.hangoverSamples = SAMPLE_RATE / 1000 * hangoverMs;
        init();
    }

    public void init() {
        quietSamples = hangoverSamples;
    }

    public boolean isSpeak(byte[] data, int offset, int length) {
        int samples = length / 2;
        long sum = 0;
        for (int i = 0; i < samples; i++) {
            sum += Math.abs((short) ((data[offset + 2 * i] & 0xff) | (data[offset + 2 * i + 1] << 8)));
        }
        double level = samples == 0 || sum == 0 ? 0 : 20 * Math.log10((double) sum / samples);
        if (level >= thresholdDb) {
            quietSamples = 0;
        } else {
            quietSamples += samples;
        }
        return quietSamples < hangoverSamples;
    }
}
