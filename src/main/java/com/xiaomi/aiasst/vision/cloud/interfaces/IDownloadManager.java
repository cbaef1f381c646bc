/*
 * Starts a download by id and model and reports the result to an IDownloadListener.
 */
package com.xiaomi.aiasst.vision.cloud.interfaces;

import android.os.Bundle;

public interface IDownloadManager {
    void download(String id, int model, Bundle ext, IDownloadListener l);
}
