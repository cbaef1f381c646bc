/*
 * Callback that AiVisionDownloadManager calls, under its lock, once a queued download finishes.
 */
package com.xiaomi.aiasst.vision.cloud;

public interface IAiVisionDownloadTask {
    void onDownloadCallBack(int requestID, int status, String fileName, String pathName);
}
