package com.xiaomi.ai.api.common;

/**
 * What the server sends down: an InstructionHeader and a payload of the class that its
 * namespace and name stand for.
 */
public class Instruction<T> extends Message<InstructionHeader, T> implements InstructionIds {
    public Instruction() {
    }

    public Instruction(InstructionHeader header, T payload) {
        super(header, payload);
    }
}
