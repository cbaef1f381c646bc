/*
 * Abstracts a text-to-speech engine in the shape of Android's TextToSpeech calls: initialize with
 * a Context and init listener, attach a progress listener, then speak, stop or shut down.
 */
package com.xiaomi.aiasst.vision.picksound.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public interface TTSEngine {
    int getStream();

    void initialize(Context context, TextToSpeech.OnInitListener onInitListener);

    boolean isInitialized();

    boolean isSpeaking();

    void setOnUtteranceProgressListener(UtteranceProgressListener utteranceProgressListener);

    void shutdown();

    int speak(CharSequence text, int queueMode, Bundle params, String utteranceId);

    void stop();
}
