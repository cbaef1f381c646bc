/*
 * Declares how the offline engine drives speech recognition: feeding raw audio bytes, starting per
 * dialog id, stopping ASR and ASD, loading models per language type, and querying init, start,
 * posting and release state.
 */
package com.xiaomi.aiasst.vision.engine.offline.offlineengine.event;

import com.xiaomi.aiasst.vision.engine.offline.download.bean.LanguageModelType;

import java.util.List;

public interface OfflineAsrNotifyEvent {
    void postData(byte[] data);

    void start(String dialogId);

    boolean isStopAsr();

    void stopASD();

    void stopAsr();

    void onDestroy();

    List getASDResult();

    void initAsrModel(LanguageModelType languageModelType);

    void initAsr();

    Boolean isInitializeAsr();

    Boolean isStartAsr();

    boolean isPostData();

    boolean isRelease();

    void doForModelChange(LanguageModelType languageModelType);

    void doForAudioChange();

}
