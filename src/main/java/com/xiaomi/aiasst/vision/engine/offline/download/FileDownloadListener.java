package com.xiaomi.aiasst.vision.engine.offline.download;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.DownloadFileInfo;

/**
 * Callback for file downloads: onDownloadProcess reports progress, and onDownloadComplete reports
 * each file's end, successful or failed.
 */
public interface FileDownloadListener {
    /**
     * 下载完成接口
     */
    void onDownloadComplete(DownloadFileInfo fileInfo);

    /**
     * 下载进度接口
     */
    void onDownloadProcess(DownloadFileInfo fileInfo);
}
