/*
 * Connects SDK speech playback to the ActionModeHelper singleton and a SynthesisListener: PCM
 * chunks are written to the helper, playback start notifies the listener and then starts the
 * helper, and playback finish notifies the listener and then releases the helper.
 */
package app.capability;

import com.xiaomi.ai.android.capability.SpeechSynthesizerCapability;

import audio.ActionModeHelper;

import app.vision.log.Logger;

import app.speech.SynthesisListener;

public class SpeechSynthesizerCapabilityImpl extends SpeechSynthesizerCapability {
    private SynthesisListener listener;

    public SpeechSynthesizerCapabilityImpl(SynthesisListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPcmData(byte[] data) {
        Logger.verbose("SpeechSynthesizerCapabilityImp", "onPcmData " + data.length);
        // Each chunk goes to the helper as delivered; only its length is logged.
        ActionModeHelper.getInstance().write(data);
    }

    @Override
    public void onPlayStart(int edit) {
        Logger.debug("SpeechSynthesizerCapabilityImp", "onPlayStart: " + edit);
        // The listener is told first, so it learns of playback before the helper starts.
        listener.onAudioStart(edit);
        ActionModeHelper.getInstance().start();
    }

    @Override
    public void onPlayFinish() {
        Logger.debug("SpeechSynthesizerCapabilityImp", "onPlayFinish");
        listener.onAudioEnd();
        // The helper is released after the listener's onAudioEnd returns.
        ActionModeHelper.getInstance().release();
    }
}
