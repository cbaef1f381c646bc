/*
 * Listener that receives either the list of model data from a finished resource download or an
 * error message.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.event;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.ModelData;

import java.util.List;

public interface ResourceDownLoadListener {
    void onResourceDownLoadFinish(List<ModelData> modelDataList);

    void onResourceDownLoadFail(String errorMessage);
}
