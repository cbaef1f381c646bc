/*
 * Service-level listener for errors, internal events and server instructions. Unlike the
 * per-dialog callbacks, none of its methods receives a dialog ID.
 */
package com.xiaomi.ai.capability.callback;

import com.xiaomi.ai.api.common.Instruction;

import org.jetbrains.annotations.NotNull;

public interface CoreCallback {

    void onError(int errorCode, @NotNull String errorMessage);

    /**
     * 核心服务内部事件
     *
     * @param event @see AiCapabilityEvent
     */
    void onEvent(int event, @NotNull String extra);

    /**
     * 接收云端下发任意命令回调
     *
     * @param instruction 服务端下发的指令
     */
    void onProcess(@NotNull Instruction<?> instruction);
}
