/*
 * Implements NotifyModelDownloadEvent by forwarding calls to the XiaoaiEdgeDownloadManager
 * instance fetched once in the constructor. Three methods differ: continueDownloadOfflineModel and
 * deleteModel fall through to the interface defaults and so return false, and isModelIsExist asks
 * ModelUtils directly. The callback registered here is the one XiaoaiEdgeDownloadManager keeps, so
 * registration and unregistration act on that shared manager.
 */
package com.xiaomi.aiasst.vision.engine.offline.download;

import android.content.Context;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;
import com.xiaomi.aiasst.vision.engine.offline.download.event.IDownLoadCallback;
import com.xiaomi.aiasst.vision.engine.offline.download.event.NotifyModelDownloadEvent;
import com.xiaomi.aiasst.vision.engine.offline.download.util.ModelUtils;

public class ModelDownloadManager implements NotifyModelDownloadEvent {

    /**
     * Obtained through getInstance, so every ModelDownloadManager built from any context works
     * with the manager that call returns.
     */
    private final XiaoaiEdgeDownloadManager downloadManager;

    public ModelDownloadManager(Context context) {
        this.downloadManager = XiaoaiEdgeDownloadManager.getInstance(context);
    }

    @Override
    public void registeredDownLoadCallback(IDownLoadCallback callback) {
        downloadManager.registeredDownLoadCallback(callback);
    }

    private XiaoaiEdgeDownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public void unRegisteredDownLoadCallback() {
        getDownloadManager().unRegisteredDownLoadCallback();
    }

    @Override
    public void startDownloadOfflineModel(LanguageModelType languageModelType) {
        getDownloadManager().startDownloadOfflineModel(languageModelType);
    }

    @Override
    public boolean suspendDownloadOfflineModel() {
        return getDownloadManager().suspendDownloadOfflineModel();
    }

    @Override
    public boolean continueDownloadOfflineModel() {
        // Uses the interface default, so this always returns false and nothing is resumed through
        // this class.
        return NotifyModelDownloadEvent.super.continueDownloadOfflineModel();
    }

    @Override
    public boolean stopDownloadOfflineModel() {
        return getDownloadManager().stopDownloadOfflineModel();
    }

    @Override
    public void checkIfModelNeedUpdated(LanguageModelType languageModelType) {
        getDownloadManager().checkIfModelNeedUpdated(languageModelType);
    }

    /**
     * 判断models是否存在
     */
    @Override
    public boolean isModelIsExist(Context context, LanguageModelType... models) {
        // Checked with ModelUtils instead of the download manager; the context passed in is used,
        // not the one given to the constructor.
        return ModelUtils.isExistModel(context, models);
    }

    @Override
    public void obtainModelDataSize(LanguageModelType languageModelType) {
        getDownloadManager().obtainModelDataSize(languageModelType);
    }

    @Override
    public boolean deleteModel() {
        // Uses the interface default, so this always returns false and no model is deleted.
        return NotifyModelDownloadEvent.super.deleteModel();
    }

    @Override
    public void checkDownloadState() {
        getDownloadManager().checkDownloadState();
    }
}
