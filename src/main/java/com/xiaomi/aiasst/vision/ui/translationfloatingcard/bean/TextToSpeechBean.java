package com.xiaomi.aiasst.vision.ui.translationfloatingcard.bean;

/**
 * The text-to-speech server's reply: the URL of the synthesized audio file.
 */
public class TextToSpeechBean {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
