/*
 * Commands that a translation engine implementation exposes to its owning service: listener
 * registration, starting, several kinds of suspension, resetting with an optional restart, ASD
 * results and teardown. BaseTranslateService picks an implementation by class name and builds it
 * by reflection through a Context constructor.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.event;

import java.util.List;

public interface NotifyEngineManagerEvent {
    /**
     * 注册回调
     */
    void registerTranslateEventCallback(TranslateEventListener listener);

    /**
     * 反注册回调
     */
    void unRegisterTranslateEventCallback(TranslateEventListener listener);

    /**
     * 设置音源，并开始音频的读取与翻译
     */
    void onStartTranslate(int audioType);

    /**
     * 暂停识别
     */
    void onSuspendRecognize();

    /**
     * 暂停音频的读取与翻译,并停止离线ASR随路通信
     */
    void onSuspendTranslate();


    /**
     * 暂停音频的读取与翻译，但不停ASR随路
     */
    void onSuspendTranslateWithoutStopAsr();

    /**
     * 获取ASD结果
     */
    List<Integer> getASDResult();

    /**
     * 重置翻译引擎
     */
    void onResetTranslateEngine(Boolean isStartTranslate, int audioType);

    /**
     * 回收服务
     */
    void onDestroy();
}
