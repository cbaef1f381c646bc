package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

/**
 * What the server sends down: an InstructionHeader and a payload of the class that its
 * namespace and name stand for.
 */
public class Instruction<T> extends Message<InstructionHeader, T> {
    public Instruction() {
    }

    public Instruction(InstructionHeader header, T payload) {
        super(header, payload);
    }

    public String getId() {
        return getHeader().getId();
    }

    public Optional<String> getDialogId() {
        return getHeader().getDialogId();
    }
}
