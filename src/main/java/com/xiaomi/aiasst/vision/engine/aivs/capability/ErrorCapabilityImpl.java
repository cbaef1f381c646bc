/*
 * Receives SDK errors, logs each with its event id and message, and forwards selected codes to
 * EngineManager as recognition failures, network failures or both.
 */
package com.xiaomi.aiasst.vision.engine.aivs.capability;

import com.xiaomi.ai.android.capability.ErrorCapability;
import com.xiaomi.ai.error.AivsError;
import com.xiaomi.aiasst.vision.engine.aivs.EngineManager;
import com.xiaomi.ai.capability.log.SmartLog;

@Deprecated
public class ErrorCapabilityImpl extends ErrorCapability {
    private static final String TAG = "AiVision_"+ErrorCapabilityImpl.class.getSimpleName();

    public static final int UNAUTHORIZED = 401;//引擎授权失败
    public static final int CONNECT_FAILED = 40010006;//连接失败
    public static final int NETWORK_DISABLED = 40010007;//当前无网络
    public static final int CONNECTION_INTERRUPT = 40010008;//连接已中断
    public static final int TTS_TIME_OUT = 50010005;//tts合成超时
    public static final int ASR_TIME_OUT = 50010004;//录音超时


    @Override
    public void onError(AivsError error) {
        int errorCode = error.getErrorCode();
        SmartLog.e(TAG, "onError:" + errorCode +", eventId:"+error.getEventId()+", msg:"+error.getErrorMessage());
        // ASR timeout, no network and an interrupted connection end the current recognition;
        // CONNECT_FAILED and TTS_TIME_OUT do not.
        if (errorCode == ASR_TIME_OUT || errorCode == NETWORK_DISABLED || errorCode == CONNECTION_INTERRUPT) {
            EngineManager.ins().onAsrError();
        }
        // All five listed codes are also reported as network errors, so for example
        // NETWORK_DISABLED triggers onAsrError and then onEngineNetError; UNAUTHORIZED and any
        // other code are only logged.
        if (errorCode == CONNECT_FAILED || errorCode == NETWORK_DISABLED
                ||errorCode ==  CONNECTION_INTERRUPT
                ||errorCode == TTS_TIME_OUT ||errorCode == ASR_TIME_OUT) {
            EngineManager.ins().onEngineNetError(errorCode);
        }

    }

}
