package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

/**
 * A text and the URL of its synthesized speech, kept as a view's tag so that the same text is not
 * synthesized twice.
 */
public class TextToSpeechResultBean {

    private final String text;
    private final String url;

    public TextToSpeechResultBean(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
