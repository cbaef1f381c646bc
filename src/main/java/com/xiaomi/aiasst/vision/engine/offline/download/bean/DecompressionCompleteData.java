/*
 * Reports the result of unpacking one language model's resources as a pair of model type and
 * integer status, filled through obtain or the setters.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

public class DecompressionCompleteData {

    private LanguageModelType languageModelType;
    private int decompressionStatus;


    /**
     * Overwrites both fields on this same instance and returns it, so one object can be reused and
     * handed on in a single expression; any earlier values are lost.
     */
    public DecompressionCompleteData obtain(LanguageModelType languageModelType, int decompressionStatus){
        this.languageModelType = languageModelType;
        this.decompressionStatus = decompressionStatus;
        return this;
    }

    public LanguageModelType getLanguageModelType() {
        return languageModelType;
    }

    public int getDecompressionStatus() {
        return decompressionStatus;
    }

    public void setLanguageModelType(LanguageModelType languageModelType) {
        this.languageModelType = languageModelType;
    }

    public void setDecompressionStatus(int decompressionStatus) {
        this.decompressionStatus = decompressionStatus;
    }
}
