package com.xiaomi.ai.android.capability;

import com.xiaomi.ai.api.common.Instruction;
import com.xiaomi.ai.core.InstructionWrapper;

/**
 * 指令输出，由客户承载具体执行。
 */
public abstract class InstructionCapability implements Capability {

    /**
     * 处理下发指令的接口。
     *
     * @param instruction AIVS解析后提供给客户的指令，客户可以据此决定做什么事情。
     * @return true 表示指令被消费
     */
    public abstract boolean process(final Instruction instruction);

    /**
     * 处理带有附加信息的指令，未覆盖时抛出AbstractMethodError。
     * @param wrapper 指令实体，除Instruction之外包含了当时对应的host等信息
     * @return 见{@link InstructionCapability#process(Instruction)}
     */
    public boolean process(InstructionWrapper wrapper) {
        // Throwing instead of returning false means a caller that routes wrapped instructions here
        // fails loudly when a subclass only implements process(Instruction).
        throw new AbstractMethodError("InstructionCapability.process wrapper is not implemented");
    }

    /**
     * 处理下行二进制指令的接口，未覆盖时抛出AbstractMethodError。
     *
     * @param body 二进制数据
     * @param semantics 附带的文本信息
     */
    public boolean processBinary(byte[] body, String semantics){
        // There is no default result for binary bodies; a subclass that receives binary
        // instructions must override this, or every call throws.
        throw new AbstractMethodError("InstructionCapability.processBinary is not implemented");
    }
}
