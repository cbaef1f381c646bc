/*
 * Records, for one integer language model type, whether a model update is available.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

/**
 * @describe： 模型更新信息
 */
public class ModelUpdateData {

    /**
     * 语言模型类型
     */
    private int languageModelType;

    /**
     * true 有更新
     */
    private Boolean isUpdateModel;


    /**
     * Overwrites both fields and returns this so the object can be reused; the flag is a boxed
     * Boolean and may be null.
     */
    public ModelUpdateData obtain(int languageModelType, Boolean isUpdateModel){
        this.languageModelType = languageModelType;
        this.isUpdateModel = isUpdateModel;
        return this;
    }

    public int getLanguageModelType() {
        return languageModelType;
    }

    public void setLanguageModelType(int languageModelType) {
        this.languageModelType = languageModelType;
    }

    /**
     * Returns the boxed flag as stored, so it is null when nothing was set, and unboxing it in a
     * condition would then throw.
     */
    public Boolean isUpdateModel() {
        return isUpdateModel;
    }

    public void setUpdateModel(Boolean updateModel) {
        isUpdateModel = updateModel;
    }
}
