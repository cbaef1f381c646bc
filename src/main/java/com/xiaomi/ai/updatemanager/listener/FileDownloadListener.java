package com.xiaomi.ai.updatemanager.listener;

import com.xiaomi.ai.updatemanager.model.DownloadFileInfo;

/**
 * Download progress and result callbacks; both may be called from a worker thread.
 */
public interface FileDownloadListener {
    /**
     * 下载中回调
     *
     * @param downloadFileInfo 下载资源信息
     */
    void onDownloadProcess(DownloadFileInfo downloadFileInfo);

    /**
     * 下载完成回调
     *
     * @param downloadFileInfo 下载资源信息
     */
    void onDownloadComplete(DownloadFileInfo downloadFileInfo);
}
