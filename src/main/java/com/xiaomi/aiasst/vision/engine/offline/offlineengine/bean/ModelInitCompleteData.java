/*
 * Mutable holder pairing a language model type with a flag saying whether that model finished
 * initialising. obtain refills both fields in place and returns the same instance, so one object
 * can be reused for every notification.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.bean;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

public class ModelInitCompleteData {
    private boolean isCompleteModelInit;
    private LanguageModelType languageModelType;

    public LanguageModelType getLanguageModelType() {
        return languageModelType;
    }

    public boolean isCompleteModelInit() {
        return isCompleteModelInit;
    }

    /**
     * The Boolean is auto-unboxed, so passing a null flag throws NullPointerException.
     */
    public ModelInitCompleteData obtain(LanguageModelType languageModelType, Boolean isCompleteModelInit) {
        this.languageModelType = languageModelType;
        this.isCompleteModelInit = isCompleteModelInit;
        return this;
    }

    public void setCompleteModelInit(boolean completeModelInit) {
        isCompleteModelInit = completeModelInit;
    }

    public void setLanguageModelType(LanguageModelType languageModelType) {
        this.languageModelType = languageModelType;
    }
}
