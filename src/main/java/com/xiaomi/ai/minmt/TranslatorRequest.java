/*
 * Mutable input to Translator.translate. The String overloads fill it and default usePunctuation
 * to true, while a new instance starts with both flags false.
 */
package com.xiaomi.ai.minmt;

public class TranslatorRequest {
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
