/*
 * Pairs a language model type with its current download state so both can be passed on together.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import com.xiaomi.aiasst.vision.engine.offline.download.DownLoadState;

/**
 * @describe： 资源下载状态
 */
public class DownloadModelStateData {
    private LanguageModelType languageModelType;
    private DownLoadState state;

    /**
     * Replaces both values on this instance and returns it, so one object can be refilled and
     * handed on in a single call; earlier values are overwritten.
     */
    public DownloadModelStateData obtain(LanguageModelType languageModelType, DownLoadState state){
        this.languageModelType = languageModelType;
        this.state = state;
        return this;
    }

    public LanguageModelType getLanguageModelType() {
        return languageModelType;
    }

    public void setLanguageModelType(LanguageModelType languageModelType) {
        this.languageModelType = languageModelType;
    }

    public DownLoadState getState() {
        return state;
    }

    public void setState(DownLoadState state) {
        this.state = state;
    }
}
