package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

/**
 * The ids of an instruction, declared outside the generic class so that code holding a raw
 * Instruction still reads them as strings.
 */
public interface InstructionIds {
    InstructionHeader getHeader();

    default String getId() {
        return getHeader().getId();
    }

    default Optional<String> getDialogId() {
        return getHeader().getDialogId();
    }
}
