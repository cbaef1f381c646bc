/*
 * Download result callbacks: failure reports the category and bytes received, and success also
 * gives the file path.
 */
package com.xiaomi.aiasst.vision.cloud.interfaces;

import android.os.Bundle;

public interface IDownloadListener {
    void onDownloadFail(int category, long downloadedBytes, Bundle ext);

    void onDownloadSuccess(int category, long downloadedBytes, String filePath, Bundle ext);
}
