/*
 * Receives the outcome of a resource lookup: the ModelData list on success, or a text reason on
 * failure.
 */
package com.xiaomi.ai.updatemanager.listener;

import com.xiaomi.ai.updatemanager.model.ModelData;

import java.util.List;

public interface ResourceDownLoadListener {
    void onResourceDownLoadFinish(List<ModelData> modelData);
    void onResourceDownLoadFail(String reason);
}
