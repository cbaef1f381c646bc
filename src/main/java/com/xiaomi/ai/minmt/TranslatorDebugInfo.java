/*
 * Captures the text and id counts at each stage of one Translator.translate call, in pipeline
 * order. It is attached to the response both on success and when the native call fails, but not
 * when the input is trivial.
 */
package com.xiaomi.ai.minmt;

public class TranslatorDebugInfo {

    private String puncedSourceText;

    private String taggedSourceText;
    /**
     * Set only when the filtered source has more than 50 ids; otherwise it stays false.
     */
    private boolean truncated;
    private String afterPreProcessedSourceText;
    /**
     * Counted after unknown filtering but before truncation, so it differs from maceInputLength
     * only when truncated is set; for example 60 against 50.
     */
    private int sourceIdsLength;
    private int maceInputLength;
    /**
     * Stays 0 when the native call returns null, because translate returns before setting it.
     */
    private int targetIdsLength;
    private String beforePostProcessedTargetText;

    public String getAfterPreProcessedSourceText() {
        return afterPreProcessedSourceText;
    }

    public String getBeforePostProcessedTargetText() {
        return beforePostProcessedTargetText;
    }

    public int getMaceInputLength() {
        return maceInputLength;
    }

    public String getPuncedSourceText() {
        return puncedSourceText;
    }

    public int getSourceIdsLength() {
        return sourceIdsLength;
    }

    public String getTaggedSourceText() {
        return taggedSourceText;
    }

    public int getTargetIdsLength() {
        return targetIdsLength;
    }

    public boolean isTruncated() {
        return truncated;
    }

    public void setAfterPreProcessedSourceText(String afterPreProcessedSourceText) {
        this.afterPreProcessedSourceText = afterPreProcessedSourceText;
    }

    public void setBeforePostProcessedTargetText(String beforePostProcessedTargetText) {
        this.beforePostProcessedTargetText = beforePostProcessedTargetText;
    }

    public void setMaceInputLength(int maceInputLength) {
        this.maceInputLength = maceInputLength;
    }

    public void setPuncedSourceText(String puncedSourceText) {
        this.puncedSourceText = puncedSourceText;
    }

    public void setSourceIdsLength(int sourceIdsLength) {
        this.sourceIdsLength = sourceIdsLength;
    }

    public void setTaggedSourceText(String taggedSourceText) {
        this.taggedSourceText = taggedSourceText;
    }

    public void setTargetIdsLength(int targetIdsLength) {
        this.targetIdsLength = targetIdsLength;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }
}
