/*
 * Decides where the audio for a translated text comes from and passes it to MediaPlayerImpl. A
 * supplied URL is played directly. Otherwise a TextToSpeechResultBean kept in the speaker view's
 * tag is reused when its text matches the current content. Failing both, TextToSpeechUtils
 * requests synthesis, the returned URL is played, and the listener receives a new bean so later
 * taps can use the cached URL. Stopping is passed straight to MediaPlayerImpl.
 */
package com.xiaomi.aiasst.vision.ui.translationfloatingcard.speech;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechBean;
import com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean.TextToSpeechResultBean;
import com.xiaomi.aiasst.vision.utils.OkHttpUtils;

import java.io.IOException;

public class SpeechPlayManager {

    private static SpeechPlayManager speechPlayManager;

    public static SpeechPlayManager getInstance() {
        if (speechPlayManager == null) {
            speechPlayManager = new SpeechPlayManager();
        }
        return speechPlayManager;
    }

    /**
     * speechImageView must be non-null whenever speechUrl is null or empty, because its tag is
     * read in that branch.
     */
    public void speechPlay(String speechUrl, CharSequence translationDstContent,
            Drawable drawable, String dstLang, View speechImageView,
            TextToSpeechResultListener textToSpeechResultListener) {

        if (speechUrl != null && speechUrl.length() != 0) {
            playMp3(speechUrl, drawable);
        } else {
            // contentEquals compares characters, so a cached text "hello" matches a styled
            // CharSequence showing "hello"; any difference in text sends a new request.
            if (speechImageView.getTag() instanceof TextToSpeechResultBean
                    && ((TextToSpeechResultBean) speechImageView.getTag()).getText()
                    .contentEquals(translationDstContent)) {
                playMp3(
                        ((TextToSpeechResultBean) speechImageView.getTag()).getUrl(),
                        drawable);
            } else {
                textToSpeechRequest(translationDstContent, drawable, dstLang,
                        textToSpeechResultListener);
            }
        }
    }

    private void textToSpeechRequest(CharSequence translationDstContent, Drawable drawable,
            String dstLang, TextToSpeechResultListener textToSpeechResultListener) {
        TextToSpeechUtils requestUtils = TextToSpeechUtils.getInstance();
        requestUtils.postTextToSpeech(String.valueOf(translationDstContent), dstLang,
                new OkHttpUtils.ResultCallback() {
                    @Override
                    public void onResponse(String response, String type) {
                        // playMp3 runs even when the response has no file URL; MediaPlayerImpl
                        // ignores a null or empty URL, so nothing plays in that case.
                        TextToSpeechBean textToSpeechBean = OkHttpUtils.getGson()
                                .fromJson(response, TextToSpeechBean.class);
                        String speechUrl = textToSpeechBean.getFileUrl();
                        playMp3(speechUrl, drawable);
                        // Only a non-empty URL is handed to the listener, so an empty result is
                        // never cached on the view.
                        if (textToSpeechResultListener != null && !TextUtils
                                .isEmpty(textToSpeechBean.getFileUrl())) {
                            textToSpeechResultListener.setTag(
                                    new TextToSpeechResultBean(
                                            String.valueOf(translationDstContent),
                                            textToSpeechBean.getFileUrl()));
                        }
                    }

                    // On failure nothing is played and the listener is not called; the animation
                    // was never started, so there is nothing to reset.
                    @Override
                    public void onFailure(IOException e, String type) {
                    }
                });
    }

    /**
     * The drawable is cast to AnimationDrawable, so any other Drawable type throws
     * ClassCastException here; a null passes through.
     */
    public void playMp3(String speechUrl, Drawable drawable) {
        MediaPlayerImpl.getInstance().playMp3(speechUrl, (AnimationDrawable) drawable);
    }

    /**
     * Lets the caller store the text-and-URL pair, which speechPlay later reads back from the
     * view's tag.
     */
    public interface TextToSpeechResultListener {

        void setTag(TextToSpeechResultBean textToSpeechResultBean);
    }

    public void onStopSpeechPlay() {
        MediaPlayerImpl.getInstance().onStopMediaPlayer();
    }
}
