/*
 * Callback that receives each recognition result with a role string, or an error code and message.
 */
package com.xiaomi.aioffline.meetinglib;

public interface AsrResultListener {
    //asr结果回调
    void onAsrResult(AsrResultInfo result,String role);

    //asr错误回调
    void onAsrError(int code, String msg);
}
