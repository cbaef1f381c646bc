package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import state.DownloadState;

/**
 * @describe： 资源下载状态
 */
public class DownloadModelStateData {
    private LanguageModelType languageModelType;
    private DownloadState state;

    /**
     * Refills this instance and returns it, so earlier references see the new values.
     */
    public DownloadModelStateData obtain(LanguageModelType languageModelType, DownloadState state){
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

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }
}
