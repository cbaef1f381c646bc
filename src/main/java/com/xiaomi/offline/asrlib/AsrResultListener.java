/*
 * Callbacks: results as ResultInfo with an id; failures as code and message.
 */
package com.xiaomi.offline.asrlib;

/**
 * Maize回调抽象接口类
 */
public interface AsrResultListener {

    public void onAsrResult(ResultInfo resultInfo, String asrId);

    public void onAsrError(int errorCode, String errMessage);
}
