/*
 * Accumulates one speaker's text in a growing buffer, next to a speak time and a speaker name.
 * append extends the text in place, while getParaText and getTxtLength read its current contents.
 */
package com.xiaomi.aiasst.vision.control.translation.module;

public class Paragraph {
    private final StringBuilder paragraphText = new StringBuilder();
    private String speakTime;
    private String speakerName;

    /**
     * Starts with empty strings, not null, for text, time and name.
     */
    public Paragraph() {
        this("", "", "");
    }

    /**
     * The argument order is content, then speakTime, then speakName.
     */
    public Paragraph(String content, String speakTime, String speakName) {
        paragraphText.append(content);
        this.speakerName = speakName;
        this.speakTime = speakTime;
    }

    /**
     * Returns the internal builder, so further calls chained on it edit this paragraph's text
     * directly.
     */
    public StringBuilder append(String content) {
        return paragraphText.append(content);
    }

    public String getParaText() {
        return paragraphText.toString();
    }

    public String getSpeakTime() {
        return speakTime;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public int getTxtLength() {
        return paragraphText.toString().length();
    }

    public void setSpeakTime(String speakTime) {
        this.speakTime = speakTime;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }
}
