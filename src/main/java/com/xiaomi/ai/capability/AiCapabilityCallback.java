package com.xiaomi.ai.capability;

import com.xiaomi.ai.api.common.Instruction;

import org.jetbrains.annotations.NotNull;

/**
 * 服务端协议统一结果回调
 */
public interface AiCapabilityCallback {

    /**
     * All three arguments are non-null, so an implementation can log or compare the dialog id
     * without a null check.
     */
    void onError(@NotNull String dialogId, int errorCode, @NotNull String errorMessage);

    /**
     * Event codes reported here are the values in AiCapabilityEvent, and the message is never
     * null.
     */
    void onEvent(@NotNull String dialogId, int event, @NotNull String eventMessage);

    void onRecognizeStart(@NotNull String dialogId);

    void onRecognizeResult(@NotNull AiTranslateResult result);

    /**
     * The reason is one of the RecognizeStopReason values, with UNKNOWN carried as -1.
     */
    void onRecognizeStop(@NotNull String dialogId, int reason, @NotNull String reasonMessage);

    /**
     * 实时翻译返回结果
     *
     * @param result 包含源语言文本、目标语言文本、识别语言编码（如 en-us）、翻译目标语言（如 zh-cn）、下发命令等
     */
    void onTextTranslateResult(@NotNull AiTranslateResult result);

    /**
     * 开始播报文本
     *
     * @param speakId  本次文本播报的唯一标识，TTS 音频 TTSData 将会携带该标识
     * @param dialogId 每次会话的唯一 ID
     */
    void onTtsStart(int speakId, @NotNull String dialogId);

    /**
     * 接收 TTS 音频回调
     *
     * @param rawAudioStream 待播放的真实原始音频流（PCM）
     * @param dialogId       每次会话的唯一 ID
     */
    void onTtsData(@NotNull byte[] rawAudioStream, @NotNull String dialogId);

    /**
     * 播放 TTS 结束回调
     *
     * @param dialogId 每次会话的唯一 ID
     */
    void onTtsFinish(@NotNull String dialogId);

    /**
     * Both text and speakers are non-null, so an empty string is what stands for "no value".
     */
    void onTtsSpeak(@NotNull String dialogId, @NotNull String text, @NotNull String speakers);

    /**
     * 接收云端下发任意命令回调
     *
     * @param instruction 服务端下发的指令
     */
    void onProcess(@NotNull Instruction<?> instruction);

}
