/*
 * Pairs an Instruction with an accompanying String in one mutable holder, shaped like
 * EventWrapper; no constructor or setter checks for null.
 */
package com.xiaomi.ai.core;

import com.xiaomi.ai.api.common.Instruction;

public class InstructionWrapper {
    private Instruction<?> mInstruction;
    private String mOriginal;

    public InstructionWrapper() {
    }

    /**
     * Stores both references as given, without copying or validating them.
     */
    public InstructionWrapper(Instruction<?> instruction, String original) {
        mInstruction = instruction;
        mOriginal = original;
    }

    public Instruction<?> getInstruction() {
        return mInstruction;
    }

    public String getOriginal() {
        return mOriginal;
    }

    public void setInstruction(Instruction<?> instruction) {
        mInstruction = instruction;
    }

    public void setOriginal(String original) {
        mOriginal = original;
    }
}
