/*
 * Declares callbacks keyed by a dialog id string: an error with code and description, recognition
 * start, stop and result, text translation result, and the Tts speak, start, audio-data and finish
 * events, all with non-null parameters.
 */
package com.xiaomi.aiasst.vision.sdk;

import org.jetbrains.annotations.NotNull;

public interface AiCapabilityCallback {

    void onError(@NotNull String dialogId, int error, @NotNull String errorDesc);
    //识别的开始
    void onRecognizeStart(@NotNull String dialogId);

    //识别结束
    void onRecognizeStop(@NotNull String dialogId);

    void onRecognizeResult(@NotNull AiTranslateResult result);

    void onTextTranslateResult(@NotNull AiTranslateResult result);

    void onTtsSpeak(@NotNull String text, @NotNull String result, @NotNull String dialogId);

    void onTtsStart(int id, @NotNull String dialogId);

    void onTtsData(@NotNull byte[] data, @NotNull String dialogId);
    //播放结束
    void onTtsFinish(@NotNull String dialogId);
}
