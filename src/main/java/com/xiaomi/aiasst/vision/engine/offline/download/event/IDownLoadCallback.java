/*
 * Callback contract for reporting offline model download results, with one method per event for
 * each language model. The methods cover update checks, size queries, start, suspend, progress,
 * completion, failure, decompression stage and version data.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.event;

import android.os.Bundle;

import com.xiaomi.aiasst.vision.engine.offline.download.DownLoadState;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

// 定义一个回调接口
public interface IDownLoadCallback {
    /**
     * The result is a boxed Boolean, so an implementation may receive null and must not unbox it
     * without checking. The same applies to the Long size in onModelDataSizeResult.
     */
    void onCheckModelUpdateResult(LanguageModelType languageType, Boolean result);

    void onModelDataSizeResult(LanguageModelType languageType, Long size);

    void onDownloadSuspend(LanguageModelType languageType);

    void onDownloadComplete(LanguageModelType languageType);

    void onDownloadFail(LanguageModelType languageType, int errorType);

    void onDownloadProcess(LanguageModelType languageType, int progress);

    void onCheckDownloadState(LanguageModelType languageType, DownLoadState state);

    void onDownloadStart(LanguageModelType languageType);

    void onFileDecompression(LanguageModelType languageType, int state);

    void onModelDownloadVersion(LanguageModelType languageType, Bundle bundle);
}
