/*
 * Speaks text through the platform TextToSpeech engine, marked deprecated, using the same
 * start-and-reset animation pattern as the media player. The constructor creates the engine with
 * the application context and registers this object for both initialization and utterance
 * progress. speak resets the previous animation, stores the new drawable, and flushes the queue.
 * onStart starts the animation, while onDone and onError stop it and rewind it to frame 0.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech;

import android.graphics.drawable.AnimationDrawable;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.view.styleable.AppContextHolder;

import java.util.Locale;

@Deprecated
public class TextToSpeechImpl extends UtteranceProgressListener implements TextToSpeech.OnInitListener {

    /**
     * Speech rate 1.0 is normal speed.
     */
    private static final float SPEECH_RATE = 1.0f;
    private static final float PITCH = 1.0f;

    private static TextToSpeechImpl textToSpeechImpl;

    private final TextToSpeech textToSpeech;

    private AnimationDrawable mDrawable;

    private TextToSpeechImpl() {
        textToSpeech = new TextToSpeech(AppContextHolder.getContext(), this);
        textToSpeech.setOnUtteranceProgressListener(this);
    }

    public static TextToSpeechImpl getInstance() {
        if (textToSpeechImpl == null) {
            textToSpeechImpl = new TextToSpeechImpl();

        }
        return textToSpeechImpl;
    }


    @Override
    public void onInit(int status) {
        // On failure the engine keeps its default language, pitch and rate.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINA);
            textToSpeech.setPitch(PITCH);
            textToSpeech.setSpeechRate(SPEECH_RATE);

        }
    }

    public void speak(CharSequence speechContent, AnimationDrawable drawable, String params) {
        onDone(null);
        mDrawable = drawable;
        // QUEUE_FLUSH drops any utterance still queued; params becomes the utterance id passed
        // back to onStart and onDone.
        textToSpeech.speak(speechContent, TextToSpeech.QUEUE_FLUSH, null, params);
    }

    @Override
    public void onStart(String utteranceId) {
        if (mDrawable != null) {
            mDrawable.start();
        }
    }

    @Override
    public void onDone(String utteranceId) {
        if (mDrawable != null && mDrawable.isRunning()) {
            mDrawable.stop();
            mDrawable.selectDrawable(0);
            mDrawable = null;
        }
    }

    @Override
    public void onError(String utteranceId) {
        onDone(utteranceId);
    }

    /**
     * Resets the animation before stopping the engine.
     */
    public void onStopSpeechPlay(){
        onDone(null);
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
    }

}
