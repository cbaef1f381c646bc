package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition;

/**
 * Called to hide the voice wave view.
 */
public interface HideVoiceWaveViewAction {

    /**
     * hide the voice wave view
     */
    void hideVoiceWaveView();
}
