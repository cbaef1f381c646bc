/*
 * Input for one punctuation call: the source text and two flags, set through plain setters, with
 * both flags false by default.
 */
package com.xiaomi.ai.mipunc;

public class PuncRequest {

    /**
     * May be null; Punc normalizes and trims it only when it is non-null.
     */
    private String sourceText;
    private boolean useCaches;
    private boolean usePunctuation;

    public String getSourceText() {
        return sourceText;
    }

    public boolean isUseCaches() {
        return useCaches;
    }

    public boolean isUsePunctuation() {
        return usePunctuation;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    public void setUsePunctuation(boolean usePunctuation) {
        this.usePunctuation = usePunctuation;
    }
}
