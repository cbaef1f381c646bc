/*
 * Process-wide counter that XiaoaiSpeechEngine.stopAudioInput increments on error-driven audio
 * stops.
 */
package app.speech;

public abstract class EngineStats {
    public static long stopCount = 0L;
}
