/*
 * Single-method listener that receives each server-sent instruction, whatever its payload type.
 */
package com.xiaomi.ai.capability.callback;

import com.xiaomi.ai.api.common.Instruction;

import org.jetbrains.annotations.NotNull;

public interface InstructionCallback {

    /**
     * 接收云端下发任意命令回调
     *
     * @param instruction 服务端下发的指令
     */
    void onProcess(@NotNull Instruction<?> instruction);
}
