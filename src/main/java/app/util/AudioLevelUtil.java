package app.util;

/**
 * Loudness of 16-bit PCM: the decibels of its average amplitude (0 for silence).
 */
public abstract class AudioLevelUtil {

    public static float calculateDecibels(byte[] data, int len) {
        float amplitude = AudioLevels.getAverageAmplitude(data, len);
        return amplitude <= 1 ? 0 : (float) (20 * Math.log10(amplitude));
    }
}
