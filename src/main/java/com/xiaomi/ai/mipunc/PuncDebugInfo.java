/*
 * Mutable record of diagnostics for one punctuation request, read and written through plain
 * getters and setters. Punc.puncprediction fills only the source id count and the model window
 * length. The other text fields stay null, the other count stays 0 and truncated stays false
 * unless a caller sets them.
 */
package com.xiaomi.ai.mipunc;

public class PuncDebugInfo {

    private String afterPreProcessedSourceText;
    private String beforePostProcessedTargetText;
    /**
     * Set to the fixed window size on every model call, so it reads 32 after any prediction that
     * reached the model.
     */
    private int maceInputLength;
    private String puncedSourceText;
    /**
     * Number of vocabulary ids made from the whole input before it is split into windows; for
     * example, 70 ids mean three model calls.
     */
    private int sourceIdsLength;
    private String taggedSourceText;
    private int targetIdsLength;
    private boolean truncated;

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
