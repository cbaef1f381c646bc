package com.xiaomi.aiasst.vision.picksound.engine;

import com.xiaomi.ai.api.SpeechRecognizer;
import com.xiaomi.ai.error.AivsError;

import java.util.List;

/**
 * Receives what the speech engine's capabilities report of a recognition: its end, final and
 * partial texts, the device-skill action, state changes and errors.
 */
public interface IASRListener {

    void onRecognitionEnd();

    /**
     * @param sentence the index of the sentence, counted over final results
     * @param dialogId "0" for a final text, "1" for a partial one
     */
    void onRecognitionFinish(String text, String sentence, String dialogId, String speakerID);

    void onRecognitionNlp(String nlp, String dialogId);

    void onRecognitionResultUpdate(List<SpeechRecognizer.RecognizeResultItem> list, String dialogId);

    void onStateChange(boolean b);

    void onError(AivsError error);
}
