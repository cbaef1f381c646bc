/*
 * Callbacks an engine delivers to its registered owner: translation records, completed
 * initialization with the model type and a multi-language flag, errors, typed events, volume
 * levels and the end of recording.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.event;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.engine.TranslateEvent;
import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

/**
 * 各事件通知处回调
 */
public interface TranslateEventListener {

    void notifyTranslateResult(AiTranslateRecord record);

    void onInitComplete(LanguageModelType modelType, Boolean isMultiLanguage);

    void onError(Exception e);

    void onEvent(TranslateEvent event, String message);

    void onVolumeChange(double volume);//音量变化

    void onStopRecord();
}
