package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speechrecognition;

/**
 * Called with the recognized speech text to request its translation.
 */
public interface RequestTranslationResultAction {

    /**
     * request for Translation Result
     */
    void run(String speechText);
}
