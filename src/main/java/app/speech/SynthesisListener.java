/*
 * Playback start and end signals, which XiaoaiSpeechEngine relays to its current SpeakCallback.
 */
package app.speech;

public interface SynthesisListener {

    void onAudioStart(final int apiType);
    void onAudioEnd();

}
