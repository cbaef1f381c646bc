/*
 * Receives download progress as total and current length, then either a ConfigInfo or an error
 * code and message.
 */
package com.xiaomi.ai.local.interfaces.download;

/**
 * 下载回调函数
 */
public interface DownloadCallBack {

    void onProgress(long contentLength, long currentLength);

    void onSuccess(ConfigInfo info);

    /**
     * @param code  错误码
     * @param error 错误消息
     */
    void onFailed(int code, String error);
}
