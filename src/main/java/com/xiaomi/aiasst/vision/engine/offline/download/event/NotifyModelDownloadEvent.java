/*
 * Declares the operations a model download backend offers: callback registration, start, suspend,
 * continue, stop, update checks, size queries, existence checks, deletion and state checks.
 * Continue, stop, existence and delete have defaults that return false, so an implementation that
 * does not override them reports failure or absence.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.event;

import android.content.Context;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

public interface NotifyModelDownloadEvent {
    /**
     * 注册下载模型回调
     */
    void registeredDownLoadCallback(IDownLoadCallback callback);

    /**
     * 反注册下载模型回调
     */
    void unRegisteredDownLoadCallback();

    /**
     * 开启下载模型
     */
    void startDownloadOfflineModel(LanguageModelType languageModelType);

    /**
     * 暂停下载模型
     */
    boolean suspendDownloadOfflineModel();

    /**
     * 继续下载模型
     */
    default boolean continueDownloadOfflineModel() {
        // Returning false reports that the download was not resumed.
        return false;
    }

    /**
     * 停止下载模型
     */
    default boolean stopDownloadOfflineModel() {
        // Returning false reports that the download was not stopped.
        return false;
    }

    /**
     * 检测是否需要升级模型
     */
    void checkIfModelNeedUpdated(LanguageModelType languageModelType);

    /**
     * 模型是否存在
     */
    default boolean isModelIsExist(Context context, LanguageModelType... models) {
        // With this default every model counts as missing, whatever models are passed.
        return false;
    }

    /**
     * 获取模型大小
     */
    void obtainModelDataSize(LanguageModelType languageModelType);

    /**
     * 删除模型
     */
    default boolean deleteModel() {
        return false;
    }

    /**
     * Has no default, so every implementation must provide it.
     */
    void checkDownloadState();
}
