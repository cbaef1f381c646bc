package com.xiaomi.aiasst.vision.engine.offline.download;

/**
 * Names the states a model download can be in: idle, connecting, downloading, suspended,
 * decompressing the model and complete.
 */
public enum DownLoadState {
    /**
     * 下载..
     */
    DOWNLOAD,
    /**
     * 下载完成
     */
    DOWNLOAD_COMPLETE,
    /**
     * 连接..
     */
    CONNECTING,
    /**
     * 暂停
     */
    SUSPENDED,
    /**
     * 下载模型解压中...
     */
    DECOMPRESSION_MODEL,
    /**
     * 等待
     */
    IDLE
}
