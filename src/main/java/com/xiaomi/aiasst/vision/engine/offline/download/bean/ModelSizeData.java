/*
 * Links a language model type to a model size held as a long. The two-argument constructor
 * converts the size from bytes using FileUtils.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import app.util.FileUtils;

public class ModelSizeData {

    private LanguageModelType languageType;
    private long modelSize;


    public ModelSizeData(){

    }

    /**
     * The size arrives as a boxed Long, so it must not be null or unboxing throws
     * NullPointerException; the stored value is whatever FileUtils.bytesToMegabytes returns.
     */
    public ModelSizeData(LanguageModelType languageType, Long modelSize) {
        this.modelSize = FileUtils.bytesToMegabytes(modelSize);
        this.languageType = languageType;
    }

    public LanguageModelType getLanguageType() {
        return languageType;
    }

    public long getModelSize() {
        return modelSize;
    }

    /**
     * Copies both values from newData, which must not be null, onto this instance without
     * converting the size again, and returns this.
     */
    public ModelSizeData obtain(ModelSizeData newData){
        modelSize = newData.getModelSize();
        languageType = newData.getLanguageType();
        return this;
    }

    public void setLanguageType(LanguageModelType languageType) {
        this.languageType = languageType;
    }

    public void setModelSize(long modelSize) {
        this.modelSize = modelSize;
    }

    @Override
    public String toString() {
        return "ModelData{" +
                "modelSize=" + modelSize +
                ", languageType=" + languageType +
                '}';
    }

}
